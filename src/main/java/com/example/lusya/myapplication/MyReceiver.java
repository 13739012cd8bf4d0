/*
 * Turns an alarm broadcast into a status-bar reminder. It reads the text, time, date and ID
 * extras, which MyStartReceiver puts on the Intent. While a partial wake lock is held, it builds a
 * notification whose tap opens MainActivity in a new task, posts it under that ID and releases the
 * lock. Any exception is caught and reported with a Toast.
 */
package com.example.lusya.myapplication;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v7.app.NotificationCompat;
import android.widget.Toast;

public class MyReceiver extends BroadcastReceiver { // Отправка уведомлений
    /**
     * Static, so it is shared by every receiver instance. onReceive overwrites it before each
     * notify, so the 101 is never used for posting.
     */
    private static int NOTIFY_ID = 101;

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            String ring_text = intent.getStringExtra("RingText"); // Получение данных для уведомлений
            String ring_time = intent.getStringExtra("RingTime");
            String ring_date = intent.getStringExtra("RingDate");
            // A missing "ID" extra gives 1. Since the ID is the task's row id, a later reminder
            // for the same task replaces the earlier one, while different tasks stack.
            NOTIFY_ID = intent.getIntExtra("ID", 1);

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE); // Добавление флага, что приложение должно работать даже на спящем режиме
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");
            wl.acquire(); // делаем вызов, когда устройство включено

            Intent notificationIntent = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            builder.setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("Напоминание")
                    .setContentText("Потяните вниз, чтобы прочитать сообщение")
                    .setTicker("Напоминание!")
                    .setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(" Дата: " + ring_date + "\n Время: " + ring_time + "\n Текст сообщения: " + ring_text))
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(NOTIFY_ID, builder.build());

            // Reached only if every step above succeeds.
            wl.release();
        } catch (Exception exception) {
            Toast.makeText(context, "Невозможно создать напоминание", Toast.LENGTH_SHORT).show();
        }
    }
}
