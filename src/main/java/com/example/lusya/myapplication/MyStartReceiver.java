/*
 * After a boot, reschedules an alarm for every reminder still pending. While a partial wake lock
 * is held, it counts LIST rows with ring=1 and checked=0. If there are any, it walks them in time
 * order, parses each row's date and time strings, and sets an RTC_WAKEUP alarm that broadcasts to
 * MyReceiver with the row's text, time, date and id. The row id is both the PendingIntent request
 * code and the notification ID, so each task has one alarm and one notification slot. Broadcasts
 * with other actions do nothing, and any exception is reported with a Toast.
 */
package com.example.lusya.myapplication;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.PowerManager;
import android.widget.Toast;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MyStartReceiver extends BroadcastReceiver {

    DatabaseHelper databaseHelper;
    SQLiteDatabase db;
    Cursor cursor;
    Cursor cursor_2;

    @Override
    public void onReceive(Context context, Intent intent) { // При перезапуске телефона
        try{
            // Only the boot-completed action does any work.
            if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) { // Если перезагрузка была произведена и этот класс был вызван

                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE); // Добавление флага, что приложение должно работать даже на спящем режиме
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");
                wl.acquire(); // делаем вызов, когда устройство включено

                databaseHelper = new DatabaseHelper(context.getApplicationContext());
                db = databaseHelper.getReadableDatabase();

                // The count gates the main query: with zero pending rows, control goes straight to
                // closing the database.
                cursor = db.rawQuery("select count(*) from LIST where ring=1 and checked=0", null);
                cursor.moveToFirst();
                Integer check_ring = cursor.getInt(0);
                cursor.close();

                if (check_ring != 0) {

                    Integer i = 1;

                    // Columns are read by position from select *, as 0 id, 6 date, 7 time and 9
                    // text, so these indices depend on LIST's column order.
                    cursor_2 = db.rawQuery("select * from LIST where ring=1 and checked=0 ORDER BY time", null);

                    while (cursor_2.moveToNext()) { // Перебор невыполненных напоминаний

                        String date_ring = cursor_2.getString(6);
                        // Expects a day-month-year layout with day at positions 0-1, month at 3-4
                        // and year at 6-9. The characters at 2 and 5 are skipped as separators. A
                        // non-numeric part throws NumberFormatException, which ends the whole loop
                        // in the catch.
                        Integer day_ring = Integer.parseInt(date_ring.substring(0, 2));
                        Integer month_ring = Integer.parseInt(date_ring.substring(3, 5));
                        month_ring--; // Месяцы в Calendar считаются с 0
                        Integer year_ring = Integer.parseInt(date_ring.substring(6, 10));

                        String time_ring = cursor_2.getString(7);
                        // For example, "09:30" gives hour 9 and minute 30. The character at
                        // position 2 is skipped.
                        Integer hour_ring = Integer.parseInt(time_ring.substring(0, 2));
                        Integer minute_ring = Integer.parseInt(time_ring.substring(3, 5));

                        String text_ring = cursor_2.getString(9);

                        // Created in the default time zone, so the stored date and time are read
                        // as local wall-clock time.
                        Calendar myCal = new GregorianCalendar();

                        final Intent intent_receiver = new Intent(context, MyReceiver.class); // Подготовка Intent для регистрации в receiver

                        intent_receiver.putExtra("RingText", text_ring); // Перенос данных в receiver
                        intent_receiver.putExtra("RingTime", time_ring);
                        intent_receiver.putExtra("RingDate", date_ring);

                        Integer UniqueID = cursor_2.getInt(0); // ID нотификации - id дела

                        intent_receiver.putExtra("ID", UniqueID);

                        // Reusing the row id with FLAG_UPDATE_CURRENT means a repeat run updates
                        // the extras of the existing PendingIntent. An alarm set with an equal
                        // PendingIntent replaces the earlier one instead of adding another.
                        PendingIntent pi = PendingIntent.getBroadcast(context, UniqueID, intent_receiver, PendingIntent.FLAG_UPDATE_CURRENT);

                        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE); // Регистрация в AlarmManager

                        // Past times fire at once under AlarmManager.set.
                        myCal.clear(); // секунды и миллисекунды - нули
                        myCal.set(year_ring, month_ring, day_ring, hour_ring, minute_ring);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, myCal.getTimeInMillis(), pi);
                    }
                    // Closed only after every pending row has been scheduled.
                    cursor_2.close();
                }
                // Runs whether or not any rows were pending.
                db.close();

                // An exception before this line leaves the wake lock held.
                wl.release();

            }
        } catch (Exception exception) {
            Toast.makeText(context, "Невозможно восстановить напоминания после перезагрузки устройства", Toast.LENGTH_SHORT).show();
        }
    }
}
