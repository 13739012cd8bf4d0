/*
 * Drives the planner screens through Robolectric against the real DatabaseHelper database. Each
 * test seeds rows with SQL, builds an activity from the intent the previous screen would start,
 * taps its views, and then checks the rendered text, the LIST and WORK rows, or the scheduled
 * alarms. Navigation is followed by capturing the next started intent with next and feeding it to
 * the following controller, so each screen sees the exact extras the previous one produced.
 * Reminders are traced from the editor's alarm, through the receiver's notification, to
 * re-registration after boot.
 */
package com.example.lusya.myapplication;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;

/** Planner, all tasks, task view and editor, reminders. */
@RunWith(RobolectricTestRunner.class)
public class PlannerTest {

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens a new helper on every call, and the caller must close the returned database. sql and
     * row do this with try-with-resources, so no connection outlives a single statement or query.
     */
    static SQLiteDatabase db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /**
     * Runs one statement with bound arguments, passed in order to the ? placeholders, so the
     * number of args must match the number of placeholders.
     */
    static void sql(String sql, Object... args) {
        try (SQLiteDatabase db = db()) {
            db.execSQL(sql, args);
        }
    }

    /** Seeds a task: its WORK row for date if missing, then the LIST row (reminder at dateRing, time). */
    static void task(String date, String time, String text, int checked, String dateRing, int ring) {
        // The NOT EXISTS guard makes the insert happen at most once per date, so two tasks seeded
        // for the same day share one WORK row.
        sql("INSERT INTO WORK (date) SELECT ? WHERE NOT EXISTS (SELECT 1 FROM WORK WHERE date=?)", date, date);
        // The work column is looked up from the date row just ensured. time is reused as
        // time_ring, text is reused as both text_ring and lower, and color is fixed at 2. Passing
        // dateRing "null" and ring 0 seeds a task with no reminder.
        sql("INSERT INTO LIST (time, do, color, checked, work, date_ring, time_ring, ring, text_ring, lower)"
                + " VALUES (?, ?, 2, ?, (SELECT _id FROM WORK WHERE date=?), ?, ?, ?, ?, ?)",
                time, text, checked, date, dateRing, time, ring, text, text);
    }

    /**
     * Flattens the whole result into one string, with columns joined by commas and each row ending
     * in a semicolon. Two rows of (checked, do) therefore read as "1,a;0,b;", an empty result
     * gives the empty string, and a SQL NULL appends as the text null.
     */
    static String row(String sql) {
        StringBuilder s = new StringBuilder();
        try (SQLiteDatabase db = db(); Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) for (int i = 0; i < c.getColumnCount(); i++) s.append(c.getString(i)).append(i + 1 < c.getColumnCount() ? "," : ";");
        }
        return s.toString();
    }

    /**
     * Walks the views depth-first, and each TextView adds its text followed by a bar. Any other
     * view is cast to ViewGroup and walked in child order, so only TextViews and ViewGroups may
     * appear. A row whose first child has empty text adds a lone bar first, which gives "|09:15
     * a|" for one row.
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        String s = "";
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /** The planner intent MainActivity sends, with Date changed. */
    static Intent planner(String date) {
        // Builds MainActivity, taps its planner entry and captures the intent it starts, so tests
        // use the same Date and Now extras the app produces. A non-null date overrides only Date,
        // and Now keeps the value MainActivity computed.
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            c.get().onClickActivity3(null);
            Intent i = shadowOf(c.get()).getNextStartedActivity();
            return date == null ? i : i.putExtra("Date", date);
        }
    }

    /**
     * Takes the next started intent and fails unless it targets the expected class. The intent is
     * returned so the next screen can be built from it.
     */
    static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Activity7 opened with i; returns what its back starts. */
    static Intent back7(Intent i, Class<?> expected) {
        // Builds the task view from i, presses its back handler and checks which screen back
        // starts. This is how the tests verify that the task view returns to the screen that
        // opened it.
        try (ActivityController<Activity7> c = Robolectric.buildActivity(Activity7.class, i).setup()) {
            c.get().onClickBack_A7(null);
            return next(c.get(), expected);
        }
    }

    /**
     * Runs work queued on the paused main looper, such as dialog click handlers, list rebuilds and
     * broadcast delivery.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plannerListsTodayInTimeOrderTicksDeletesAndOpensTask() {
        // With null, the intent keeps the date MainActivity chose, and the test reads that date
        // back as today.
        Intent intent = planner(null);
        String today = intent.getStringExtra("Date");
        // The tasks are seeded out of time order (10:30 before 09:15), plus one on another date.
        // The list below therefore checks both sorting by time and filtering by the intent's date.
        task(today, "10:30", "b", 0, "null", 0);
        task(today, "09:15", "a", 0, "null", 0);
        task("2000-01-01", "08:00", "other", 0, "null", 0);
        try (ActivityController<Activity3> c = Robolectric.buildActivity(Activity3.class, intent).setup()) {
            Activity3 a = c.get();
            assertEquals(intent.getStringExtra("Now"), ((TextView) a.findViewById(R.id.textView1_A3)).getText().toString());
            ViewGroup list = a.findViewById(R.id.Layout_work_A3);
            // Both of today's tasks appear in time order, and the 2000-01-01 task is absent.
            // Clicking the first child of the first row then ticks task a in the database.
            assertEquals("|09:15  a||10:30  b|", texts(list));
            ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
            // Only a becomes checked, and ordering by do keeps the expected string stable.
            assertEquals("1,a;0,b;", row("select checked, do from LIST where do in ('a','b') order by do"));

            ((ViewGroup) list.getChildAt(1)).getChildAt(1).performLongClick();
            // A long press on row b's label opens a confirmation dialog. Its positive button
            // deletes the task, and idle lets the deletion and the list rebuild finish.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("a;", row("select do from LIST where do in ('a','b')"));
            // The same list view object is refreshed in place, so the remaining task is found at
            // child 0.
            assertEquals("|09:15  a|", texts(list));

            ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
            // Tapping a's label opens the task view with its text, its date and Activity code 3.
            // Back from the task view must reopen the planner on the same date.
            Intent task = next(a, Activity7.class);
            assertEquals("a", task.getStringExtra("Todo"));
            assertEquals(today, task.getStringExtra("DateWork"));
            assertEquals(3, task.getIntExtra("Activity", 0));
            assertEquals(today, back7(task, Activity3.class).getStringExtra("Date"));
        }
    }

    @Test
    public void addTaskRefusesEmptyTextThenInsertsWorkAndListRows() {
        try (ActivityController<Activity3> c = Robolectric.buildActivity(Activity3.class, planner("2030-05-01")).setup()) {
            Activity3 a = c.get();
            // A date without tasks shows the empty-list label before the add form is opened.
            assertTrue(texts(a.findViewById(R.id.Layout_work_A3)).contains("нет дел"));
            a.onClickAddWork(null);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // The form's fields are reached by child position inside the dialog's custom view: the
            // time picker at 0, the text at 2, the color row at 4 and the warning label at 5.
            // Reordering the layout breaks these casts.
            ViewGroup form = (ViewGroup) ((ViewGroup) shadowOf(d).getView()).getChildAt(0);
            EditText text = (EditText) form.getChildAt(2);
            TextView red = (TextView) form.getChildAt(5);
            // Confirming with empty text keeps the dialog open, shows the warning and tints the
            // text field red.
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(d.isShowing());
            assertEquals(View.VISIBLE, red.getVisibility());
            assertEquals("Пожалуйста, заполните поля, выделенные красным цветом!", red.getText().toString());
            assertEquals(Color.rgb(255, 179, 186), ((ColorDrawable) text.getBackground()).getColor());
            // No WORK row exists for the date after the refused confirm, so the date row is only
            // created on a successful add.
            assertEquals("", row("select * from WORK where date='2030-05-01'"));

            TimePicker time = (TimePicker) form.getChildAt(0);
            time.setCurrentHour(7);
            time.setCurrentMinute(5);
            text.setText("Купить Хлеб");
            ((ViewGroup) ((ViewGroup) form.getChildAt(4)).getChildAt(2)).getChildAt(0).performClick();
            // The nested click above picks color 3. The second confirm stores time as 07:05 and
            // checked and ring as 0, stores the reminder fields as the text null, and stores lower
            // as the lower-cased text. It then restarts the planner on 2030-05-01.
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals("07:05,Купить Хлеб,3,0,0,null,null,null,купить хлеб;", row("select time, do, color, checked, ring, date_ring, time_ring, text_ring, lower"
                    + " from LIST where work=(select _id from WORK where date='2030-05-01')"));
            assertEquals("2030-05-01", next(a, Activity3.class).getStringExtra("Date"));
        }
    }

    @Test
    public void dateChangeReopensPlannerWithChosenDate() {
        try (ActivityController<Activity3> c = Robolectric.buildActivity(Activity3.class, planner("2030-05-01")).setup()) {
            c.get().onClickDate_A3(null);
            // The dialog's month is zero-based, so updateDate(2031, 0, 2) means 2 January and must
            // come back as 2031-01-02.
            DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
            d.updateDate(2031, 0, 2);
            d.onClick(d, DialogInterface.BUTTON_POSITIVE);
            Intent i = next(c.get(), Activity3.class);
            assertEquals("2031-01-02", i.getStringExtra("Date"));
            // Now is the date formatted with the year, computed here with the same DateUtils
            // flags, so the assertion holds in any locale.
            assertEquals(DateUtils.formatDateTime(app, new GregorianCalendar(2031, 0, 2).getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR), i.getStringExtra("Now"));
        }
    }

    @Test
    public void allTasksGroupedByDateSkippingDatesWithoutTasks() {
        // Tasks on two dates are inserted out of order, plus a WORK row for 2030-01-03 that has no
        // tasks and must be skipped.
        task("2030-01-02", "10:00", "x", 0, "null", 0);
        task("2030-01-01", "12:00", "y", 0, "null", 0);
        task("2030-01-01", "08:00", "z", 0, "null", 0);
        sql("INSERT INTO WORK (date) VALUES ('2030-01-03')");
        Intent all;
        try (ActivityController<Activity3> c = Robolectric.buildActivity(Activity3.class, planner("2030-01-02")).setup()) {
            c.get().onClickAll_A3(null);
            all = next(c.get(), Activity6.class);
        }
        try (ActivityController<Activity6> c = Robolectric.buildActivity(Activity6.class, all).setup()) {
            ViewGroup list = c.get().findViewById(R.id.Layout_work_A6);
            // Dates come in ascending order, each followed by its tasks in time order. The headers
            // and rows are direct children of the list, so child 1 is the row for z.
            assertEquals("2030-01-01|08:00  z|12:00  y|2030-01-02|10:00  x|", texts(list));
            list.getChildAt(1).performClick();
            Intent task = next(c.get(), Activity7.class);
            assertEquals("2030-01-01", task.getStringExtra("DateWork"));
            // When the task view was opened from the all-tasks list, its back returns to that list
            // with Background set to white.
            assertEquals("white", back7(task, Activity6.class).getStringExtra("Background"));
            c.get().onClickBack_A6(null);
            // Back from the all-tasks list reopens the planner on the date it was opened from.
            assertEquals("2030-01-02", next(c.get(), Activity3.class).getStringExtra("Date"));
        }
    }

    @Test
    public void editorSavesTaskAndRegistersReminderForMyReceiver() {
        task("2030-01-02", "10:00", "", 0, "null", 0);
        Intent task, edit;
        try (ActivityController<Activity3> c = Robolectric.buildActivity(Activity3.class, planner("2030-01-02")).setup()) {
            ((ViewGroup) ((ViewGroup) c.get().findViewById(R.id.Layout_work_A3)).getChildAt(0)).getChildAt(1).performClick();
            task = next(c.get(), Activity7.class);
        }
        try (ActivityController<Activity7> c = Robolectric.buildActivity(Activity7.class, task).setup()) {
            assertEquals("Нет текста запланированного дела", ((TextView) c.get().findViewById(R.id.textView3_A7)).getText().toString());
            c.get().onClickChange_A7(null);
            edit = next(c.get(), Activity8.class);
            assertEquals("", edit.getStringExtra("Todo"));
        }
        try (ActivityController<Activity8> c = Robolectric.buildActivity(Activity8.class, edit).setup()) {
            Activity8 a = c.get();
            ((EditText) a.findViewById(R.id.editText1_A8)).setText("Новое");
            ((TimePicker) a.findViewById(R.id.timePicker1_A8)).setCurrentHour(11);
            // Colors are chosen by view tag inside the color scroll, and tag 5 is stored as color
            // 5.
            a.findViewById(R.id.ScrollColor_A8).findViewWithTag("5").performClick();
            ((CheckBox) a.findViewById(R.id.checkBox_A8)).setChecked(true);
            ((DatePicker) a.findViewById(R.id.datePicker_A8)).updateDate(2030, 2, 5);
            // The reminder date is 5 March 2030, because month 2 is zero-based. The saved row
            // holds it as 05.03.2030, and the reminder time is 10:20.
            TimePicker ring = a.findViewById(R.id.timePicker2_A8);
            ring.setCurrentHour(10);
            ring.setCurrentMinute(20);
            ((EditText) a.findViewById(R.id.editText2_A8)).setText("звонок");
            a.findViewById(R.id.button2_A8).performClick();

            // The task view's intent carries the LIST _id as a string extra. The test uses it both
            // to read back the saved row and to match the alarm's ID extra.
            String id = task.getStringExtra("Id");
            assertEquals("11:00,Новое,новое,5,1,05.03.2030,10:20,звонок;", row("select time, do, lower, color, ring, date_ring, time_ring, text_ring from LIST where _id=" + id));
            assertEquals("Дело успешно изменено", ShadowToast.getTextOfLatestToast());
            // The alarm is RTC_WAKEUP at the reminder's local wall-clock time. Its PendingIntent
            // targets MyReceiver and carries the date, time, text and task id as extras.
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            assertEquals(new GregorianCalendar(2030, 2, 5, 10, 20).getTimeInMillis(), alarm.triggerAtTime);
            Intent fire = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(MyReceiver.class.getName(), fire.getComponent().getClassName());
            assertEquals("05.03.2030 10:20 звонок " + id, fire.getStringExtra("RingDate") + " " + fire.getStringExtra("RingTime")
                    + " " + fire.getStringExtra("RingText") + " " + fire.getIntExtra("ID", 0));
            assertEquals("Новое", next(a, Activity7.class).getStringExtra("Todo"));

            ((EditText) a.findViewById(R.id.editText2_A8)).setText("другой");
            a.findViewById(R.id.button2_A8).performClick();
            alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
            assertEquals("другой", shadowOf(alarm.operation).getSavedIntent().getStringExtra("RingText"));
        }
    }

    @Test
    public void reminderBroadcastPostsNotificationWithDateTimeAndText() {
        // Sends a full reminder with ID 7 and a bare one with ID 8. The notification is looked up
        // by 7, so the receiver must post it under the ID extra.
        app.sendBroadcast(new Intent(app, MyReceiver.class).putExtra("RingText", "звонок")
                .putExtra("RingTime", "10:20").putExtra("RingDate", "05.03.2030").putExtra("ID", 7));
        app.sendBroadcast(new Intent(app, MyReceiver.class).putExtra("ID", 8));
        idle();
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        // The second broadcast must not cancel the first notification's PendingIntent, and that
        // PendingIntent opens MainActivity.
        assertFalse("the second reminder leaves the first one's tap working", shadowOf(n.contentIntent).isCanceled());
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The big text puts the date, the time and the message on separate lines, each line
        // starting with a space.
        assertEquals(" Дата: 05.03.2030\n Время: 10:20\n Текст сообщения: звонок",
                n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void bootRegistersUntickedRemindersKeepingEqualDateTimeSums() {
        // Four tasks share the same time: two with active reminders, one ticked and one with ring
        // 0. Day plus month is 8 for both 05.03 and 06.02, and both of those alarms must remain.
        task("2030-01-01", "10:20", "a", 0, "05.03.2030", 1);
        task("2030-01-01", "10:20", "b", 0, "06.02.2030", 1);
        task("2030-01-01", "10:20", "done", 1, "07.02.2030", 1);
        task("2030-01-01", "10:20", "off", 0, "null", 0);
        // Only the boot action is sent, and idle lets the receiver register its alarms before they
        // are read.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        Set<String> got = new TreeSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent i = shadowOf(alarm.operation).getSavedIntent();
            got.add(i.getIntExtra("ID", 0) + " " + i.getStringExtra("RingDate") + " " + i.getStringExtra("RingText"));
        }
        // Only ids 1 and 2 get alarms. The ids assume LIST starts empty in each test, so the
        // seeded rows are numbered from 1 in insert order.
        assertEquals(new TreeSet<>(Arrays.asList("1 05.03.2030 a", "2 06.02.2030 b")), got);
    }
}
