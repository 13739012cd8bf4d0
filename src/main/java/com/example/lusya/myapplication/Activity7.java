/*
 * Shows one planned task read-only. onCreate copies the task's date, time, text, color, reminder
 * details and the context of the calling list from the Intent extras into fields, and displays
 * most of them. The fields then act as a relay. The edit handler passes all of them under the same
 * keys to Activity8 and closes this screen. The back handler uses the Activity value to reopen
 * either Activity6 or Activity3 with the date and request values. Failures in loading or
 * navigation are caught and reported with a short Toast.
 */
package com.example.lusya.myapplication;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class Activity7 extends AppCompatActivity {

    // Фон и тема приложения
    ConstraintLayout constraintLayout;
    /**
     * The back handler animates button5 and the edit handler animates button6. Both stay null if
     * the first try block fails before the lookups, and each handler then stops at its Toast.
     */
    Button button5;
    Button button6;

    // Цвет, id, дата, строки на удаление и редактирование, переменные для уведомлений
    String id_list = "";
    String id_work = "";
    /**
     * date_check and date_current are handed back to the list screen on back and forward to
     * Activity8 on edit.
     */
    String date_check = "";
    String date_current = "";
    String date_work = "";
    String time_work = "";
    String todo_work = "";
    String theme = "";
    String background = "";
    /**
     * Reminder date, time and text, shown only when ring_default is 1.
     */
    String date_ring = "";
    String time_ring = "";
    String text_ring = "";
    /**
     * Carried unchanged to whichever screen opens next.
     */
    String request3 = "";
    String request6 = "";
    /**
     * Stays 0 if the Color read is skipped, and 0 matches no tint branch.
     */
    Integer color = 0;
    /**
     * 6 sends back to Activity6, and any other value sends it to Activity3. It defaults to 1 when
     * the extra is absent and stays 0 if the read is skipped.
     */
    Integer activity = 0;
    /**
     * 1 means a reminder is scheduled. Any other value, including the default 0, shows the
     * not-scheduled text.
     */
    Integer ring_default = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_7);

        // Look and data load in separate try blocks, so a missing Background extra does not stop
        // the task from being shown.
        try {

            // Задание темы и фона
            background = getIntent().getStringExtra("Background");

            constraintLayout = (ConstraintLayout) findViewById(R.id.ConstraintLayout_A7);

            // A missing Background extra makes contains throw, which skips the theme and button
            // setup. If both words appear, black wins because it is checked last.
            if (background.contains("white")) {
                constraintLayout.setBackgroundColor(Color.WHITE);
            }
            if (background.contains("black")) {
                constraintLayout.setBackgroundColor(Color.BLACK);
            }
            theme = getIntent().getStringExtra("Theme");

            button5 = (Button) findViewById(R.id.button1_A7);
            button5.setBackgroundResource(R.drawable.round_button8);
            button6 = (Button) findViewById(R.id.button2_A7);
            button6.setBackgroundResource(R.drawable.round_button8);
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(),"Невозможно загрузить тему и фон приложения =(", Toast.LENGTH_SHORT);
            toast.show();
        }
        try {

            // Получение id для удаления, редактирования, переключения
            id_list = getIntent().getStringExtra("Id");
            id_work = getIntent().getStringExtra("IdWork");
            date_check = getIntent().getStringExtra("Date");
            date_current = getIntent().getStringExtra("Now");
            request3 = getIntent().getStringExtra("Request3");
            request6 = getIntent().getStringExtra("Request6");

            // Задание даты дела
            date_work = getIntent().getStringExtra("DateWork");
            TextView textView1 = (TextView) findViewById(R.id.textView1_A7);
            textView1.setText(date_work);

            // Задание времени дела
            time_work = getIntent().getStringExtra("Time");
            TextView textView2 = (TextView) findViewById(R.id.textView2_A7);
            textView2.setText(time_work);

            // Задание текста дела
            todo_work = getIntent().getStringExtra("Todo");
            TextView textView3 = (TextView) findViewById(R.id.textView3_A7);
            textView3.setText(todo_work);
            // The empty check follows setText, so an empty task text is replaced by a grey
            // placeholder.
            if (todo_work.isEmpty()) {
                textView3.setText("Нет текста запланированного дела");
                textView3.setTextColor(Color.GRAY);
            }

            // Получение и задание переменных для уведомления
            date_ring = getIntent().getStringExtra("DateRing");
            time_ring = getIntent().getStringExtra("TimeRing");
            text_ring = getIntent().getStringExtra("TextRing");
            ring_default = getIntent().getIntExtra("Ring",0);

            TextView textView_ring = (TextView) findViewById(R.id.textView4_A7);
            // Only the exact value 1 builds the reminder line from the stored text, date and time.
            if (ring_default == 1) {
                textView_ring.setText("Уведомление \"" + text_ring + "\" запланировано на "+date_ring+" на "+time_ring);
            } else {
                textView_ring.setText("Уведомление для этого дела не запланировано");
            }

            // Задание цвета дела
            color = getIntent().getIntExtra("Color",1);

            ScrollView scrollColor = (ScrollView) findViewById(R.id.ScrollColor_A7);

            // Codes 1 to 7 each select one fixed tint, and a missing Color extra gives 1. Any
            // other code leaves the layout background.
            if (color==1) {
                scrollColor.setBackgroundColor(Color.rgb(255, 179, 186));
            }
            if (color==2) {
                scrollColor.setBackgroundColor(Color.rgb(255, 223, 186));
            }
            if (color==3) {
                scrollColor.setBackgroundColor(Color.rgb(255, 255, 186));
            }
            if (color==4) {
                scrollColor.setBackgroundColor(Color.rgb(186, 255, 201));
            }
            if (color==5) {
                scrollColor.setBackgroundColor(Color.rgb(186, 225, 255));
            }
            if (color==6) {
                scrollColor.setBackgroundColor(Color.rgb(213, 186, 255));
            }
            if (color==7) {
                scrollColor.setBackgroundColor(Color.rgb(196, 196, 196));
            }

            // Задание активности, из которой происходит переход
            activity = getIntent().getIntExtra("Activity",1);

        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(),"Невозможно загрузить данные =(", Toast.LENGTH_SHORT);
            toast.show();
        }

    }
    /**
     * Forwards every field under the keys onCreate read, so Activity8 works on the same task and
     * list context. finish() after startActivity keeps this viewer off the back stack.
     */
    public void onClickChange_A7(View view) {
        try {
            Animation button_click = AnimationUtils.loadAnimation(this, R.anim.flash);
            button6.startAnimation(button_click);
            Intent i = new Intent(this, Activity8.class);
            i.putExtra("Id", id_list);
            i.putExtra("IdWork", id_work);
            i.putExtra("Date", date_check);
            i.putExtra("Now", date_current);
            i.putExtra("DateWork", date_work);
            i.putExtra("Time", time_work);
            i.putExtra("Todo", todo_work);
            i.putExtra("Color", color);
            i.putExtra("Theme", theme);
            i.putExtra("Background", background);
            i.putExtra("Activity", activity);
            i.putExtra("Ring",ring_default);
            i.putExtra("DateRing",date_ring);
            i.putExtra("TimeRing",time_ring);
            i.putExtra("TextRing",text_ring);
            i.putExtra("Request3",request3);
            i.putExtra("Request6",request6);
            startActivity(i);
            finish();
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(),"Невозможно перейти к редактированию дел =(", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * finish() closes this screen before the list screen starts under request code 10. Only the
     * Activity6 route receives Background, while both routes get the date, theme and request
     * values.
     */
    public void onClickBack_A7(View view) {
        try {
            Animation button_click = AnimationUtils.loadAnimation(this, R.anim.flash);
            button5.startAnimation(button_click);
            finish();
            Intent i = new Intent(this, Activity3.class);
            if (activity == 6) {
                i = new Intent(this, Activity6.class);
                i.putExtra("Background",background);
            }
            i.putExtra("Date", date_check);
            i.putExtra("Now", date_current);
            i.putExtra("Theme", theme);
            i.putExtra("Request3",request3);
            i.putExtra("Request6",request6);
            startActivityForResult(i, 10);
            // The enter animation is disabled and scale2 plays for the exit.
            overridePendingTransition(0, R.anim.scale2);
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(),"Невозможно вернуться к списку дел =(", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

}
