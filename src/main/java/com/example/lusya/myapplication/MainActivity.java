/*
 * Builds the main menu screen and opens the three other screens from it. onCreate reads a colour
 * mode and a theme name from the THEME table, recolours the menu blocks, labels and exit button,
 * and picks a background drawable. The theme name is kept in a field and passed to every screen
 * the click handlers open, along with query text and, for Activity3, today's date in two forms.
 * Each click handler sets a shadow on the pressed icon, starts the target activity with request
 * code 10, then swaps the icon's background for an animation and starts it. Any exception while
 * loading or navigating is caught and reported with a Toast.
 */
package com.example.lusya.myapplication;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity { // Основная активность

    /**
     * Shared by both queries in onCreate: the colour query's cursor is closed before this field is
     * reassigned to the theme query.
     */
    Cursor cursor;
    DatabaseHelper databaseHelper;
    SQLiteDatabase db;


    private AnimationDrawable mAnimationDrawable; // Класс для анимации кнопок
    /**
     * Keeps "leopard" if loading fails before the theme is read, and that default is then what the
     * click handlers pass on.
     */
    String theme = "leopard"; // Переменная для хранения темы активити
    String background = "white"; // Переменная для хранения параметра темного фона приложения
    /**
     * Overwritten by each click handler before it goes into an Intent. It holds either a full
     * query or just an ORDER BY suffix.
     */
    String request = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // If any step below throws, the rest is skipped and only the Toast runs, so views keep the
        // colours and background the layout gives them.
        try {
            databaseHelper = new DatabaseHelper(getApplicationContext());
            db = databaseHelper.getReadableDatabase();

            // Only the first row of THEME is used. On an empty table moveToFirst returns false,
            // getString throws, and control goes to the catch.
            cursor = db.rawQuery("select background from THEME", null);
            cursor.moveToFirst();
            background = cursor.getString(0);

            ConstraintLayout constraintLayout; // Фон главного окна
            LinearLayout linearLayout_notes, linearLayout_calendar, linearLayout_settings, linearLayout1; // Блоки с иконками и надписями
            TextView textView1, textView2, textView3, textView4; // Надписи
            Button button; // Кнопка выхода

            constraintLayout = (ConstraintLayout) findViewById(R.id.ConstraintLayout_main);
            linearLayout_notes = (LinearLayout) findViewById(R.id.LayoutNotes_main);
            linearLayout_calendar = (LinearLayout) findViewById(R.id.LayoutCalendar_main);
            linearLayout_settings = (LinearLayout) findViewById(R.id.LayoutSettings_main);
            linearLayout1 = (LinearLayout) findViewById(R.id.LinearLayout1_main);
            textView1 = (TextView) findViewById(R.id.textView1_main);
            textView2 = (TextView) findViewById(R.id.textView2_main);
            textView3 = (TextView) findViewById(R.id.textView3_main);
            textView4 = (TextView) findViewById(R.id.textView4_main);
            button = (Button) findViewById(R.id.button_exit_main);

            // A substring test, not equality: any stored value containing "black" selects the dark
            // palette, and everything else selects the light one.
            if (background.contains("black")) { // Если тема темная
                linearLayout_notes.setBackgroundColor(Color.BLACK);
                linearLayout_calendar.setBackgroundColor(Color.BLACK);
                linearLayout_settings.setBackgroundColor(Color.BLACK);
                linearLayout1.setBackgroundColor(Color.BLACK);
                // The cream colour rgb(255, 246, 212) is the accent in both modes: title text and
                // exit-button text when dark, panel and exit-button background when light.
                textView1.setTextColor(Color.rgb(255, 246, 212));
                textView2.setTextColor(Color.WHITE);
                textView3.setTextColor(Color.WHITE);
                textView4.setTextColor(Color.WHITE);
                button.setBackgroundColor(Color.BLACK);
                button.setTextColor(Color.rgb(255, 246, 212));
            } else { // Если же тема не темная
                linearLayout_notes.setBackgroundColor(Color.WHITE);
                linearLayout_calendar.setBackgroundColor(Color.WHITE);
                linearLayout_settings.setBackgroundColor(Color.WHITE);
                linearLayout1.setBackgroundColor(Color.rgb(255, 246, 212));
                textView1.setTextColor(Color.BLACK);
                textView2.setTextColor(Color.BLACK);
                textView3.setTextColor(Color.BLACK);
                textView4.setTextColor(Color.BLACK);
                button.setBackgroundColor(Color.rgb(255, 246, 212));
                button.setTextColor(Color.BLACK);
            }

            cursor.close();
            cursor = db.rawQuery("select theme from THEME", null);
            cursor.moveToFirst();
            theme = cursor.getString(0);

            // These are separate ifs, not else-if, so the last match wins. For example, "milk
            // chocolate" sets leopard4 and then leopard10, ending on leopard10. A name matching
            // none of them leaves the layout's own background.
            if (theme.contains("leopard")){
                constraintLayout.setBackgroundResource(R.drawable.leopard3);
            }
            if (theme.contains("milk")){
                constraintLayout.setBackgroundResource(R.drawable.leopard4);
            }
            if (theme.contains("caramel")){
                constraintLayout.setBackgroundResource(R.drawable.leopard5);
            }
            if (theme.contains("praline")){
                constraintLayout.setBackgroundResource(R.drawable.leopard9);
            }
            if (theme.contains("chocolate")){
                constraintLayout.setBackgroundResource(R.drawable.leopard10);
            }
            if (theme.contains("coffee")){
                constraintLayout.setBackgroundResource(R.drawable.leopard11);
            }

            // Both close calls run only on the success path.
            db.close();
            cursor.close();
        } catch (Exception exception) {
            Toast.makeText(getApplicationContext(), "Невозможно загрузить фон и тему приложения =(", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The shadow is set before the launch so the press shows at once. Afterwards the background is
     * replaced by the animation.
     */
    public void onClickActivity2 (View view) { // Переход в активити 2
        try{
            ImageView imageView4 = (ImageView) findViewById(R.id.imageView4);
            imageView4 .setBackgroundResource(R.drawable.corner30); // Задняя тень

            // A complete query, sent under the "Request" extra, unlike the suffix sent by
            // onClickActivity3.
            request = "select * from NOTES"; // Запрос для загрузки заметок

            Intent intent = new Intent(this, Activity2.class);
            intent.putExtra("Theme", theme);
            intent.putExtra("Request", request);
            // All three handlers use the same request code 10.
            startActivityForResult(intent, 10); // Запуск активити 2
            overridePendingTransition(R.anim.alpha, R.anim.left); // Анимация перехода

            // anim_button must produce an AnimationDrawable. Otherwise the cast below throws
            // ClassCastException and only the Toast appears.
            imageView4.setBackgroundResource(R.drawable.anim_button); // Задание анимации кнопки

            // The field is shared by all three handlers, and each press overwrites it with the
            // latest icon's animation.
            mAnimationDrawable = (AnimationDrawable)imageView4 .getBackground(); // Запуск анимации кнопки
            mAnimationDrawable.start();
        } catch (Exception exception) {
            Toast.makeText(getApplicationContext(), "Невозможно открыть заметки =(", Toast.LENGTH_SHORT).show();
        }
    }

    public void onClickActivity3 (View view) { // Переход в активити 3
        try{
            ImageView imageView5 = (ImageView) findViewById(R.id.imageView5);
            imageView5 .setBackgroundResource(R.drawable.corner30); // Задняя тень

            // Date pattern yyyy-MM-dd, formatted in the default locale and zero-padded, sent as
            // "Date" alongside the display form.
            String date_check = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()); // Определение текущей даты
            // Formatted for display by the device locale with day, month and year, taken from a
            // second Calendar.getInstance call.
            String date_current = DateUtils.formatDateTime(this, Calendar.getInstance().getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR); // Текущая дата для отображения

            // Only an ORDER BY suffix, with no SELECT. The same text goes out under both
            // "Request3" and "Request6".
            request = " ORDER BY time";

            Intent questionIntent = new Intent(this, Activity3.class);
            questionIntent.putExtra("Date", date_check);
            questionIntent.putExtra("Now", date_current);
            questionIntent.putExtra("Request3", request); // Запрос для загрузки событий
            questionIntent.putExtra("Request6", request);
            questionIntent.putExtra("Theme", theme);

            startActivityForResult(questionIntent, 10); // Запуск активити 3
            overridePendingTransition(R.anim.alpha, R.anim.left); // Анимация перехода

            imageView5.setBackgroundResource(R.drawable.anim_button); // Задание анимации кнопки

            mAnimationDrawable = (AnimationDrawable)imageView5 .getBackground(); // Запуск анимации кнопки
            mAnimationDrawable.start();
        } catch (Exception exception) {
            Toast.makeText(getApplicationContext(), "Невозможно открыть планировщик дел =(", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends only the theme, with no query text.
     */
    public void onClickActivity9 (View view) { // Переход в активити 9
        try{
            ImageView imageView6 = (ImageView) findViewById(R.id.imageView6);
            imageView6.setBackgroundResource(R.drawable.corner30); // Задняя тень

            Intent intent = new Intent(this, Activity9.class);
            intent.putExtra("Theme", theme);
            startActivityForResult(intent, 10); // Запуск активити 9
            overridePendingTransition(R.anim.alpha, R.anim.left); // Анимация перехода

            imageView6.setBackgroundResource(R.drawable.anim_button); // Задание анимации кнопки

            mAnimationDrawable = (AnimationDrawable)imageView6.getBackground(); // Запуск анимации кнопки
            mAnimationDrawable.start();
        } catch (Exception exception) {
            Toast.makeText(getApplicationContext(), "Невозможно открыть настройки =(", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * finish ends this activity, moveTaskToBack sends the task to the background, and
     * System.exit(0) then stops the whole process.
     */
    public void onClickExitMain(View view) { // Выход из приложения
        finish();
        moveTaskToBack(true);
        System.exit(0);
    }

}
