// Stand-in for the Android support library's ContextCompat (not served by any registry here):
// hands on to Context.getExternalFilesDirs.
package android.support.v4.content;

import android.content.Context;
import java.io.File;

public class ContextCompat {

    /**
     * Always calls the framework method (API 19+); the library also handles older versions.
     */
    public static File[] getExternalFilesDirs(Context context, String type) {
        return context.getExternalFilesDirs(type);
    }
}
