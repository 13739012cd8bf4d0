/*
 * Starts MainActivity under Robolectric the way the launcher does, then checks the theme it
 * applies and the intents its tiles send. The first test keeps the stored theme: a leopard10
 * background, cream, white and black colours, and "chocolate" passed as the Theme extra to
 * Activity2, Activity3 and Activity9. The second test writes "black" into THEME row 1 before
 * launch and expects a dark palette with cream text.
 */
package com.example.lusya.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The app's start, launched as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Asserting the launcher component makes a manifest change that moves the launcher filter fail
     * here; setup() runs the activity through create, start, resume and visible, so views and
     * click listeners exist before any test touches them.
     */
    private ActivityController<MainActivity> launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.lusya.myapplication");
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /**
     * Throws ClassCastException if the view's background is not a plain ColorDrawable, and
     * NullPointerException if it has none.
     */
    private static int background(MainActivity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void seededThemeGivesItsBackgroundAndLightPaletteAndBlocksStartTheirScreens() {
        try (ActivityController<MainActivity> controller = launch()) {
            MainActivity activity = controller.get();
            // Only logs the four labels for reading; nothing here is asserted.
            System.out.println("Main screen: " + ((TextView) activity.findViewById(R.id.textView1_main)).getText()
                    + " | " + ((TextView) activity.findViewById(R.id.textView2_main)).getText()
                    + " | " + ((TextView) activity.findViewById(R.id.textView3_main)).getText()
                    + " | " + ((TextView) activity.findViewById(R.id.textView4_main)).getText());
            // A drawable from a resource has no single colour, so its shadow's source resource id
            // is compared instead.
            assertEquals(R.drawable.leopard10, shadowOf(activity.findViewById(R.id.ConstraintLayout_main)
                    .getBackground()).getCreatedFromResId());
            // Color.rgb(255, 246, 212) is 0xFFFFF6D4, the cream used throughout both tests.
            assertEquals(Color.rgb(255, 246, 212), background(activity, R.id.LinearLayout1_main));
            assertEquals(Color.WHITE, background(activity, R.id.LayoutNotes_main));
            assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.textView1_main)).getCurrentTextColor());

            activity.findViewById(R.id.LayoutNotes_main).performClick();
            // getNextStartedActivity removes intents in start order, so each one is read right
            // after its click; a click that starts nothing gives null here.
            Intent notes = shadowOf(activity).getNextStartedActivity();
            assertEquals(Activity2.class.getName(), notes.getComponent().getClassName());
            assertEquals("select * from NOTES", notes.getStringExtra("Request"));
            assertEquals("chocolate", notes.getStringExtra("Theme"));

            activity.findViewById(R.id.LayoutCalendar_main).performClick();
            Intent planner = shadowOf(activity).getNextStartedActivity();
            assertEquals(Activity3.class.getName(), planner.getComponent().getClassName());
            // Formatted with the default time zone at assert time, so a run that crosses midnight
            // can fail.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), planner.getStringExtra("Date"));
            assertEquals("chocolate", planner.getStringExtra("Theme"));

            activity.findViewById(R.id.LayoutSettings_main).performClick();
            Intent settings = shadowOf(activity).getNextStartedActivity();
            assertEquals(Activity9.class.getName(), settings.getComponent().getClassName());
            assertEquals("chocolate", settings.getStringExtra("Theme"));
        }
    }

    @Test
    public void blackBackgroundGivesDarkPalette() {
        // Runs before launch() so MainActivity reads the changed row when it is created.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("UPDATE THEME SET background = ? WHERE _id = 1", new Object[]{"black"});
        try (ActivityController<MainActivity> controller = launch()) {
            MainActivity activity = controller.get();
            assertEquals(Color.BLACK, background(activity, R.id.LinearLayout1_main));
            assertEquals(Color.BLACK, background(activity, R.id.LayoutSettings_main));
            // Text takes the cream colour that the light palette used for its top panel.
            assertEquals(Color.rgb(255, 246, 212), ((TextView) activity.findViewById(R.id.textView1_main)).getCurrentTextColor());
        }
    }
}
