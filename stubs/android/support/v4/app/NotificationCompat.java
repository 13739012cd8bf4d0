// Stand-in for the Android support library's v4 NotificationCompat (not served by any registry
// here): its BigTextStyle is android.app.Notification.BigTextStyle.
package android.support.v4.app;

import android.app.Notification;

public class NotificationCompat {

    /**
     * Only a no-argument constructor exists; the library one also accepts a Builder.
     */
    public static class BigTextStyle extends Notification.BigTextStyle {
    }
}
