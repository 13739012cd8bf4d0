// Stand-in for the Android support library's v7 NotificationCompat (not served by any registry
// here): its Builder is android.app.Notification.Builder.
package android.support.v7.app;

import android.app.Notification;
import android.content.Context;

public class NotificationCompat {

    /**
     * Setters return Notification.Builder, not this type, unlike the library Builder's chained
     * setters.
     */
    public static class Builder extends Notification.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
