/*
 * Exercises the settings screen reached from MainActivity's settings block. Theme and background
 * choices are written to the THEME row and then read back by a freshly built MainActivity. Backup
 * and restore copy the NOTES, WORK, LIST and THEME tables to text files in external storage and
 * back, running on a worker thread behind a confirmation and a progress dialog. Tests tap the
 * confirmation, poll the main looper until a result appears, and compare dump snapshots taken
 * before and after.
 */
package com.example.lusya.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Each call opens a new helper, and the caller closes the database when done.
     */
    private static SQLiteDatabase db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** Every row of the four tables, in _id order. */
    private static String dump() {
        StringBuilder s = new StringBuilder();
        SQLiteDatabase d = db();
        for (String t : new String[]{"NOTES", "WORK", "LIST", "THEME"}) {
            // Rows are read in _id order, so two dumps are equal only when every table holds the
            // same rows under the same ids.
            try (Cursor c = d.rawQuery("select * from " + t + " order by _id", null)) {
                while (c.moveToNext()) {
                    s.append(t);
                    for (int i = 0; i < c.getColumnCount(); i++) s.append(" | ").append(c.getString(i));
                    s.append('\n');
                }
            }
        }
        d.close();
        return s.toString();
    }

    /**
     * Reads one column of the THEME row with _id 1. The column name is concatenated into the SQL,
     * so only fixed names from this file are passed.
     */
    private static String themeColumn(String column) {
        SQLiteDatabase d = db();
        try (Cursor c = d.rawQuery("select " + column + " from THEME where _id=1", null)) {
            c.moveToFirst();
            return c.getString(0);
        } finally {
            d.close();
        }
    }

    /** MainActivity's settings block, as the user taps it. */
    private static ActivityController<Activity9> openSettings() {
        // Settings are entered the way a user would, by tapping MainActivity's settings layout.
        // MainActivity's controller is closed here, and the returned Activity9 controller is
        // already set up and must be closed by the caller.
        try (ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup()) {
            m.get().findViewById(R.id.LayoutSettings_main).performClick();
            Intent i = shadowOf(m.get()).getNextStartedActivity();
            assertEquals(Activity9.class.getName(), i.getComponent().getClassName());
            return Robolectric.buildActivity(Activity9.class, i).setup();
        }
    }

    /**
     * Builds a new MainActivity so its views reflect the current THEME row. The view is returned
     * after its controller closes, and callers only read its background.
     */
    private static View mainView(int id) {
        try (ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup()) {
            return m.get().findViewById(id);
        }
    }

    /** Taps button1_A9 / button2_A9 and "Продолжить", which starts the worker; returns the question dialog. */
    private static AlertDialog start(Activity9 a, int button) {
        // The button opens a question dialog, whose positive button starts the worker. idle then
        // runs the handlers queued on the main looper.
        a.findViewById(button).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ask;
    }

    /** Waits for the worker's result: a new dialog, or the progress dialog gone without one. */
    private static void await(AlertDialog ask) throws InterruptedException {
        // Polls for up to about 10 seconds (100 rounds of 100 ms), idling the looper each round so
        // the worker's posted results are delivered. It stops once the newest dialog is neither
        // the question nor a still-showing progress dialog.
        for (int n = 0; n < 100; n++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
            if (last != ask && !(last instanceof ProgressDialog && last.isShowing())) break;
        }
        // A last idle delivers anything posted after the loop ended, such as a toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm(Activity9 a, int button) throws InterruptedException {
        await(start(a, button));
    }

    private static File backupFile(String name) {
        // Backup files are kept in a My Notes folder at the root of external storage.
        return new File(new File(Environment.getExternalStorageDirectory(), "My Notes"), name);
    }

    @Test
    public void eachThemeFrameStoresItsThemeAndMainShowsItsDrawable() {
        // The four arrays are parallel. Frame k stores theme k, its dialog quotes name k, and
        // MainActivity then shows drawable k.
        int[] frames = {R.id.layout_theme_leopard, R.id.layout_theme_con_milk, R.id.layout_theme_caramel,
                R.id.layout_theme_praline, R.id.layout_theme_chocolate, R.id.layout_theme_coffee};
        String[] themes = {"leopard", "milk", "caramel", "praline", "chocolate", "coffee"};
        String[] shown = {"Леопард", "Сгущёнка", "Карамель", "Пралине", "Шоколад", "Кофе"};
        int[] drawables = {R.drawable.leopard3, R.drawable.leopard4, R.drawable.leopard5,
                R.drawable.leopard9, R.drawable.leopard10, R.drawable.leopard11};
        for (int k = 0; k < frames.length; k++) {
            try (ActivityController<Activity9> c = openSettings()) {
                c.get().findViewById(frames[k]).performClick();
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                assertTrue(dialog.isShowing());
                assertTrue(shadowOf(dialog).getMessage().toString().contains("\"" + shown[k] + "\""));
            }
            // These are checked after the settings screen is closed without pressing any dialog
            // button, so the frame click alone must store the theme.
            assertEquals(themes[k], themeColumn("theme"));
            assertEquals(drawables[k],
                    shadowOf(mainView(R.id.ConstraintLayout_main).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void backgroundChoiceIsStoredActivity9ReopensAndMainUsesThePalette() {
        try (ActivityController<Activity9> c = openSettings()) {
            // The choice is stored at once. The dialog's positive button then finishes the
            // settings screen and starts it again with the new palette.
            c.get().findViewById(R.id.layout_background_black).performClick();
            assertEquals("black", themeColumn("background"));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(c.get().isFinishing());
            Intent again = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(Activity9.class.getName(), again.getComponent().getClassName());
            try (ActivityController<Activity9> r = Robolectric.buildActivity(Activity9.class, again).setup()) {
                assertEquals(Color.BLACK,
                        ((ColorDrawable) r.get().findViewById(R.id.ScrollView_A9).getBackground()).getColor());
                assertEquals(Color.BLACK, ((ColorDrawable) mainView(R.id.LayoutNotes_main).getBackground()).getColor());

                // On the reopened screen, choosing white is stored and a new MainActivity picks it
                // up.
                r.get().findViewById(R.id.layout_background_white).performClick();
                assertEquals("white", themeColumn("background"));
                assertEquals(Color.WHITE, ((ColorDrawable) mainView(R.id.LayoutNotes_main).getBackground()).getColor());
            }
        }
    }

    @Test
    public void backupThenRestoreGivesBackTheSameRows() throws Exception {
        try (ActivityController<Activity9> c = openSettings()) {
            // an earlier backup, which the next one must replace; its worker writes the files
            // while the main thread stays free
            AlertDialog ask = start(c.get(), R.id.button1_A9);
            // Waits up to about 10 seconds for Theme.txt to get content without idling the looper,
            // which shows that the worker writes the files off the main thread.
            for (int n = 0; n < 100 && backupFile("Theme.txt").length() == 0; n++) Thread.sleep(100);
            assertTrue(backupFile("Theme.txt").length() > 0);
            await(ask);

            SQLiteDatabase d = db();
            // These rows contain line breaks, a password, and reminders both set and unset, so the
            // test checks that separators and multi-line values survive the text files.
            d.execSQL("INSERT INTO NOTES (name, text, color, path, lower, password, text_password) VALUES "
                    + "('Тайна', 'строка один\nстрока два', 5, 'null', 'тайна', 1, '1234')");
            d.execSQL("INSERT INTO WORK (date) VALUES ('2024-05-01'), ('2024-05-02')");
            d.execSQL("INSERT INTO LIST (time, do, color, checked, work, date_ring, time_ring, ring, text_ring, lower) VALUES "
                    + "('09:30', 'Купить\nхлеб', 2, 0, 1, '01.05.2024', '09:00', 1, 'Не забудь', 'купить\nхлеб'), "
                    + "('18:00', 'Позвонить', 7, 1, 2, 'null', 'null', 0, 'null', 'позвонить'), "
                    + "('20:00', 'Ужин', 3, 0, 1, 'null', 'null', 0, 'null', 'ужин')");
            d.close();
            String before = dump();

            // The second backup replaces the first, and all six files must exist afterwards.
            confirm(c.get(), R.id.button1_A9);
            for (String f : new String[]{"Notes.txt", "Work.txt", "List.txt", "Theme.txt", "My_notes.txt", "My_work.txt"}) {
                assertTrue(f, backupFile(f).isFile());
            }

            d = db();
            // Changes are made in every table (a delete, updates, an insert and a new theme), so
            // restore has to rewrite each table.
            d.execSQL("DELETE FROM NOTES WHERE _id=2");
            d.execSQL("UPDATE LIST SET do='другое', checked=1");
            d.execSQL("INSERT INTO WORK (date) VALUES ('2024-06-01')");
            d.execSQL("UPDATE THEME SET theme='coffee', background='black'");
            d.close();
            assertNotEquals(before, dump());

            confirm(c.get(), R.id.button2_A9);
            // Restore gives back exactly the rows from the second backup, ids included.
            assertEquals(before, dump());
        }
    }

    @Test
    public void restoreWithoutBackupKeepsTablesAndSaysSo() throws Exception {
        String before = dump();
        try (ActivityController<Activity9> c = openSettings()) {
            // A fresh test has no backup files, so restore must say so and change nothing.
            confirm(c.get(), R.id.button2_A9);
        }
        assertEquals("Нет ранее созданной резервной копии данных =(", ShadowToast.getTextOfLatestToast());
        assertEquals(before, dump());
    }

    @Test
    public void damagedBackupLeavesTheCurrentNotes() throws Exception {
        try (ActivityController<Activity9> c = openSettings()) {
            confirm(c.get(), R.id.button1_A9);
            Path notes = backupFile("Notes.txt").toPath();
            String text = new String(Files.readAllBytes(notes), StandardCharsets.UTF_8);
            // Every field equal to 1 between two separators becomes a word, so restore meets a
            // value it cannot parse as a number.
            Files.write(notes, text.replace(" %;:L:;% 1 %;:L:;% ", " %;:L:;% красный %;:L:;% ").getBytes(StandardCharsets.UTF_8));
            SQLiteDatabase d = db();
            // This note is added after the backup and must still be present, which shows that a
            // failed restore leaves the tables exactly as they were.
            d.execSQL("INSERT INTO NOTES (name, text, color, path, lower, password, text_password) VALUES ('Новая', '', 2, 'null', 'новая', 0, 'null')");
            d.close();
            String before = dump();

            confirm(c.get(), R.id.button2_A9);
            assertEquals(before, dump());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Невозможно восстановить данные"));
        }
    }
}
