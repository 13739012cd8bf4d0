/*
 * Shows the tasks stored for one date and lets the user tick, delete, open and add them. onCreate
 * first reads the background from the THEME table and colours the header from the "Theme" extra.
 * It then finds the WORK row for the "Date" extra and builds one row per matching LIST record,
 * each holding a checkbox and a button made by workView. The checkbox, delete and add handlers
 * each open the database through databaseHelper and close it after their write. Adding a task
 * first ensures the WORK row through insertDate and then restarts the screen through openDate.
 * Activity6 and Activity8 reuse the static helpers and tables declared here.
 */
package com.example.lusya.myapplication;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Planner for one date: the tasks of the WORK row whose date is the "Date" extra.
 */
public class Activity3 extends AppCompatActivity {

    /**
     * Created at the start of onCreate and reused by every later query and listener; db and cursor
     * are reassigned each time a query or write opens them.
     */
    DatabaseHelper databaseHelper;
    SQLiteDatabase db;
    Cursor cursor;

    /**
     * Read in onCreate and used to turn dp sizes into pixels as (int)(dp * density + 0.5f), so 10
     * dp at density 2.0 gives 20 px.
     */
    float density;
    /**
     * Container that receives one horizontal row per task; the delete dialog removes rows from it
     * directly.
     */
    LinearLayout layout_work;

    /**
     * Colour number chosen in the add dialog, 1 to 7, or 0 while nothing is picked; onClickAddWork
     * resets it to 0 and the save handler turns a remaining 0 into 7.
     */
    Integer color = 0;

    /**
     * Stays "white" if the THEME read fails; passed on to Activity7 and Activity6 as the
     * "Background" extra.
     */
    String background = "white";
    /**
     * The "Date" extra in yyyy-MM-dd form, the key of the WORK row; onClickDate_A3 parses it with
     * that pattern and openDate passes it back in the same form.
     */
    String date_check = "";
    /**
     * The "Now" extra, a display form of the date shown in the header; onClickDate_A3 builds it
     * with DateUtils.
     */
    String date_current = "";

    // Фоны и цвета дел 1-7
    static final int[] buttons = {R.drawable.round_button1, R.drawable.round_button2, R.drawable.round_button3,
            R.drawable.round_button4, R.drawable.round_button5, R.drawable.round_button6, R.drawable.round_button7};
    /**
     * colors[i] is the swatch for colour number i + 1 and matches buttons[i]; Activity8 indexes it
     * the same way for its preview.
     */
    static final int[] colors = {Color.rgb(255, 179, 186), Color.rgb(255, 223, 186), Color.rgb(255, 255, 186),
            Color.rgb(186, 255, 201), Color.rgb(186, 225, 255), Color.rgb(213, 186, 255), Color.rgb(196, 196, 196)};

    // Темы и цвета заголовка
    static final String[] themes = {"leopard", "milk", "caramel", "praline", "chocolate", "coffee"};
    /**
     * theme_colors[i] belongs to themes[i]; setThemeHeader relies on the two arrays sharing
     * indexes.
     */
    static final int[] theme_colors = {Color.rgb(255, 246, 212), Color.rgb(241, 216, 171), Color.rgb(221, 185, 159),
            Color.rgb(164, 139, 117), Color.rgb(138, 117, 100), Color.rgb(93, 78, 67)};

    /**
     * The two try blocks are independent, so a failure while loading the theme only shows a toast
     * and the task list still loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_3);

        try {
            // фон
            databaseHelper = new DatabaseHelper(getApplicationContext());
            // Only the first THEME row is read; an empty table makes getString throw, the toast is
            // shown and background keeps its default.
            db = databaseHelper.getReadableDatabase();
            cursor = db.rawQuery("select background from THEME", null);
            cursor.moveToFirst();
            background = cursor.getString(0);
            cursor.close();
            db.close();

            ScrollView scrollView = (ScrollView) findViewById(R.id.ScrollView_A3);
            // Both checks run, so a value containing both words ends up black, because the black
            // check runs second.
            if (background.contains("white")) {
                scrollView.setBackgroundColor(Color.WHITE);
            }
            if (background.contains("black")) {
                scrollView.setBackgroundColor(Color.BLACK);
            }

            // тема
            setThemeHeader(getIntent().getStringExtra("Theme"), (LinearLayout) findViewById(R.id.Layout_settings_A3), (TextView) findViewById(R.id.textView1_A3));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Невозможно загрузить тему и фон приложения =(", Toast.LENGTH_SHORT).show();
        }

        try {
            density = getResources().getDisplayMetrics().density;
            // Each screen that opens this one must supply "Date" for the query and "Now" for the
            // header.
            date_check = getIntent().getStringExtra("Date");
            date_current = getIntent().getStringExtra("Now");
            ((TextView) findViewById(R.id.textView1_A3)).setText(date_current);

            // данные для просмотра дела
            Intent intent = new Intent(getIntent()).putExtra("Background", background).putExtra("Activity", 3);

            layout_work = (LinearLayout) findViewById(R.id.Layout_work_A3);
            db = databaseHelper.getReadableDatabase();
            // Looks up the list id of the date; a date with no WORK row yields no cursor row.
            cursor = db.rawQuery("select _id from WORK where date=?", new String[]{date_check});
            // The fallback "0" still lets the LIST query run, and it then matches only rows whose
            // work column is 0.
            String id_work = cursor.moveToFirst() ? cursor.getString(0) : "0";
            cursor.close();

            // The "Request3" extra is appended after the work filter, so it has to be SQL that can
            // follow a WHERE condition, such as an ORDER BY clause.
            cursor = db.rawQuery("select * from LIST where work=?" + getIntent().getStringExtra("Request3"), new String[]{id_work});
            while (cursor.moveToNext()) {
                // Column 0 is the LIST _id and column 2 the task text; both are copied into finals
                // because the listeners run after the cursor has moved on.
                final String id_list = cursor.getString(0);
                final String todo = cursor.getString(2);

                // строка дела: отметка о выполнении и кнопка дела
                final LinearLayout layout = new LinearLayout(this);
                final CheckBox checkBox = new CheckBox(this);
                // Column 4 stores 1 for a done task and 0 otherwise.
                checkBox.setChecked(cursor.getInt(4) == 1);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ContentValues cv = new ContentValues();
                        // Runs after the click has already toggled the box, so isChecked() is the
                        // new state.
                        cv.put("checked", checkBox.isChecked() ? 1 : 0);
                        db = databaseHelper.getWritableDatabase();
                        db.update("LIST", cv, "_id= ?", new String[]{id_list});
                        db.close();
                    }
                });
                layout.addView(checkBox);

                // workView reads the cursor's current row, so it has to be called before the
                // loop's next moveToNext.
                TextView button_text = workView(this, intent, cursor, date_check);

                // долгое нажатие - удаление дела
                button_text.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        // In the pattern, even positions are pauses and odd positions are
                        // vibrations in milliseconds: no delay, 30 ms buzz, then 30 ms off; -1
                        // plays it once.
                        long[] pattern = {0, 30, 30, 0, 0, 0};
                        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(pattern, -1);

                        AlertDialog.Builder alert = new AlertDialog.Builder(Activity3.this);
                        alert.setIcon(R.mipmap.ic_launcher);
                        alert.setTitle("Удаление дела");
                        alert.setMessage("Вы уверены, что хотите удалить дело \"" + todo + "\" ? ");
                        alert.setPositiveButton("Удалить", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Removes the row's view at once, so the list updates without
                                // reloading the screen.
                                layout_work.removeView(layout);
                                db = databaseHelper.getWritableDatabase();
                                db.delete("LIST", "_id= ?", new String[]{id_list});
                                db.close();
                            }
                        });
                        alert.setNegativeButton("Отмена", null);
                        alert.show();
                        // Returning true consumes the long press, so the button's click handler
                        // does not also open the task.
                        return true;
                    }
                });
                layout.addView(button_text);
                layout_work.addView(layout);
            }
            cursor.close();
            db.close();

            // Checked after the loop, so the grey hint appears only when the query produced no
            // rows at all.
            if (layout_work.getChildCount() == 0) {
                emptyText(layout_work, "\n \n На эту дату у Вас нет дел! \n \n Нажмите на \"+\" внизу, чтобы добавить новое дело =) ");
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Невозможно загрузить дела =(", Toast.LENGTH_SHORT).show();
        }
    }

    // Цвета заголовка по теме
    static void setThemeHeader(String theme, LinearLayout layout_settings, TextView textSettings) {
        // No break ends the loop and the match uses contains, so a theme string holding several
        // names keeps the colours of the last one; a null theme throws, and the caller's try
        // catches it.
        for (int i = 0; i < themes.length; i++) {
            if (theme.contains(themes[i])) {
                // Only "leopard" (index 0) uses a drawable for the header, with the lightest
                // colour behind the text; the others colour the header and leave the text
                // transparent. For example, "coffee" is index 5 and gets rgb(93, 78, 67).
                if (i == 0) {
                    layout_settings.setBackgroundResource(R.drawable.leopard7);
                    textSettings.setBackgroundColor(theme_colors[0]);
                } else {
                    layout_settings.setBackgroundColor(theme_colors[i]);
                    textSettings.setBackgroundColor(Color.TRANSPARENT);
                }
                // Indexes 0 to 3 get black text and indexes 4 and 5 ("chocolate", "coffee") get
                // white.
                textSettings.setTextColor(i < 4 ? Color.BLACK : Color.WHITE);
            }
        }
    }

    // Строка WORK для даты, только если её ещё нет
    static void insertDate(SQLiteDatabase db, String date) {
        // The date is bound twice, once as the value and once in the NOT EXISTS check, so calling
        // this for a date that already has a WORK row inserts nothing.
        db.execSQL("INSERT INTO WORK (date) SELECT ? WHERE NOT EXISTS (SELECT 1 FROM WORK WHERE date=?);", new Object[]{date, date});
    }

    // Серый текст, когда дел нет
    static void emptyText(LinearLayout layout, String text) {
        // Built from the layout's own context, so this works for any screen's container.
        TextView textView = new TextView(layout.getContext());
        textView.setTextSize(14);
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        layout.addView(textView);
    }

    // Кнопка дела "время  текст"; нажатие открывает дело в активити 7
    static TextView workView(final Activity activity, Intent intent, Cursor cursor, String date_work) {
        // Copies every extra of the given intent, such as the theme, the background and
        // "Activity", and adds the fields of the cursor's current LIST row. Columns are read by
        // position: 0 _id, 1 time, 2 text, 3 colour, 5 work, 6 reminder date, 7 reminder time, 8
        // ring flag, 9 reminder text.
        final Intent i = new Intent(intent).setClass(activity, Activity7.class);
        i.putExtra("Id", cursor.getString(0));
        i.putExtra("IdWork", cursor.getString(5));
        i.putExtra("DateWork", date_work);
        i.putExtra("Time", cursor.getString(1));
        i.putExtra("Todo", cursor.getString(2));
        i.putExtra("Color", cursor.getInt(3));
        i.putExtra("Ring", cursor.getInt(8));
        i.putExtra("DateRing", cursor.getString(6));
        i.putExtra("TimeRing", cursor.getString(7));
        i.putExtra("TextRing", cursor.getString(9));

        final TextView button_text = new TextView(activity);
        // Time and text are separated by two spaces, for example "09:05  Позвонить".
        button_text.setText(cursor.getString(1) + "  " + cursor.getString(2));
        button_text.setTextColor(Color.BLACK);
        button_text.setTextSize(14);
        button_text.setPadding(10, 10, 10, 10);
        // The colour number is 1-based, so colour 3 picks buttons[2]; values outside 1 to 7 throw
        // and end the caller's loading.
        button_text.setBackgroundResource(buttons[cursor.getInt(3) - 1]);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 10 dp bottom margin between task buttons, rounded like density conversions elsewhere.
        layoutParams.setMargins(0, 0, 0, (int) (10 * activity.getResources().getDisplayMetrics().density + 0.5f));
        button_text.setLayoutParams(layoutParams);

        // обработчик нажатий
        button_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The flash animation starts, Activity7 opens with its own transition, and the
                // calling screen finishes, so getting back to it later needs a fresh start.
                button_text.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.flash));
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.scale, R.anim.shadow);
                activity.finish();
            }
        });
        return button_text;
    }

    // Время из TimePicker в виде "HH:mm"
    static String getTime(TimePicker timePicker) {
        // Zero-pads both parts, so 9 h 5 min gives "09:05", the two-digit form that
        // Activity8.setTime cuts apart by position.
        return String.format("%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute());
    }

    // Перезапуск активити 3 с выбранной датой
    void openDate(String date, String now) {
        // Keeps every other extra (theme, request, background) and replaces only the two dates;
        // finishing avoids stacking copies of this screen.
        startActivity(new Intent(getIntent()).putExtra("Date", date).putExtra("Now", now));
        finish();
    }

    // возврат назад
    public void onClickBack_A3(View view) {
        finish();
        overridePendingTransition(R.anim.right, R.anim.alpha2);
    }

    // все дела по датам
    public void onClickAll_A3(View view) {
        // Activity6 gets the current background as an extra because it does not read THEME itself.
        startActivity(new Intent(getIntent()).setClass(this, Activity6.class).putExtra("Background", background));
        overridePendingTransition(R.anim.alpha, R.anim.left);
        finish();
    }

    // смена даты
    public void onClickDate_A3(View view) {
        try {
            final Calendar calendar = Calendar.getInstance();
            // Parses the current date so the picker opens on it; a date_check in another format
            // throws and the toast is shown.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date_check));
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // The picker's month is zero-based, the same as Calendar's, so it is passed
                    // straight through.
                    calendar.set(year, month, day);
                    // The first argument keeps the yyyy-MM-dd key for the database; the second is
                    // a display date with the year for the header.
                    openDate(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()),
                            DateUtils.formatDateTime(Activity3.this, calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Невозможно изменить дату =(", Toast.LENGTH_SHORT).show();
        }
    }

    // добавить дело
    public void onClickAddWork(View view) {
        try {
            // Resets the colour so that a choice from an earlier, abandoned dialog does not carry
            // over.
            color = 0;
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setIcon(R.mipmap.ic_launcher);
            // Not cancelable, so only the two buttons close the dialog.
            alert.setCancelable(false);
            alert.setTitle("Создание нового дела");

            ScrollView scrollView = new ScrollView(this);
            LinearLayout container = new LinearLayout(this);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setPadding((int) (10 * density + 0.5f), (int) (5 * density + 0.5f), (int) (10 * density + 0.5f), (int) (3 * density + 0.5f));

            // время дела
            final TimePicker timePicker = new TimePicker(this);
            timePicker.setIs24HourView(true);
            container.addView(timePicker);

            // text view - текст дела
            TextView textView_text = new TextView(this);
            textView_text.setText("Введите текст дела:");
            textView_text.setTextColor(Color.BLACK);
            textView_text.setTextSize(16);
            container.addView(textView_text);

            // edit text - пользователь вводит дело
            final EditText input_text = new EditText(this);
            input_text.setTextColor(Color.rgb(148, 0, 106));
            input_text.setTextSize(16);
            input_text.setTypeface(null, Typeface.BOLD_ITALIC);
            container.addView(input_text);

            // text view - цвет
            TextView textView_color = new TextView(this);
            textView_color.setText("Выберите цвет дела:");
            textView_color.setTextColor(Color.BLACK);
            textView_color.setTextSize(16);
            container.addView(textView_color);

            // семь цветов
            final LinearLayout layout_colors = new LinearLayout(this);
            // Builds seven swatches for colour numbers 1 to 7. Each ImageView sits inside a padded
            // wrapper, and the wrapper's background shows as a frame around the swatch.
            for (int i = 0; i < 7; i++) {
                final int number = i + 1;
                final LinearLayout layout_color = new LinearLayout(this);
                layout_color.setPadding((int) (3 * density + 0.5f), (int) (3 * density + 0.5f), (int) (3 * density + 0.5f), (int) (3 * density + 0.5f));
                ImageView imageView = new ImageView(this);
                imageView.setBackgroundColor(colors[i]);
                imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Clears all seven wrappers and then frames the tapped one in black, so
                        // only one choice looks selected; a later tap on swatch 5 sets color to 5.
                        for (int j = 0; j < 7; j++) {
                            layout_colors.getChildAt(j).setBackgroundColor(Color.TRANSPARENT);
                        }
                        layout_color.setBackgroundColor(Color.BLACK);
                        color = number;
                    }
                });
                layout_color.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (40 * density + 0.5f)));
                // Zero width with weight 1 makes the seven wrappers share the row equally.
                layout_colors.addView(layout_color, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            container.addView(layout_colors);

            // ошибка о незаполненности полей
            final TextView textView1 = new TextView(this);
            textView1.setText("Пожалуйста, заполните поля, выделенные красным цветом!");
            textView1.setTextColor(Color.RED);
            textView1.setTextSize(13);
            // INVISIBLE rather than GONE keeps room for the message, so the dialog does not change
            // size when the message appears.
            textView1.setVisibility(View.INVISIBLE);
            container.addView(textView1);

            scrollView.addView(container);
            alert.setView(scrollView);
            // Registered with no listener here because a builder listener would always dismiss the
            // dialog; the real handler is attached after show().
            alert.setPositiveButton("Сохранить", null);
            alert.setNegativeButton("Отмена", null);

            final AlertDialog dialog = alert.create();
            dialog.show();
            // переопределение обработчика, чтобы диалог не закрывался при ошибке
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // An empty text keeps the dialog open, shows the red message and tints the
                    // field; the time and colour need no check.
                    if (input_text.length() == 0) {
                        textView1.setVisibility(View.VISIBLE);
                        input_text.setBackgroundColor(Color.rgb(255, 179, 186));
                    } else {
                        // определяем цвет дела
                        if (color == 0) {
                            // With no swatch picked, the task gets colour 7, the grey one.
                            color = 7;
                        }
                        String todo = input_text.getText().toString();

                        // insert into DB: список дел на дату, если его нет, затем дело
                        db = databaseHelper.getWritableDatabase();
                        // The WORK row has to exist before the insert, because the insert finds
                        // the list id with a subquery on the date.
                        insertDate(db, date_check);
                        // A new task starts unchecked with its reminder off; the reminder fields
                        // hold the text 'null', the form Activity8 also writes, and lower keeps a
                        // lowercase copy of the text.
                        db.execSQL("INSERT INTO LIST (time, do, color, checked, work, date_ring, time_ring, ring, text_ring, lower)" +
                                " VALUES (?, ?, ?, 0, (SELECT _id FROM WORK WHERE date=?), 'null', 'null', 0, 'null', ?);",
                                new Object[]{getTime(timePicker), todo, color, date_check, todo.toLowerCase()});
                        db.close();

                        dialog.cancel();
                        // Restarts the screen on the same date so the list is rebuilt with the new
                        // task.
                        openDate(date_check, date_current);
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Невозможно добавить дело =(", Toast.LENGTH_SHORT).show();
        }
    }
}
