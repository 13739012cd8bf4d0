/*
 * Edits one task's time, text, colour and reminder. onCreate fills the views from the extras,
 * keeping the LIST _id in id_list and the colour number in color. Saving writes every field back
 * to LIST, schedules a broadcast to MyReceiver when the reminder is on, and restarts Activity7
 * with the new values. Going back restarts Activity7 with the extras this screen received,
 * unchanged.
 */
package com.example.lusya.myapplication;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Editor of one task and its reminder; the task's fields arrive as the extras Activity7 sends.
 */
public class Activity8 extends AppCompatActivity {

    // Фон и тема приложения
    ConstraintLayout constraintLayout;
    /**
     * The back button, animated by onClickBack_A8; button6 is the save button, animated by
     * onClickSave_A8.
     */
    Button button5;
    Button button6;
    /**
     * Preview area whose background is the selected task colour.
     */
    ScrollView scrollColor;

    // Поля дела и напоминания
    TimePicker timePicker1, timePicker2;
    DatePicker datePicker;
    EditText editText1, editText2;
    CheckBox checkBox;

    /**
     * The LIST _id as a string; the save both filters by it and parses it into the alarm's request
     * code.
     */
    String id_list = "";
    /**
     * 1-based colour number shared by onCreate, onClickColor_A8 and the save.
     */
    Integer color = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_8);

        try {
            // Задание темы и фона
            String background = getIntent().getStringExtra("Background");
            constraintLayout = (ConstraintLayout) findViewById(R.id.ConstraintLayout_A8);
            if (background.contains("white")) {
                constraintLayout.setBackgroundColor(Color.WHITE);
            }
            if (background.contains("black")) {
                constraintLayout.setBackgroundColor(Color.BLACK);
            }

            button5 = (Button) findViewById(R.id.button1_A8);
            button5.setBackgroundResource(R.drawable.round_button8);
            button6 = (Button) findViewById(R.id.button2_A8);
            button6.setBackgroundResource(R.drawable.round_button8);

            // Задание цвета дела
            color = getIntent().getIntExtra("Color", 1);
            scrollColor = (ScrollView) findViewById(R.id.ScrollColor_A8);
            scrollColor.setBackgroundColor(Activity3.colors[color - 1]);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Невозможно загрузить тему и фон приложения =(", Toast.LENGTH_SHORT).show();
        }

        try {
            // Задание времени и текста дела
            id_list = getIntent().getStringExtra("Id");
            timePicker1 = (TimePicker) findViewById(R.id.timePicker1_A8);
            // "Time" must be in the zero-padded "HH:mm" form that Activity3.getTime produces.
            setTime(timePicker1, getIntent().getStringExtra("Time"));
            editText1 = (EditText) findViewById(R.id.editText1_A8);
            editText1.setText(getIntent().getStringExtra("Todo"));

            // Задание напоминания
            checkBox = (CheckBox) findViewById(R.id.checkBox_A8);
            datePicker = (DatePicker) findViewById(R.id.datePicker_A8);
            timePicker2 = (TimePicker) findViewById(R.id.timePicker2_A8);
            timePicker2.setIs24HourView(true);
            editText2 = (EditText) findViewById(R.id.editText2_A8);
            // With the reminder off, the date and time pickers keep their default values and the
            // text stays empty.
            if (getIntent().getIntExtra("Ring", 0) == 1) {
                checkBox.setChecked(true);
                String date_ring = getIntent().getStringExtra("DateRing");
                // "DateRing" is cut by position from the dd.MM.yyyy form the save writes:
                // characters 6 to 9 give the year, 3 to 4 the month (made zero-based for the
                // picker) and 0 to 1 the day.
                datePicker.updateDate(Integer.parseInt(date_ring.substring(6, 10)), Integer.parseInt(date_ring.substring(3, 5)) - 1, Integer.parseInt(date_ring.substring(0, 2)));
                setTime(timePicker2, getIntent().getStringExtra("TimeRing"));
                editText2.setText(getIntent().getStringExtra("TextRing"));
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Невозможно загрузить дело =(", Toast.LENGTH_SHORT).show();
        }
    }

    // Время "HH:mm" в TimePicker
    void setTime(TimePicker timePicker, String time) {
        // Cuts the string by position, so "09:05" gives hour 9 and minute 5; a value such as the
        // literal "null" fails to parse, and the caller's catch shows a toast.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(Integer.parseInt(time.substring(0, 2)));
        timePicker.setCurrentMinute(Integer.parseInt(time.substring(3, 5)));
    }

    // Установка цвета: номер цвета в android:tag
    public void onClickColor_A8(View view) {
        // Each colour view carries its number as a string tag, so a tag of "3" selects colours[2].
        color = Integer.parseInt((String) view.getTag());
        scrollColor.setBackgroundColor(Activity3.colors[color - 1]);
    }

    // Возврат к просмотру дела с полученными данными
    public void onClickBack_A8(View view) {
        try {
            button5.startAnimation(AnimationUtils.loadAnimation(this, R.anim.flash));
            // Passes on the received extras untouched, so Activity7 shows the task as it was
            // before editing.
            startActivity(new Intent(getIntent()).setClass(this, Activity7.class));
            finish();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Невозможно вернуться к просмотру дела =(", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the task to its LIST row, registers its reminder, then reopens Activity7 with the
     * saved values.
     */
    public void onClickSave_A8(View view) {
        try {
            button6.startAnimation(AnimationUtils.loadAnimation(this, R.anim.flash));

            // Stored in the same "HH:mm" form that onCreate reads back through setTime.
            String time_work = Activity3.getTime(timePicker1);
            String todo_work = editText1.getText().toString();
            Integer ring = checkBox.isChecked() ? 1 : 0;
            // With the reminder off, these stay the literal text "null", matching what Activity3
            // writes for a new task.
            String date_ring = "null";
            String time_ring = "null";
            String text_ring = "null";
            // Always built from the pickers; the five-argument constructor leaves seconds and
            // milliseconds at zero, so the alarm fires on the exact minute.
            Calendar calendar = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    timePicker2.getCurrentHour(), timePicker2.getCurrentMinute());
            if (ring == 1) {
                // dd.MM.yyyy is the layout that onCreate cuts apart by position.
                date_ring = new SimpleDateFormat("dd.MM.yyyy").format(calendar.getTime());
                time_ring = Activity3.getTime(timePicker2);
                text_ring = editText2.getText().toString();
            }

            ContentValues cv = new ContentValues();
            cv.put("time", time_work);
            cv.put("do", todo_work);
            // Lowercase copy of the text kept in the lower column.
            cv.put("lower", todo_work.toLowerCase());
            cv.put("color", color);
            cv.put("ring", ring);
            cv.put("date_ring", date_ring);
            cv.put("time_ring", time_ring);
            cv.put("text_ring", text_ring);
            SQLiteDatabase db = new DatabaseHelper(getApplicationContext()).getWritableDatabase();
            // Updates only the row whose _id is id_list; every listed column is overwritten,
            // including the reminder fields when the reminder is off.
            db.update("LIST", cv, "_id= ?", new String[]{id_list});
            db.close();
            Toast.makeText(getApplicationContext(), "Дело успешно изменено", Toast.LENGTH_SHORT).show();

            // Регистрация напоминания в AlarmManager, как в MyStartReceiver
            if (ring == 1) {
                // The LIST _id doubles as the PendingIntent request code, so each task has its own
                // alarm slot. A later save for the same task matches the same PendingIntent:
                // FLAG_UPDATE_CURRENT refreshes its extras, and AlarmManager.set replaces the
                // earlier alarm.
                Integer id = Integer.parseInt(id_list);
                Intent intent_receiver = new Intent(this, MyReceiver.class);
                intent_receiver.putExtra("RingText", text_ring);
                intent_receiver.putExtra("RingTime", time_ring);
                intent_receiver.putExtra("RingDate", date_ring);
                intent_receiver.putExtra("ID", id);
                PendingIntent pi = PendingIntent.getBroadcast(this, id, intent_receiver, PendingIntent.FLAG_UPDATE_CURRENT);
                ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
            }

            // Id, IdWork and DateWork come through unchanged from the incoming intent; only the
            // edited fields are replaced.
            Intent intent = new Intent(getIntent()).setClass(this, Activity7.class);
            intent.putExtra("Time", time_work);
            intent.putExtra("Todo", todo_work);
            intent.putExtra("Color", color);
            intent.putExtra("Ring", ring);
            intent.putExtra("DateRing", date_ring);
            intent.putExtra("TimeRing", time_ring);
            intent.putExtra("TextRing", text_ring);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Невозможно сохранить дело =(", Toast.LENGTH_SHORT).show();
        }
    }
}
