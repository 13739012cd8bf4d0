// Stand-in for the Android support library's AppCompatActivity (not served by any registry here):
// a plain android.app.Activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * Has no getSupportActionBar or other AppCompat members, unlike the library class.
 */
public class AppCompatActivity extends Activity {
}
