/*
 * Lists every task grouped under the date of its WORK row, with dates in ascending order. For each
 * WORK row it runs a LIST query filtered by that row's _id with the "Request6" extra appended,
 * adds a grey date header only when that query has rows, and then adds one button per task from
 * Activity3.workView. The background and header theme come from extras rather than from the THEME
 * table.
 */
package com.example.lusya.myapplication;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * All tasks, grouped by the date of their WORK row.
 */
public class Activity6 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_6);

        try {
            // Задание темы и фона
            String background = getIntent().getStringExtra("Background");
            ScrollView scrollView = (ScrollView) findViewById(R.id.ScrollView_A6);
            // A missing "Background" extra throws here; the catch shows the toast and the default
            // background stays.
            if (background.contains("white")) {
                scrollView.setBackgroundColor(Color.WHITE);
            }
            if (background.contains("black")) {
                scrollView.setBackgroundColor(Color.BLACK);
            }
            Activity3.setThemeHeader(getIntent().getStringExtra("Theme"), (LinearLayout) findViewById(R.id.Layout_settings_A6), (TextView) findViewById(R.id.textView1_A6));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Невозможно загрузить тему и фон приложения =(", Toast.LENGTH_SHORT).show();
        }

        try {
            // данные для просмотра дела
            Intent intent = new Intent(getIntent()).putExtra("Activity", 6);
            // Appended after the work filter in every per-date query, so it must be SQL that can
            // follow a WHERE condition.
            String request6 = getIntent().getStringExtra("Request6");

            LinearLayout layout_work = (LinearLayout) findViewById(R.id.Layout_work_A6);
            SQLiteDatabase db = new DatabaseHelper(getApplicationContext()).getReadableDatabase();
            // Column 0 is the WORK _id and column 1 the date; text dates in the yyyy-MM-dd form
            // that Activity3 stores sort chronologically.
            Cursor cursor = db.rawQuery("select * from WORK ORDER BY date", null);
            while (cursor.moveToNext()) {
                String date_work = cursor.getString(1);
                // A second cursor is opened per date while the outer one stays on its row, and it
                // is closed before the outer loop advances.
                Cursor cursor_1 = db.rawQuery("select * from LIST where work=?" + request6, new String[]{cursor.getString(0)});

                // заголовок с датой, если на неё есть дела
                if (cursor_1.getCount() != 0) {
                    TextView textView = new TextView(this);
                    textView.setText(date_work);
                    textView.setTextColor(Color.GRAY);
                    textView.setTextSize(16);
                    layout_work.addView(textView);
                }
                while (cursor_1.moveToNext()) {
                    layout_work.addView(Activity3.workView(this, intent, cursor_1, date_work));
                }
                cursor_1.close();
            }
            cursor.close();
            db.close();

            // Headers count as children too, so zero children means that no date had any task.
            if (layout_work.getChildCount() == 0) {
                Activity3.emptyText(layout_work, "\n \n На данный момент у Вас нет дел! \n \n Выберите дату и нажмите на \"+\", чтобы добавить новое дело =) ");
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Невозможно загрузить дела =(", Toast.LENGTH_SHORT).show();
        }
    }

    // возврат к планировщику
    public void onClickBack_A6(View view) {
        // Activity3 is reopened with this screen's extras, which still carry the "Date" and "Now"
        // that Activity3 passed along.
        finish();
        startActivity(new Intent(getIntent()).setClass(this, Activity3.class));
        overridePendingTransition(0, R.anim.scale2);
    }
}
