/*
 * Settings screen where the user picks one of six colour themes and a white or black background,
 * and where the user can back up or restore their data as delimited text files. The choices are
 * stored in row _id 1 of the THEME table. onCreate reads the stored background and theme and
 * styles the views from them. Each theme or background click updates the selection markers and
 * writes the same THEME row. Backup and restore run after a confirmation dialog, on a worker
 * thread that pauses for one second and then does all file and database work inline. Toasts and
 * dialogs go back to the UI thread through showToast and showAlert. Both first use a My Notes
 * folder on primary external storage and switch to a second external files directory when that
 * file work throws.
 */
package com.example.lusya.myapplication;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * View references, cursors, the database helper and the current selections are all fields, so the
 * click handlers and the anonymous worker Runnables can reach them. databaseHelper and db are
 * reassigned by each method that touches the database, and that method closes db again when its
 * work completes.
 */
public class Activity9 extends AppCompatActivity {

    ScrollView scrollView;
    /**
     * A new helper is built from the application context in each method that needs the database.
     * db is then opened from it as readable or writable, depending on whether that method only
     * reads or also updates, deletes and inserts.
     */
    DatabaseHelper databaseHelper;
    SQLiteDatabase db;
    /**
     * Cursors are held as fields rather than locals, but each is opened by a rawQuery and closed
     * once its rows are consumed. During backup, cursor_3 is reopened for each WORK row. During
     * restore, cursor_date is reopened for each matched LIST record.
     */
    Cursor cursor, cursor_2, cursor_3, cursor_notes, cursor_date, cursor_theme, cursor_work, cursor_list;
    /**
     * textView2 to textView7 are the labels that onCreate underlines for the leopard, milk,
     * caramel, praline, chocolate and coffee themes, in that order. textView8 and textView9 are
     * the labels underlined for the white and black backgrounds. textSettings is the title whose
     * fill and text colour follow the theme.
     */
    TextView textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textSettings,
            textViewTitle1, textViewTitle2, textViewTitle3, textViewTitle4;
    /**
     * The six theme frames get a contrasting background only while their theme is the selected one
     * and are otherwise transparent. layout_white and layout_black mark the current background the
     * same way. The three line layouts are separators recoloured to contrast with the background.
     */
    LinearLayout layout_leopard, layout_con_milk, layout_caramel, layout_praline, layout_chocolate, layout_coffee,
            layout_settings, layout_white, layout_black, layout_line1, layout_line2, layout_line4;
    /**
     * Defaults hold only until onCreate reads the THEME row. name_theme and name_background are
     * display names that a click handler assigns right before building its dialog, so they must be
     * set before onDialog or onDialogBackground runs.
     */
    String name_theme = "", theme = "leopard", background = "white", name_background = "";
    /**
     * Created on the UI thread when a backup or restore is confirmed, and dismissed at the end of
     * that operation's worker-thread run.
     */
    private ProgressDialog progressDialog;


    /**
     * Binds the views, then reads the background and theme strings from THEME and applies them.
     * Both reads call moveToFirst without checking its result, so an empty THEME table makes
     * getString throw. That exception, like any other failure here, lands in the catch and shows a
     * toast, and the views keep their layout styling.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_9);

        try {
            // Each lookup is cast directly to its widget type. A layout missing one of these ids
            // yields null, and the first use of that field throws inside the try.
            layout_leopard = (LinearLayout) findViewById(R.id.layout_theme_leopard);
            layout_con_milk = (LinearLayout) findViewById(R.id.layout_theme_con_milk);
            layout_caramel = (LinearLayout) findViewById(R.id.layout_theme_caramel);
            layout_praline = (LinearLayout) findViewById(R.id.layout_theme_praline);
            layout_chocolate = (LinearLayout) findViewById(R.id.layout_theme_chocolate);
            layout_coffee = (LinearLayout) findViewById(R.id.layout_theme_coffee);
            layout_settings = (LinearLayout) findViewById(R.id.Layout_settings_A9);
            layout_white = (LinearLayout) findViewById(R.id.layout_background_white);
            layout_black = (LinearLayout) findViewById(R.id.layout_background_black);
            layout_line1 = (LinearLayout) findViewById(R.id.LayoutLine1);
            layout_line2 = (LinearLayout) findViewById(R.id.LayoutLine2);
            layout_line4 = (LinearLayout) findViewById(R.id.LayoutLine4);
            textView2 = (TextView) findViewById(R.id.textView2_A9);
            textView3 = (TextView) findViewById(R.id.textView3_A9);
            textView4 = (TextView) findViewById(R.id.textView4_A9);
            textView5 = (TextView) findViewById(R.id.textView5_A9);
            textView6 = (TextView) findViewById(R.id.textView6_A9);
            textView7 = (TextView) findViewById(R.id.textView7_A9);
            textSettings = (TextView) findViewById(R.id.textView1_A9);
            textView8 = (TextView) findViewById(R.id.textView8_A9);
            textView9 = (TextView) findViewById(R.id.textView9_A9);
            textViewTitle1 = (TextView) findViewById(R.id.textViewTitle1);
            textViewTitle2 = (TextView) findViewById(R.id.textViewTitle2);
            textViewTitle3 = (TextView) findViewById(R.id.textViewTitle3);
            textViewTitle4 = (TextView) findViewById(R.id.textViewTitle4);

            //работа с БД (фон)
            databaseHelper = new DatabaseHelper(getApplicationContext());
            // Only reads happen here, so a readable handle is enough. It stays open across both
            // THEME queries and is closed after the buttons are styled.
            db = databaseHelper.getReadableDatabase();
            // Only the first row is used. Every handler that writes THEME targets _id 1, so the
            // table is expected to hold just that row.
            cursor = db.rawQuery("select background from THEME", null);
            cursor.moveToFirst();
            // The value is matched with contains rather than equals below. Any stored string
            // containing white or black selects that scheme, and a string containing neither
            // leaves the layout's own colours untouched.
            background = cursor.getString(0);
            cursor.close();

            //установка цвета фона
            scrollView = (ScrollView) findViewById(R.id.ScrollView_A9);
            // White scheme: white scroll view, black separators and black text, a black frame
            // around the white swatch, and the white label underlined and bold to show it is the
            // current choice.
            if (background.contains("white")) {
                scrollView.setBackgroundColor(Color.WHITE);
                layout_line1.setBackgroundColor(Color.BLACK);
                layout_line2.setBackgroundColor(Color.BLACK);
                layout_line4.setBackgroundColor(Color.BLACK);
                layout_white.setBackgroundColor(Color.BLACK);
                textView2.setTextColor(Color.BLACK);
                textView3.setTextColor(Color.BLACK);
                textView4.setTextColor(Color.BLACK);
                textView5.setTextColor(Color.BLACK);
                textView6.setTextColor(Color.BLACK);
                textView7.setTextColor(Color.BLACK);
                textView8.setTextColor(Color.BLACK);
                textView9.setTextColor(Color.BLACK);
                textViewTitle1.setTextColor(Color.BLACK);
                textViewTitle2.setTextColor(Color.BLACK);
                textViewTitle3.setTextColor(Color.BLACK);
                textViewTitle4.setTextColor(Color.BLACK);
                // OR-ing the underline flag into the view's existing paint flags keeps whatever
                // flags the label already had.
                textView8.setPaintFlags(textView8.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                textView8.setTypeface(null, Typeface.BOLD);
            }
            // This is a separate if, not an else-if. If the stored string contained both words,
            // both blocks would run and the black scheme would win because it is applied second.
            if (background.contains("black")) {
                scrollView.setBackgroundColor(Color.BLACK);
                layout_line1.setBackgroundColor(Color.WHITE);
                layout_line2.setBackgroundColor(Color.WHITE);
                layout_line4.setBackgroundColor(Color.WHITE);
                layout_black.setBackgroundColor(Color.WHITE);
                textView2.setTextColor(Color.WHITE);
                textView3.setTextColor(Color.WHITE);
                textView4.setTextColor(Color.WHITE);
                textView5.setTextColor(Color.WHITE);
                textView6.setTextColor(Color.WHITE);
                textView7.setTextColor(Color.WHITE);
                textView8.setTextColor(Color.WHITE);
                textView9.setTextColor(Color.WHITE);
                textViewTitle1.setTextColor(Color.WHITE);
                textViewTitle2.setTextColor(Color.WHITE);
                textViewTitle3.setTextColor(Color.WHITE);
                textViewTitle4.setTextColor(Color.WHITE);
                // Marks the black swatch's label the same way the white branch marks textView8.
                textView9.setPaintFlags(textView9.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                textView9.setTypeface(null, Typeface.BOLD);
            }

            //работа с БД (тема)
            cursor_2 = db.rawQuery("select theme from THEME", null);
            // Reuses the handle still open from the background read.
            cursor_2.moveToFirst();
            // The keys tested below are leopard, milk, caramel, praline, chocolate and coffee.
            // These are the same strings the six theme click handlers write.
            theme = cursor_2.getString(0);
            cursor_2.close();

            //установка цвета темы
            if (theme.contains("leopard")) {
                // Leopard is the only theme that uses a drawable for layout_settings; the other
                // five fill it with a solid RGB colour.
                layout_settings.setBackgroundResource(R.drawable.leopard7);
                // The selected theme's frame takes the colour opposite the background so it stays
                // visible: black on white, white on black. If the background matched neither word,
                // no frame is drawn.
                if (background.contains("white"))
                    layout_leopard.setBackgroundColor(Color.BLACK);
                if (background.contains("black"))
                    layout_leopard.setBackgroundColor(Color.WHITE);
                textView2.setPaintFlags(textView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                textView2.setTypeface(null, Typeface.BOLD);
                // Only under the leopard drawable does the title get its own opaque fill; the
                // other themes set it transparent and change only the text colour.
                textSettings.setBackgroundColor(Color.rgb(255, 246, 212));
                textSettings.setTextColor(Color.BLACK);
            }
            // Condensed-milk theme, matched on the substring milk, which is exactly what
            // onClickThemeConMilk writes.
            if (theme.contains("milk")) {
                layout_settings.setBackgroundColor(Color.rgb(241, 216, 171));
                if (background.contains("white"))
                    layout_con_milk.setBackgroundColor(Color.BLACK);
                if (background.contains("black"))
                    layout_con_milk.setBackgroundColor(Color.WHITE);
                textView3.setPaintFlags(textView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                textView3.setTypeface(null, Typeface.BOLD);
                textSettings.setBackgroundColor(Color.TRANSPARENT);
                textSettings.setTextColor(Color.BLACK);
            }

            // Caramel follows the same pattern: solid settings fill, frame in the contrast colour,
            // label marked, title transparent with black text.
            if (theme.contains("caramel")) {
                layout_settings.setBackgroundColor(Color.rgb(221, 185, 159));
                if (background.contains("white"))
                    layout_caramel.setBackgroundColor(Color.BLACK);
                if (background.contains("black"))
                    layout_caramel.setBackgroundColor(Color.WHITE);
                textView4.setPaintFlags(textView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                textView4.setTypeface(null, Typeface.BOLD);
                textSettings.setBackgroundColor(Color.TRANSPARENT);
                textSettings.setTextColor(Color.BLACK);
            }
            // Praline uses the same steps with its own fill colour and textView5 as its label.
            if (theme.contains("praline")) {
                layout_settings.setBackgroundColor(Color.rgb(164, 139, 117));
                if (background.contains("white"))
                    layout_praline.setBackgroundColor(Color.BLACK);
                if (background.contains("black"))
                    layout_praline.setBackgroundColor(Color.WHITE);
                textView5.setPaintFlags(textView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                textView5.setTypeface(null, Typeface.BOLD);
                textSettings.setBackgroundColor(Color.TRANSPARENT);
                textSettings.setTextColor(Color.BLACK);
            }

            // The two darkest fills, chocolate and coffee, switch the title text to white; the
            // lighter themes keep it black.
            if (theme.contains("chocolate")) {
                layout_settings.setBackgroundColor(Color.rgb(138, 117, 100));
                if (background.contains("white"))
                    layout_chocolate.setBackgroundColor(Color.BLACK);
                if (background.contains("black"))
                    layout_chocolate.setBackgroundColor(Color.WHITE);
                textView6.setPaintFlags(textView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                textView6.setTypeface(null, Typeface.BOLD);
                textSettings.setBackgroundColor(Color.TRANSPARENT);
                textSettings.setTextColor(Color.WHITE);
            }
            // Coffee is the last branch. Because the checks are independent ifs, a stored value
            // containing several keys would apply each matching branch in turn, and the later ones
            // would overwrite layout_settings and the title.
            if (theme.contains("coffee")) {
                layout_settings.setBackgroundColor(Color.rgb(93, 78, 67));
                if (background.contains("white"))
                    layout_coffee.setBackgroundColor(Color.BLACK);
                if (background.contains("black"))
                    layout_coffee.setBackgroundColor(Color.WHITE);
                textView7.setPaintFlags(textView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                textView7.setTypeface(null, Typeface.BOLD);
                textSettings.setBackgroundColor(Color.TRANSPARENT);
                textSettings.setTextColor(Color.WHITE);
            }

            // Gives the backup and restore buttons their rounded background; onBackup and
            // onRestore look these buttons up again by id to animate them.
            Button button_backup = (Button) findViewById(R.id.button1_A9);
            button_backup.setBackgroundResource(R.drawable.round_button8);
            Button button_restore = (Button) findViewById(R.id.button2_A9);
            button_restore.setBackgroundResource(R.drawable.round_button8);
            // Closes the handle opened for the two THEME reads once styling is done.
            db.close();
        } catch (Exception e) {
            // Reached for any failure while binding views or reading THEME. The screen stays open
            // but is not styled from the database.
            Toast toast = Toast.makeText(getApplicationContext(),
                    "Невозможно загрузить тему и фон приложения =(", Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    //сообщение об установке выбранной темы (диалоговое окно)
    public void onDialog() {
        // Shows a non-cancelable notice naming the theme held in name_theme, which the calling
        // theme handler sets just before this call. The OK button only dismisses the notice. The
        // caller writes the database row, and the full theme is applied when onCreate next runs.
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setIcon(R.mipmap.ic_launcher);
            alert.setCancelable(false);
            alert.setTitle("Установка темы приложения");
            alert.setMessage("Тема " + "\"" + name_theme + "\" будет установлена при следующем запуске приложения =) ");

            // The positive button cancels the dialog and nothing more; no restart happens here,
            // unlike in onDialogBackground.
            alert.setPositiveButton("Хорошо", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            alert.show();
        } catch (Exception e) {
            // A failure while building or showing the dialog becomes a toast instead of
            // propagating to the theme handler. The handler then carries on and still saves the
            // theme.
            Toast toast = Toast.makeText(getApplicationContext(), "Невозможно установить " +
                    "выбранную тему приложения =(", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Marks leopard as selected and saves it. The steps are: frame it in the contrast colour,
     * clear the other five frames, show the notice, underline its label, reset the other labels,
     * then store leopard in THEME row _id 1. show() does not block, so the update runs right away
     * rather than after OK. The settings fill and title keep their old theme until onCreate runs
     * again.
     */
    public void onClickThemeLeopard(View view) {
        try {
            //установка цвета рамки вокруг выбренной темы + диалоговое окно
            if (background.contains("white"))
                layout_leopard.setBackgroundColor(Color.BLACK);
            if (background.contains("black"))
                layout_leopard.setBackgroundColor(Color.WHITE);
            // Clearing all other frames keeps exactly one theme framed, whichever one was framed
            // before the click.
            layout_con_milk.setBackgroundColor(Color.TRANSPARENT);
            layout_caramel.setBackgroundColor(Color.TRANSPARENT);
            layout_praline.setBackgroundColor(Color.TRANSPARENT);
            layout_chocolate.setBackgroundColor(Color.TRANSPARENT);
            layout_coffee.setBackgroundColor(Color.TRANSPARENT);
            // Must be set before onDialog, which reads it when composing the message.
            name_theme = "Леопард";
            onDialog();

            //изменение оформления текста темы (подчеркивание) для выбранной темы
            textView2.setPaintFlags(textView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textView2.setTypeface(null, Typeface.BOLD);
            // A paint-flag value of 0 removes the underline together with any other paint flag on
            // these labels, and NORMAL undoes the bold set by onCreate or an earlier click.
            textView3.setPaintFlags(0);
            textView3.setTypeface(null, Typeface.NORMAL);
            textView4.setPaintFlags(0);
            textView4.setTypeface(null, Typeface.NORMAL);
            textView5.setPaintFlags(0);
            textView5.setTypeface(null, Typeface.NORMAL);
            textView6.setPaintFlags(0);
            textView6.setTypeface(null, Typeface.NORMAL);
            textView7.setPaintFlags(0);
            textView7.setTypeface(null, Typeface.NORMAL);

            //работа с БД (помесить инфу о выбранной теме)
            databaseHelper = new DatabaseHelper(getApplicationContext());
            // A fresh helper and writable handle are opened for this single update and closed
            // right after it.
            db = databaseHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("theme", "leopard");
            // Updates only the row whose _id is 1. If no such row exists, update changes zero rows
            // without throwing, so no error toast appears.
            db.update("THEME", cv, "_id= ?", new String[]{"1"});
            db.close();
        } catch (Exception e) {
            // Reached on any exception above, including a failed database open. The frame and
            // label changes already made stay on screen whether or not the update ran.
            Toast toast = Toast.makeText(getApplicationContext(), "Невозможно сохранить " +
                    "выбранную тему приложения =(", Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    /**
     * Same sequence as the leopard handler, for the condensed-milk option: frame, notice, label
     * styling, then the stored key.
     */
    public void onClickThemeConMilk(View view) {
        try {
            layout_leopard.setBackgroundColor(Color.TRANSPARENT);
            if (background.contains("white"))
                layout_con_milk.setBackgroundColor(Color.BLACK);
            if (background.contains("black"))
                layout_con_milk.setBackgroundColor(Color.WHITE);
            layout_caramel.setBackgroundColor(Color.TRANSPARENT);
            layout_praline.setBackgroundColor(Color.TRANSPARENT);
            layout_chocolate.setBackgroundColor(Color.TRANSPARENT);
            layout_coffee.setBackgroundColor(Color.TRANSPARENT);
            // Display name used in the notice; it is set before onDialog reads it.
            name_theme = "Сгущёнка";
            onDialog();
            textView3.setPaintFlags(textView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textView3.setTypeface(null, Typeface.BOLD);
            textView2.setPaintFlags(0);
            textView2.setTypeface(null, Typeface.NORMAL);
            textView4.setPaintFlags(0);
            textView4.setTypeface(null, Typeface.NORMAL);
            textView5.setPaintFlags(0);
            textView5.setTypeface(null, Typeface.NORMAL);
            textView6.setPaintFlags(0);
            textView6.setTypeface(null, Typeface.NORMAL);
            textView7.setPaintFlags(0);
            textView7.setTypeface(null, Typeface.NORMAL);

            //работа с БД
            databaseHelper = new DatabaseHelper(getApplicationContext());
            db = databaseHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            // milk is the substring onCreate tests with contains for this theme, so the stored key
            // and that check must stay in step.
            cv.put("theme", "milk");
            db.update("THEME", cv, "_id= ?", new String[]{"1"});
            db.close();
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(), "Невозможно сохранить " +
                    "выбранную тему приложения =(", Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    /**
     * Same pattern for caramel. Only the framed layout, the emphasised label, the display name and
     * the stored key differ from the other theme handlers.
     */
    public void onClickThemeCaramel(View view) {
        try {
            layout_leopard.setBackgroundColor(Color.TRANSPARENT);
            layout_con_milk.setBackgroundColor(Color.TRANSPARENT);
            if (background.contains("white"))
                layout_caramel.setBackgroundColor(Color.BLACK);
            if (background.contains("black"))
                layout_caramel.setBackgroundColor(Color.WHITE);
            layout_praline.setBackgroundColor(Color.TRANSPARENT);
            layout_chocolate.setBackgroundColor(Color.TRANSPARENT);
            layout_coffee.setBackgroundColor(Color.TRANSPARENT);
            name_theme = "Карамель";
            onDialog();
            textView4.setPaintFlags(textView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textView4.setTypeface(null, Typeface.BOLD);
            textView2.setPaintFlags(0);
            textView2.setTypeface(null, Typeface.NORMAL);
            textView3.setPaintFlags(0);
            textView3.setTypeface(null, Typeface.NORMAL);
            textView5.setPaintFlags(0);
            textView5.setTypeface(null, Typeface.NORMAL);
            textView6.setPaintFlags(0);
            textView6.setTypeface(null, Typeface.NORMAL);
            textView7.setPaintFlags(0);
            textView7.setTypeface(null, Typeface.NORMAL);

            //работа с БД
            databaseHelper = new DatabaseHelper(getApplicationContext());
            db = databaseHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            // Stored key checked by contains in onCreate.
            cv.put("theme", "caramel");
            db.update("THEME", cv, "_id= ?", new String[]{"1"});
            db.close();
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(), "Невозможно сохранить " +
                    "выбранную тему приложения =(", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Same pattern for praline, with layout_praline framed and textView5 emphasised.
     */
    public void onClickThemePraline(View view) {
        try {
            layout_leopard.setBackgroundColor(Color.TRANSPARENT);
            layout_con_milk.setBackgroundColor(Color.TRANSPARENT);
            layout_caramel.setBackgroundColor(Color.TRANSPARENT);
            if (background.contains("white"))
                layout_praline.setBackgroundColor(Color.BLACK);
            if (background.contains("black"))
                layout_praline.setBackgroundColor(Color.WHITE);
            layout_chocolate.setBackgroundColor(Color.TRANSPARENT);
            layout_coffee.setBackgroundColor(Color.TRANSPARENT);
            name_theme = "Пралине";
            onDialog();
            textView5.setPaintFlags(textView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textView5.setTypeface(null, Typeface.BOLD);
            textView2.setPaintFlags(0);
            textView2.setTypeface(null, Typeface.NORMAL);
            textView3.setPaintFlags(0);
            textView3.setTypeface(null, Typeface.NORMAL);
            textView4.setPaintFlags(0);
            textView4.setTypeface(null, Typeface.NORMAL);
            textView6.setPaintFlags(0);
            textView6.setTypeface(null, Typeface.NORMAL);
            textView7.setPaintFlags(0);
            textView7.setTypeface(null, Typeface.NORMAL);

            //работа с БД
            databaseHelper = new DatabaseHelper(getApplicationContext());
            db = databaseHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            // Stored key checked by contains in onCreate.
            cv.put("theme", "praline");
            db.update("THEME", cv, "_id= ?", new String[]{"1"});
            db.close();
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(), "Невозможно сохранить " +
                    "выбранную тему приложения =(", Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    /**
     * Same pattern for chocolate, with layout_chocolate framed and textView6 emphasised.
     */
    public void onClickThemeChocolate(View view) {
        try {
            layout_leopard.setBackgroundColor(Color.TRANSPARENT);
            layout_con_milk.setBackgroundColor(Color.TRANSPARENT);
            layout_caramel.setBackgroundColor(Color.TRANSPARENT);
            layout_praline.setBackgroundColor(Color.TRANSPARENT);
            if (background.contains("white"))
                layout_chocolate.setBackgroundColor(Color.BLACK);
            if (background.contains("black"))
                layout_chocolate.setBackgroundColor(Color.WHITE);
            layout_coffee.setBackgroundColor(Color.TRANSPARENT);
            name_theme = "Шоколад";
            onDialog();
            textView6.setPaintFlags(textView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textView6.setTypeface(null, Typeface.BOLD);
            textView2.setPaintFlags(0);
            textView2.setTypeface(null, Typeface.NORMAL);
            textView3.setPaintFlags(0);
            textView3.setTypeface(null, Typeface.NORMAL);
            textView4.setPaintFlags(0);
            textView4.setTypeface(null, Typeface.NORMAL);
            textView5.setPaintFlags(0);
            textView5.setTypeface(null, Typeface.NORMAL);
            textView7.setPaintFlags(0);
            textView7.setTypeface(null, Typeface.NORMAL);

            //работа с БД
            databaseHelper = new DatabaseHelper(getApplicationContext());
            db = databaseHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            // Stored key checked by contains in onCreate.
            cv.put("theme", "chocolate");
            db.update("THEME", cv, "_id= ?", new String[]{"1"});
            db.close();
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(), "Невозможно сохранить " +
                    "выбранную тему приложения =(", Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    /**
     * Same pattern for coffee, with layout_coffee framed and textView7 emphasised.
     */
    public void onClickThemeCoffee(View view) {
        try {
            layout_leopard.setBackgroundColor(Color.TRANSPARENT);
            layout_con_milk.setBackgroundColor(Color.TRANSPARENT);
            layout_caramel.setBackgroundColor(Color.TRANSPARENT);
            layout_praline.setBackgroundColor(Color.TRANSPARENT);
            layout_chocolate.setBackgroundColor(Color.TRANSPARENT);
            if (background.contains("white"))
                layout_coffee.setBackgroundColor(Color.BLACK);
            if (background.contains("black"))
                layout_coffee.setBackgroundColor(Color.WHITE);
            name_theme = "Кофе";
            onDialog();
            textView7.setPaintFlags(textView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textView7.setTypeface(null, Typeface.BOLD);
            textView2.setPaintFlags(0);
            textView2.setTypeface(null, Typeface.NORMAL);
            textView3.setPaintFlags(0);
            textView3.setTypeface(null, Typeface.NORMAL);
            textView4.setPaintFlags(0);
            textView4.setTypeface(null, Typeface.NORMAL);
            textView5.setPaintFlags(0);
            textView5.setTypeface(null, Typeface.NORMAL);
            textView6.setPaintFlags(0);
            textView6.setTypeface(null, Typeface.NORMAL);

            //работа с БД
            databaseHelper = new DatabaseHelper(getApplicationContext());
            db = databaseHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            // Stored key checked by contains in onCreate.
            cv.put("theme", "coffee");
            db.update("THEME", cv, "_id= ?", new String[]{"1"});
            db.close();
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(), "Невозможно сохранить " +
                    "выбранную тему приложения =(", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    // диалоговое окно перезагрузки
    public void onDialogBackground() {
        // Unlike the theme notice, pressing OK here restarts the screen. It starts a new Activity9
        // and finishes this one, so the new instance's onCreate reads the background the caller
        // has already written and restyles the views. The theme field, holding the value read in
        // onCreate, is attached as the Theme extra.
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setIcon(R.mipmap.ic_launcher);
            alert.setCancelable(false);
            alert.setTitle("Установка фона приложения");
            // name_background supplies the display name; each background handler assigns it before
            // calling.
            alert.setMessage(name_background + " фон будет полностью установлен при следующем " +
                    "запуске приложения =) ");
            alert.setPositiveButton("Хорошо", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    // The new instance is started before this one finishes. Finishing this
                    // instance means Back does not return to the screen styled with the previous
                    // background.
                    Intent intent = new Intent(Activity9.this, Activity9.class);
                    intent.putExtra("Theme", theme);
                    startActivity(intent);
                    finish();
                }
            });
            alert.show();
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(), "Невозможно установить " +
                    "выбранный фон приложения =(", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Shows the restart dialog, then writes white into THEME row _id 1. show() returns
     * immediately, so the update finishes before the user can press OK. That ordering lets the
     * restart that OK triggers read the new value.
     */
    public void onClickBackgroundWhite(View view) {
        try {
            name_background = "Белый";
            onDialogBackground();

            //работа с БД
            databaseHelper = new DatabaseHelper(getApplicationContext());
            db = databaseHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            // white is the substring onCreate tests to choose the white scheme.
            cv.put("background", "white");
            db.update("THEME", cv, "_id= ?", new String[]{"1"});
            db.close();

        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(), "Невозможно сохранить " +
                    "выбранный фон приложения =(", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Same flow as the white handler, storing black.
     */
    public void onClickBackgroundBlack(View view) {
        try {
            name_background = "Чёрный";
            onDialogBackground();

            //работа с БД
            databaseHelper = new DatabaseHelper(getApplicationContext());
            db = databaseHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            // black is the substring onCreate tests to choose the black scheme.
            cv.put("background", "black");
            db.update("THEME", cv, "_id= ?", new String[]{"1"});
            db.close();
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(), "Невозможно сохранить " +
                    "выбранный фон приложения =(", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * After confirmation, a worker thread rewrites four files that onRestore parses (Notes.txt,
     * Work.txt, List.txt, Theme.txt) plus two readable summaries (My_notes.txt, My_work.txt). Each
     * machine file is truncated first and then appended one row at a time, opening a new
     * FileWriter in append mode for each row.
     */
    public void onBackup(View view) {
        // The flash animation is only click feedback; nothing is written until the dialog's
        // positive button is pressed.
        Animation button_click = AnimationUtils.loadAnimation(this, R.anim.flash);
        Button button = (Button) findViewById(R.id.button1_A9);
        button.startAnimation(button_click);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setIcon(R.mipmap.ic_launcher);
        alert.setCancelable(false);
        alert.setTitle("Создание резервной копии данных");
        alert.setMessage("Вы уверены, что хотите создать резервную копию данных? " +
                        "Ранее созданная резервная копия данных будет удалена "
        );

        alert.setPositiveButton("Продолжить", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // A non-cancelable, indeterminate progress dialog using the launcher icon as its
                // drawable. It stays up through the one-second pause and the whole export.
                progressDialog = new ProgressDialog(Activity9.this);
                progressDialog.setMessage("Создание резервной копии данных... ");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // File and database I/O run on this thread instead of the UI thread.
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            // A fixed one-second pause before any work. An interrupt only prints
                            // the stack trace, and the export still runs.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // работа с файлами и БД в этом потоке, тосты и диалоги - в потоке интерфейса
                        new Runnable() {
                            // This Runnable is never posted; its run() is called directly where
                            // the block ends, so everything inside runs on the worker thread. For
                            // that reason every toast and dialog below goes through showToast or
                            // showAlert.
                            public void run() {
                                try{
                                    //работа с бд
                                    databaseHelper = new DatabaseHelper(getApplicationContext());
                                    db = databaseHelper.getReadableDatabase();
                                    try {
                                        // запись данных во внешнее хранилище
                                        //путь
                                        File sdPath = Environment.getExternalStorageDirectory();
                                        sdPath = new File(sdPath.getAbsolutePath() + "/My Notes");
                                        sdPath.mkdirs();

                                        // удаление текущего содержимого файлов
                                        File sdFile1 = new File(sdPath, "Notes.txt");
                                        BufferedWriter bw1 = new BufferedWriter(new FileWriter(sdFile1));
                                        bw1.write("");
                                        bw1.close();
                                        File sdFile2 = new File(sdPath, "Work.txt");
                                        BufferedWriter bw2 = new BufferedWriter(new FileWriter(sdFile2));
                                        bw2.write("");
                                        bw2.close();
                                        File sdFile3 = new File(sdPath, "List.txt");
                                        BufferedWriter bw3 = new BufferedWriter(new FileWriter(sdFile3));
                                        bw3.write("");
                                        bw3.close();
                                        File sdFile4 = new File(sdPath, "Theme.txt");
                                        BufferedWriter bw4 = new BufferedWriter(new FileWriter(sdFile4));
                                        bw4.write("");
                                        bw4.close();

                                        //файл My_notes.txt с информацией о заметках
                                        File sdFile5 = new File(sdPath, "My_notes.txt");
                                        BufferedWriter bw5 = new BufferedWriter(new FileWriter(sdFile5));
                                        bw5.write("*** ЗАМЕТКИ *** \n\n");
                                        bw5.close();

                                        //файл Notes.txt - доступ к Базе Данных по чтению (таблица NOTES)
                                        cursor_notes = db.rawQuery("select * from NOTES", null);
                                        while (cursor_notes.moveToNext()) {
                                            //получение содержащейся в таблице информации
                                            String id_notes = cursor_notes.getString(0);
                                            String name_notes = cursor_notes.getString(1);
                                            String text_notes = cursor_notes.getString(2);
                                            // Column 5 is not read or exported. On restore, the
                                            // lower column is filled from the name instead of from
                                            // the file.
                                            Integer color_notes = cursor_notes.getInt(3);
                                            String image_path = cursor_notes.getString(4);
                                            Integer password = cursor_notes.getInt(6);
                                            String text_password = cursor_notes.getString(7);
                                            //файл Notes.txt - информация из таблицы
                                            File sdFile = new File(sdPath, "Notes.txt");
                                            // Record layout: id, name, a line break, the note text
                                            // (possibly several lines), a line break, then color,
                                            // path, password, text_password and a closing >>>
                                            // field. All fields are joined with the separator
                                            // token. The line breaks put the free text on lines of
                                            // its own, which is what lets the restore parser
                                            // append lines without separators to the open field.
                                            BufferedWriter bw = new BufferedWriter(new FileWriter(sdFile, true));
                                            bw.write(id_notes + " %;:L:;% " + name_notes + " %;:L:;% " + "\n" + text_notes +
                                                    "\n %;:L:;% " + color_notes + " %;:L:;% " + image_path + " %;:L:;% " + password +
                                                    " %;:L:;% " + text_password + " %;:L:;% >>> %;:L:;%" +
                                                    "\n");
                                            bw.close();
                                            //файл My_notes.txt - информация о заметках
                                            File sdFile_ = new File(sdPath, "My_notes.txt");
                                            BufferedWriter bw_ = new BufferedWriter(new FileWriter(sdFile_, true));
                                            // The summary keeps only each note's name and text,
                                            // followed by an underscore rule, for reading outside
                                            // the app.
                                            bw_.write(name_notes + "\n" + text_notes +
                                                            "\n__________________________\n\n"
                                            );
                                            bw_.close();
                                        }
                                        cursor_notes.close();

                                        //файл My_work.txt с информацией о делах
                                        File sdFile6 = new File(sdPath, "My_work.txt");
                                        BufferedWriter bw6 = new BufferedWriter(new FileWriter(sdFile6));
                                        // The blank lines before the heading are part of the
                                        // string, so the to-do section starts with two empty
                                        // lines.
                                        bw6.write("\n\n*** СПИСОК ДЕЛ: *** \n\n");
                                        bw6.close();

                                        //файл Work.txt - доступ к Базе Данных по чтению (таблица WORK)
                                        cursor_work = db.rawQuery("select * from WORK ORDER BY date", null);
                                        while (cursor_work.moveToNext()) {
                                            //получение содержащейся в таблице информации
                                            String id_work = cursor_work.getString(0);
                                            String date_work = cursor_work.getString(1);
                                            //файл Work.txt - информация из таблицы
                                            File sdFile = new File(sdPath, "Work.txt");
                                            BufferedWriter bw = new BufferedWriter(new FileWriter(sdFile, true));
                                            // Each Work.txt line is one complete id and date pair
                                            // with no free text. That is why restore can parse
                                            // this file line by line without the continuation
                                            // logic.
                                            bw.write(id_work + " %;:L:;% " + date_work + " %;:L:;%\n");
                                            bw.close();
                                            //файл My_work.txt - информация о листе дел
                                            cursor_3 = db.rawQuery("select * from LIST where work="+ id_work + " ORDER BY time", null);
                                            while (cursor_3.moveToNext()) {
                                                String time_work = cursor_3.getString(1);
                                                String todo_work = cursor_3.getString(2);

                                                File sdFile_ = new File(sdPath, "My_work.txt");
                                                BufferedWriter bw_ = new BufferedWriter(new FileWriter(sdFile_, true));
                                                // Each summary entry is the date, a comma and the
                                                // time, then the item text and an underscore rule.
                                                bw_.write(date_work + ", " + time_work + "\n" + todo_work +
                                                                "\n__________________________\n\n"
                                                );
                                                bw_.close();
                                            }
                                            cursor_3.close();
                                        }
                                        cursor_work.close();

                                        //файл List.txt - доступ к Базе Данных по чтению (таблица LIST)
                                        cursor_list = db.rawQuery("select * from LIST", null);
                                        while (cursor_list.moveToNext()) {
                                            //получение содержащейся в таблице информации
                                            String id_list = cursor_list.getString(0);
                                            String time_work = cursor_list.getString(1);
                                            String do_work = cursor_list.getString(2);
                                            Integer color_work = cursor_list.getInt(3);
                                            Integer checked = cursor_list.getInt(4);
                                            Integer id_work = cursor_list.getInt(5);
                                            String date_ring = cursor_list.getString(6);
                                            String time_ring = cursor_list.getString(7);
                                            Integer ring = cursor_list.getInt(8);
                                            String text_ring = cursor_list.getString(9);
                                            //файл List.txt - информация из таблицы
                                            File sdFile = new File(sdPath, "List.txt");
                                            BufferedWriter bw = new BufferedWriter(new FileWriter(sdFile, true));
                                            // Record layout: id, time, then the item text on lines
                                            // of its own, then color, checked, work id, date_ring,
                                            // time_ring and ring, then text_ring on lines of its
                                            // own, then the closing >>> field. That makes eleven
                                            // fields, the count onRestore waits for before
                                            // inserting.
                                            bw.write(id_list + " %;:L:;% " + time_work + " %;:L:;% " + "\n" + do_work +
                                                    "\n %;:L:;% " + color_work + " %;:L:;% " + checked + " %;:L:;% " + id_work + " %;:L:;% " +
                                                    date_ring + " %;:L:;% " + time_ring + " %;:L:;% " + ring + " %;:L:;% " +
                                                    "\n" + text_ring + "\n %;:L:;% >>> %;:L:;%\n");
                                            bw.close();
                                        }
                                        cursor_list.close();

                                        //файл Theme.txt - доступ к Базе Данных по чтению (таблица THEME)
                                        cursor_theme = db.rawQuery("select * from THEME", null);
                                        while (cursor_theme.moveToNext()) {
                                            //получение содержащейся в таблице информации
                                            String id_theme = cursor_theme.getString(0);
                                            // These locals shadow the name_theme and background
                                            // fields, so exporting does not change the screen's
                                            // state.
                                            String name_theme = cursor_theme.getString(1);
                                            String background = cursor_theme.getString(2);
                                            //файл Theme.txt - информация из таблицы
                                            File sdFile = new File(sdPath, "Theme.txt");
                                            BufferedWriter bw = new BufferedWriter(new FileWriter(sdFile, true));
                                            bw.write(id_theme + " %;:L:;% " + name_theme + " %;:L:;% " + background +
                                                    " %;:L:;%\n");
                                            bw.close();
                                        }
                                        cursor_theme.close();

                                        //диалоговое окно
                                        AlertDialog.Builder alert = new AlertDialog.Builder(Activity9.this);
                                        alert.setIcon(R.mipmap.ic_launcher);
                                        alert.setCancelable(false);
                                        alert.setTitle("Создание резервной копии данных");
                                        alert.setMessage("Ваши заметки и списки дел были успешно сохранены " +
                                                "в файлы \"My_notes.txt\" и \"My_work.txt\", " +
                                                "который находится в " + sdPath.getAbsolutePath() + "/My_notes_and_work.txt");

                                        alert.setPositiveButton("Хорошо", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                        showAlert(alert);
                                        // Closed after the alert is queued; the alert itself does
                                        // not use the database.
                                        db.close();

                                    } catch (Exception e) {
                                        // Reached when anything in the primary export throws, such
                                        // as an unwritable folder. The fallback is the second
                                        // entry returned by getExternalFilesDirs. If the device
                                        // reports a single directory, indexing [1] throws. If that
                                        // entry is null because the volume is unavailable,
                                        // exists() throws. Either way the e3 catch shows the
                                        // failure toast.
                                        try {
                                            // вторичное внешнее хранилище (карта памяти)
                                            File sdPath1 = ContextCompat.getExternalFilesDirs(Activity9.this, null)[1];

                                            // проверяем доступность
                                            if (!sdPath1.exists() || !sdPath1.canRead() || !sdPath1.canWrite()) {
                                                //нет карты памяти...
                                                showToast("Невозможно создать резервную копию данных");
                                            }else{
                                                // Fallback export writes the same six files with the
                                                // same record layouts, directly in the second files
                                                // directory without a My Notes subfolder. These are
                                                // the files onRestore's fallback reads.
                                                try {
                                                    // запись данных во внешнее хранилище
                                                    //путь - sdPath1.getAbsolutePath()
                                                    // удаление текущего содержимого файлов
                                                    File sdFile1 = new File(sdPath1, "Notes.txt");
                                                    BufferedWriter bw1 = new BufferedWriter(new FileWriter(sdFile1));
                                                    bw1.write("");
                                                    bw1.close();
                                                    File sdFile2 = new File(sdPath1, "Work.txt");
                                                    BufferedWriter bw2 = new BufferedWriter(new FileWriter(sdFile2));
                                                    bw2.write("");
                                                    bw2.close();
                                                    File sdFile3 = new File(sdPath1, "List.txt");
                                                    BufferedWriter bw3 = new BufferedWriter(new FileWriter(sdFile3));
                                                    bw3.write("");
                                                    bw3.close();
                                                    File sdFile4 = new File(sdPath1, "Theme.txt");
                                                    BufferedWriter bw4 = new BufferedWriter(new FileWriter(sdFile4));
                                                    bw4.write("");
                                                    bw4.close();
                                                    //файл My_notes.txt с информацией о заметках
                                                    File sdFile5 = new File(sdPath1, "My_notes.txt");
                                                    BufferedWriter bw5 = new BufferedWriter(new FileWriter(sdFile5));
                                                    bw5.write("*** ЗАМЕТКИ *** \n\n");
                                                    bw5.close();

                                                    //файл Notes.txt - доступ к Базе Данных по чтению (таблица NOTES)
                                                    cursor_notes = db.rawQuery("select * from NOTES", null);
                                                    while (cursor_notes.moveToNext()) {
                                                        //получение содержащейся в таблице информации
                                                        String id_notes = cursor_notes.getString(0);
                                                        String name_notes = cursor_notes.getString(1);
                                                        String text_notes = cursor_notes.getString(2);
                                                        Integer color_notes = cursor_notes.getInt(3);
                                                        String image_path = cursor_notes.getString(4);
                                                        Integer password = cursor_notes.getInt(6);
                                                        String text_password = cursor_notes.getString(7);
                                                        //файл Notes.txt - информация из таблицы
                                                        File sdFile = new File(sdPath1, "Notes.txt");
                                                        BufferedWriter bw = new BufferedWriter(new FileWriter(sdFile, true));
                                                        bw.write(id_notes + " %;:L:;% " + name_notes + " %;:L:;% " + "\n" + text_notes +
                                                                "\n %;:L:;% " + color_notes + " %;:L:;% " + image_path + " %;:L:;% " + password +
                                                                " %;:L:;% " + text_password + " %;:L:;% >>> %;:L:;%" +
                                                                "\n");
                                                        bw.close();
                                                        //файл My_notes.txt - информация о заметках
                                                        File sdFile_ = new File(sdPath1, "My_notes.txt");
                                                        BufferedWriter bw_ = new BufferedWriter(new FileWriter(sdFile_, true));
                                                        bw_.write(name_notes + "\n" + text_notes +
                                                                        "\n__________________________\n\n"
                                                        );
                                                        bw_.close();
                                                    }
                                                    cursor_notes.close();

                                                    //файл My_work.txt с информацией о листе дел
                                                    File sdFile6 = new File(sdPath1, "My_work.txt");
                                                    BufferedWriter bw6 = new BufferedWriter(new FileWriter(sdFile6));
                                                    bw6.write("\n\n*** СПИСОК ДЕЛ: *** \n\n");
                                                    bw6.close();

                                                    //файл Work.txt - доступ к Базе Данных по чтению (таблица WORK)
                                                    cursor_work = db.rawQuery("select * from WORK ORDER BY date", null);
                                                    while (cursor_work.moveToNext()) {
                                                        //получение содержащейся в таблице информации
                                                        String id_work = cursor_work.getString(0);
                                                        String date_work = cursor_work.getString(1);
                                                        //файл Work.txt - информация из таблицы
                                                        File sdFile = new File(sdPath1, "Work.txt");
                                                        BufferedWriter bw = new BufferedWriter(new FileWriter(sdFile, true));
                                                        bw.write(id_work + " %;:L:;% " + date_work + " %;:L:;%\n");
                                                        bw.close();
                                                        //файл My_work.txt - информация о листе дел
                                                        cursor_3 = db.rawQuery("select * from LIST where work=" + id_work + " ORDER BY time", null);
                                                        while (cursor_3.moveToNext()) {
                                                            String time_work = cursor_3.getString(1);
                                                            String todo_work = cursor_3.getString(2);
                                                            File sdFile_ = new File(sdPath1, "My_work.txt");
                                                            BufferedWriter bw_ = new BufferedWriter(new FileWriter(sdFile_, true));
                                                            bw_.write(date_work + ", " + time_work + "\n" + todo_work +
                                                                            "\n__________________________\n\n"
                                                            );
                                                            bw_.close();
                                                        }
                                                        cursor_3.close();
                                                    }
                                                    cursor_work.close();

                                                    //файл List.txt - доступ к Базе Данных по чтению (таблица LIST)
                                                    cursor_list = db.rawQuery("select * from LIST", null);
                                                    while (cursor_list.moveToNext()) {
                                                        //получение содержащейся в таблице информации
                                                        String id_list = cursor_list.getString(0);
                                                        String time_work = cursor_list.getString(1);
                                                        String do_work = cursor_list.getString(2);
                                                        Integer color_work = cursor_list.getInt(3);
                                                        Integer checked = cursor_list.getInt(4);
                                                        Integer id_work = cursor_list.getInt(5);
                                                        String date_ring = cursor_list.getString(6);
                                                        String time_ring = cursor_list.getString(7);
                                                        Integer ring = cursor_list.getInt(8);
                                                        String text_ring = cursor_list.getString(9);
                                                        //файл List.txt - информация из таблицы
                                                        File sdFile = new File(sdPath1, "List.txt");
                                                        BufferedWriter bw = new BufferedWriter(new FileWriter(sdFile, true));
                                                        bw.write(id_list + " %;:L:;% " + time_work + " %;:L:;% " + "\n" + do_work +
                                                                "\n %;:L:;% " + color_work + " %;:L:;% " + checked + " %;:L:;% " + id_work + " %;:L:;% " +
                                                                date_ring + " %;:L:;% " + time_ring + " %;:L:;% " + ring + " %;:L:;% " +
                                                                "\n" + text_ring + "\n %;:L:;% >>> %;:L:;%\n");
                                                        bw.close();
                                                    }
                                                    cursor_list.close();

                                                    //файл Theme.txt - доступ к Базе Данных по чтению (таблица THEME)
                                                    cursor_theme = db.rawQuery("select * from THEME", null);
                                                    while (cursor_theme.moveToNext()) {
                                                        //получение содержащейся в таблице информации
                                                        String id_theme = cursor_theme.getString(0);
                                                        String name_theme = cursor_theme.getString(1);
                                                        String background = cursor_theme.getString(2);
                                                        //файл Theme.txt - информация из таблицы
                                                        File sdFile = new File(sdPath1, "Theme.txt");
                                                        BufferedWriter bw = new BufferedWriter(new FileWriter(sdFile, true));
                                                        bw.write(id_theme + " %;:L:;% " + name_theme + " %;:L:;% " + background +
                                                                " %;:L:;%\n");
                                                        bw.close();
                                                    }
                                                    cursor_theme.close();

                                                    //диалоговое окно
                                                    AlertDialog.Builder alert = new AlertDialog.Builder(Activity9.this);
                                                    alert.setIcon(R.mipmap.ic_launcher);
                                                    alert.setCancelable(false);
                                                    alert.setTitle("Создание резервной копии данных");
                                                    alert.setMessage("Ваши заметки и списки дел были успешно сохранены " +
                                                            "в файлы \"My_notes.txt\" и  \"My_work.txt\", " +
                                                            "который находится в " + sdPath1.getAbsolutePath() + "/My_notes_and_work.txt");

                                                    alert.setPositiveButton("Хорошо", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                        }
                                                    });
                                                    // Shown on the UI thread; the path in its message is
                                                    // built from the fallback directory.
                                                    showAlert(alert);

                                                } catch (Exception e2) {
                                                    // A failure while writing the fallback files only
                                                    // produces a toast. Any files already truncated or
                                                    // partly appended stay as they are.
                                                    showToast("Невозможно создать резервную копию данных");
                                                }
                                            }
                                            // Closes the handle after the fallback attempt,
                                            // whether it wrote the files, failed, or found no
                                            // usable directory.
                                            db.close();
                                        } catch (Exception e3) {
                                            showToast("Невозможно создать резервную копию данных");
                                        }
                                    }
                                } catch (Exception e1) {
                                    // Covers failures before the primary try, such as opening the
                                    // database. The trace is printed and a toast shown, and no
                                    // fallback is attempted.
                                    e1.printStackTrace();
                                    showToast("Невозможно создать резервную копию данных =(");
                                }
                            }
                        }.run();
                        // Runs after the export whatever its outcome, because the Runnable catches
                        // the exceptions it raises.
                        progressDialog.dismiss();
                    }
                });
                thread.start();
            }
        });
        // Cancel closes the confirmation without touching any file.
        alert.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alert.show();
    }

    /**
     * Confirmation, progress dialog, one-second pause and inline Runnable mirror onBackup. NOTES,
     * THEME, and then LIST with WORK are each deleted and refilled from their files inside one
     * transaction per storage location. Any exception before setTransactionSuccessful rolls back
     * all of that location's changes, after which the second external files directory is tried in
     * a new transaction.
     */
    public void onRestore(View view) {
        // Click feedback only; the restore starts from the dialog's positive button.
        Animation button_click = AnimationUtils.loadAnimation(this, R.anim.flash);
        Button button = (Button) findViewById(R.id.button2_A9);
        button.startAnimation(button_click);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setIcon(R.mipmap.ic_launcher);
        alert.setCancelable(false);
        alert.setTitle("Восстановление данных");
        alert.setMessage("Вы уверены, что хотите восстановить данные из " +
                "последней созданной резервной копии данных? Заметки и списки дел, которые у Вас есть " +
                "сейчас будут удалены "
        );

        alert.setPositiveButton("Продолжить", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Same blocking progress dialog as the backup uses, shown until the worker thread
                // finishes.
                progressDialog = new ProgressDialog(Activity9.this);
                progressDialog.setMessage("Восстановление данных... ");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();

                Thread thread2 = new Thread(new Runnable() {
                    public void run() {
                        try {
                            // Same one-second pause as the backup; an interrupt is printed and
                            // ignored.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // работа с файлами и БД в этом потоке, тосты и диалоги - в потоке интерфейса
                        new Runnable() {
                            // Called directly on the worker thread, like the backup Runnable, so
                            // UI calls go through showToast and showAlert.
                            public void run() {

                                //работа с БД
                                try {
                                    databaseHelper = new DatabaseHelper(getApplicationContext());
                                    // Writable handle because rows are deleted and inserted; the
                                    // transaction begun next wraps all of the primary folder's
                                    // deletes and inserts.
                                    db = databaseHelper.getWritableDatabase();
                                    // при ошибке в файлах копии текущие данные остаются
                                    db.beginTransaction();

                                    try {
                                        //путь
                                        File sdPath = Environment.getExternalStorageDirectory();
                                        // The same My Notes folder the backup writes to. If it did
                                        // not exist, mkdirs creates it empty and the file checks
                                        // below find nothing.
                                        sdPath = new File(sdPath.getAbsolutePath() + "/My Notes");
                                        sdPath.mkdirs();

                                        // чтение из файла Notes.txt и заполнение Базы Данных
                                        //перемены
                                        String id_note = "", name_note = "", text_note = "", color_note = "", image_path = "",
                                                password = "", text_password = "", end = "", information = "";
                                        // count is the 1-based index of the field being filled, or
                                        // 0 between records. count2 is set after a line without
                                        // separators. It makes the first piece of the next
                                        // separator line continue that field rather than move on
                                        // to the next one.
                                        Integer count = 0, count2 = 0;

                                        File sdFileNotes = new File(sdPath, "Notes.txt");
                                        Boolean fileExists = sdFileNotes.exists();
                                        // The non-short-circuit & evaluates both sides. A missing
                                        // file has length 0, so it fails the first check anyway.
                                        // NOTES is cleared only when a non-empty Notes.txt exists,
                                        // so without a backup the current notes stay.
                                        if ((sdFileNotes.length() != 0) & fileExists) {
                                            //очистка БД (удаление текущих заметок)
                                            db.delete("NOTES", null, null);
                                            //начало чтения
                                            BufferedReader br = new BufferedReader(new FileReader(sdFileNotes));
                                            String str;
                                            // Worked example for a note with id 5, name Shop, text
                                            // milk, color 2, path p, password 0 and text t. Line
                                            // one splits into id, name and an empty start of field
                                            // 3. The line milk has no separator, so it is appended
                                            // to field 3 and count2 is set. Line three splits into
                                            // six pieces. The first continues field 3 because of
                                            // count2, and the other five fill fields 4 to 8, so
                                            // count reaches 8.
                                            while ((str = br.readLine()) != null) {
                                                if (str.contains("%;:L:;%")) {
                                                    // split drops only trailing empty strings, so a line
                                                    // ending in the separator adds no extra field. The
                                                    // text before the first separator always forms one
                                                    // piece, which is why the count2 rule is needed
                                                    // after a continuation line.
                                                    final String words[] = str.split("%;:L:;%");
                                                    for (int i = 0; i < words.length; i++) {
                                                        if (count2 == 1) count2 = 0;
                                                        else count++;

                                                        if (count == 1) id_note += words[i];
                                                        if (count == 2) name_note += words[i];
                                                        if (count == 3) text_note += words[i];
                                                        if (count == 4) color_note += words[i];
                                                        if (count == 5) image_path += words[i];
                                                        if (count == 6) password += words[i];
                                                        if (count == 7) text_password += words[i];
                                                        if (count == 8) end += words[i];
                                                    }
                                                    // Eight fields make a complete record. The file's id
                                                    // is not inserted, so SQLite assigns a new one, and
                                                    // lower is rebuilt from the name. trim removes the
                                                    // spaces around separators and the line breaks that
                                                    // wrapped the text, so milk is stored rather than a
                                                    // string beginning with a newline.
                                                    if (count == 8) {
                                                        information += "id: " + id_note + "\n" + "name:" + name_note + "\n" + "text:" + text_note + "\n"
                                                                + "color:" + color_note + "\n" + "path:" + image_path + "\n" + "lower:" + name_note.toLowerCase() +
                                                                "\n" + "password:" + password + "\n" + "text_password:" + text_password + "\n" + "end:" + end + "\n";
                                                        // parseInt throws on a malformed color or password.
                                                        // That aborts the primary restore and rolls back the
                                                        // transaction, including the NOTES delete above.
                                                        db.execSQL("INSERT INTO NOTES (name, text, color, path, lower, password, text_password) VALUES (?, ?, ?, ?, ?, ?, ?);",
                                                                new Object[]{name_note.trim(), text_note.trim(), Integer.parseInt(color_note.trim()), image_path.trim(),
                                                                        name_note.trim().toLowerCase(), Integer.parseInt(password.trim()), text_password.trim()});
                                                        // Resets every field and the counter for the next
                                                        // record. count2 is already 0 here because the
                                                        // closing line contains separators.
                                                        count = 0;
                                                        id_note = "";
                                                        name_note = "";
                                                        text_note = "";
                                                        color_note = "";
                                                        image_path = "";
                                                        password = "";
                                                        text_password = "";
                                                        end = "";
                                                    }
                                                } else {
                                                    // A line without separators belongs to whichever
                                                    // field is open. readLine drops the line break, so
                                                    // it is put back in front of the line.
                                                    if (count == 1) id_note += "\n" + str;
                                                    if (count == 2) name_note += "\n" + str;
                                                    if (count == 3) text_note += "\n" + str;
                                                    if (count == 4) color_note += "\n" + str;
                                                    if (count == 5) image_path += "\n" + str;
                                                    if (count == 6) password += "\n" + str;
                                                    if (count == 7) text_password += "\n" + str;
                                                    if (count == 8) end += "\n" + str;
                                                    // Tells the next separator line that its first piece
                                                    // continues the current field.
                                                    count2 = 1;
                                                }
                                            }
                                            // The reader is closed only after the whole file has
                                            // been read; an exception mid-file goes straight to
                                            // the catch.
                                            br.close();
                                        } else showToast("Нет ранее " +
                                                "созданной резервной копии данных =(");

                                        // чтение из файла Theme.txt и заполнение Базы Данных
                                        //перемены
                                        String id_theme = "", name_theme = "", background = "", informationTheme = "";
                                        // Theme records are single lines, so one counter without a
                                        // continuation flag is enough.
                                        Integer countTheme = 0;

                                        File sdFileTheme = new File(sdPath, "Theme.txt");
                                        Boolean fileExistsTheme = sdFileTheme.exists();
                                        // THEME is deleted only when Theme.txt has content;
                                        // otherwise the current theme row stays.
                                        if ((sdFileTheme.length() != 0) & fileExistsTheme) {
                                            //очистка БД (удаление текущей темы)
                                            db.delete("THEME", null, null);
                                            //начало чтения
                                            BufferedReader brTheme = new BufferedReader(new FileReader(sdFileTheme));
                                            String strTheme;
                                            while ((strTheme = brTheme.readLine()) != null) {
                                                // A line of the form id, theme, background with
                                                // separators splits into three pieces, for example
                                                // 1, leopard and white with spaces around them.
                                                final String words[] = strTheme.split("%;:L:;%");
                                                for (int i = 0; i < words.length; i++) {
                                                    // countTheme is reset only after reaching 3, so a
                                                    // line with fewer pieces carries its count into the
                                                    // next line.
                                                    countTheme++;

                                                    if (countTheme == 1) id_theme += words[i];
                                                    if (countTheme == 2) name_theme += words[i];
                                                    if (countTheme == 3) background += words[i];
                                                }
                                                if (countTheme == 3) {
                                                    informationTheme += "id: " + id_theme + "\n" + "name:" + name_theme + "\n"
                                                            + "background:" + background + "\n";
                                                    // The _id is fixed at 1 rather than taken from the
                                                    // file, matching the row every theme and background
                                                    // handler updates. Theme and background are trimmed,
                                                    // so the contains checks in onCreate match them
                                                    // directly.
                                                    db.execSQL("INSERT INTO THEME (_id, theme, background) VALUES (1, ?, ?);",
                                                            new Object[]{name_theme.trim(), background.trim()});
                                                    countTheme = 0;
                                                    id_theme = "";
                                                    name_theme = "";
                                                    background = "";
                                                }
                                            }
                                            brTheme.close();
                                        } else showToast("Нет ранее " +
                                                "созданной резервной копии данных =(");

                                        // чтение из файла List.txt, Work.txt и заполнение Базы Данных
                                        //перемены
                                        String id_list = "", time_work = "", do_work = "", color_work = "", checked_work = "",
                                                id_work_ = "", date_ring = "", time_ring = "", ring = "",
                                                text_ring = "", endList = "", informationList = "";
                                        // Same two-counter scheme as the notes parser, with eleven
                                        // fields per LIST record.
                                        Integer countList = 0, count2List = 0;

                                        File sdFileList = new File(sdPath, "List.txt");
                                        File sdFileWork = new File(sdPath, "Work.txt");
                                        Boolean fileExistsList = sdFileList.exists();
                                        Boolean fileExistsWork = sdFileWork.exists();
                                        // LIST and WORK are cleared and rebuilt only when both
                                        // files have content, because each item is linked to its
                                        // date through Work.txt.
                                        if ((sdFileWork.length() != 0) & fileExistsWork & (sdFileList.length() != 0) & fileExistsList) {
                                            //очистка БД (удаление текущих списков дел)
                                            db.delete("LIST", null, null);
                                            db.delete("WORK", null, null);
                                            //начало чтения
                                            BufferedReader brList = new BufferedReader(new FileReader(sdFileList));
                                            String strList;
                                            // Worked example for an item with id 3, time 10:00,
                                            // text buy, work id 7 and ring text r. Line one fills
                                            // fields 1 to 3, and buy continues field 3. The next
                                            // line's first piece also continues field 3, and its
                                            // other seven pieces fill fields 4 to 10. r continues
                                            // field 10. On the last line the first piece continues
                                            // field 10 and >>> becomes field 11.
                                            while ((strList = brList.readLine()) != null) {
                                                if (strList.contains("%;:L:;%")) {
                                                    final String wordsList[] = strList.split("%;:L:;%");
                                                    for (int i = 0; i < wordsList.length; i++) {
                                                        if (count2List == 1) count2List = 0;
                                                        else countList++;

                                                        if (countList == 1) id_list += wordsList[i];
                                                        if (countList == 2) time_work += wordsList[i];
                                                        if (countList == 3) do_work += wordsList[i];
                                                        if (countList == 4) color_work += wordsList[i];
                                                        if (countList == 5) checked_work += wordsList[i];
                                                        if (countList == 6) id_work_ += wordsList[i];
                                                        if (countList == 7) date_ring += wordsList[i];
                                                        if (countList == 8) time_ring += wordsList[i];
                                                        if (countList == 9) ring += wordsList[i];
                                                        if (countList == 10) text_ring += wordsList[i];
                                                        if (countList == 11) endList += wordsList[i];
                                                    }
                                                    // For a complete item, Work.txt is read again from
                                                    // its start to find the date whose stored id equals
                                                    // this item's work id. The file is therefore reread
                                                    // once for each item.
                                                    if (countList == 11) {
                                                        Integer id_work_db = 0;
                                                        //перемены для дат
                                                        String id_work = "", date_work = "";
                                                        Integer countWork = 0;
                                                        // A new reader for each item starts at the top of
                                                        // Work.txt; it is closed after the scan.
                                                        BufferedReader brWork = new BufferedReader(new FileReader(sdFileWork));
                                                        String strWork;
                                                        while ((strWork = brWork.readLine()) != null) {
                                                            final String wordsWork[] = strWork.split("%;:L:;%");
                                                            for (int i = 0; i < wordsWork.length; i++) {
                                                                // Each Work.txt line yields two pieces. countWork
                                                                // returns to 0 after the second piece, so each line
                                                                // is handled as one id and date pair.
                                                                countWork++;

                                                                if (countWork == 1) id_work = wordsWork[i];
                                                                if (countWork == 2) date_work = wordsWork[i];
                                                                if (countWork == 2) {
                                                                    // Both ids are trimmed and parsed, so 7 and a padded
                                                                    // 7 compare equal. A non-numeric id throws and rolls
                                                                    // back the restore.
                                                                    if (Integer.parseInt(id_work.trim()) == Integer.parseInt(id_work_.trim())) {
                                                                        informationList += "id list: " + id_list + "\n" + "time work:" + time_work + "\n"
                                                                                + "do work:" + do_work + "\n" + "color work:" + color_work + "\n"
                                                                                + "checked:" + checked_work + "\n" + "id work:" + id_work_ + " > " + id_work + " > " + date_work
                                                                                + "\n" + "date ring:" + date_ring + "\n" + "time ring:" + time_ring
                                                                                + "\n" + "ring:" + ring + "\n" + "text ring:" + text_ring + "\n" + "do lower:" +
                                                                                do_work.toLowerCase() + "end: " + "\n" + endList + "\n";
                                                                        // The date goes to Activity3.insertDate, and WORK is
                                                                        // then queried by that date for its current _id. The
                                                                        // work id from the file is used only for matching
                                                                        // and is never inserted, so the new LIST row points
                                                                        // at the _id found here.
                                                                        Activity3.insertDate(db, date_work.trim());
                                                                        cursor_date = db.rawQuery("select _id from WORK where date=?", new String[]{date_work.trim()});
                                                                        // The result of moveToFirst is not checked. If no
                                                                        // WORK row has this date, getInt throws and the
                                                                        // transaction rolls back.
                                                                        cursor_date.moveToFirst();
                                                                        id_work_db = cursor_date.getInt(0);
                                                                        cursor_date.close();
                                                                        // lower is rebuilt from the trimmed item text, and
                                                                        // the file's LIST id is not inserted. parseInt on
                                                                        // color, checked or ring throws on bad input and
                                                                        // rolls back the restore.
                                                                        db.execSQL("INSERT INTO LIST (time, do, color, checked, work, date_ring, time_ring, ring, text_ring, lower) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
                                                                                new Object[]{time_work.trim(), do_work.trim(), Integer.parseInt(color_work.trim()),
                                                                                        Integer.parseInt(checked_work.trim()), id_work_db, date_ring.trim(), time_ring.trim(),
                                                                                        Integer.parseInt(ring.trim()), text_ring.trim(), do_work.trim().toLowerCase()});
                                                                    }
                                                                    // Resetting after each pair keeps the next line's
                                                                    // pieces numbered 1 and 2.
                                                                    countWork = 0;
                                                                }
                                                            }
                                                        }
                                                        brWork.close();
                                                        // Clears the item fields and counter for the next
                                                        // LIST record; count2List is 0 because the closing
                                                        // line had separators.
                                                        countList = 0;
                                                        id_list = "";
                                                        time_work = "";
                                                        do_work = "";
                                                        color_work = "";
                                                        checked_work = "";
                                                        id_work_ = "";
                                                        date_ring = "";
                                                        time_ring = "";
                                                        ring = "";
                                                        text_ring = "";
                                                        endList = "";
                                                    }
                                                } else {
                                                    // Appends a separator-free line to the open item
                                                    // field, restoring the line break that readLine
                                                    // removed.
                                                    if (countList == 1) id_list += "\n" + strList;
                                                    if (countList == 2) time_work += "\n" + strList;
                                                    if (countList == 3) do_work += "\n" + strList;
                                                    if (countList == 4) color_work += "\n" + strList;
                                                    if (countList == 5) checked_work += "\n" + strList;
                                                    if (countList == 6) id_work_ += "\n" + strList;
                                                    if (countList == 7) date_ring += "\n" + strList;
                                                    if (countList == 8) time_ring += "\n" + strList;
                                                    if (countList == 9) ring += "\n" + strList;
                                                    if (countList == 10) text_ring += "\n" + strList;
                                                    if (countList == 11) endList += "\n" + strList;
                                                    // Makes the next separator line's first piece
                                                    // continue the current field instead of starting the
                                                    // next.
                                                    count2List = 1;
                                                }
                                            }
                                            brList.close();
                                        } else showToast("Нет ранее " +
                                                "созданной резервной копии данных =(");

                                        // Reached only if every parse and insert above succeeded.
                                        // endTransaction then commits the deletes and inserts
                                        // together.
                                        db.setTransactionSuccessful();
                                        db.endTransaction();
                                        AlertDialog.Builder alert = new AlertDialog.Builder(Activity9.this);
                                        alert.setIcon(R.mipmap.ic_launcher);
                                        alert.setCancelable(false);
                                        alert.setTitle("Восстановление данных");
                                        alert.setMessage("Ваши заметки и списки дел были успешно восстановлены. Тема и фон приложения будут" +
                                                " восстановлены при следующем запуске приложения ");

                                        alert.setPositiveButton("Хорошо", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                        // The success dialog appears only if at least one backup
                                        // set had content: notes, theme, or both the list and work
                                        // files. Otherwise the user sees only the no-backup
                                        // toasts.
                                        if ((sdFileNotes.length() != 0) | (sdFileTheme.length() != 0) | ((sdFileWork.length() != 0) & (sdFileList.length() != 0))) showAlert(alert);
                                        db.close();
                                    } catch (Exception e_) {
                                        // setTransactionSuccessful was not reached, so
                                        // endTransaction rolls back every delete and insert made
                                        // from the primary folder before the fallback is tried.
                                        db.endTransaction();
                                        // The fallback source is the second external files
                                        // directory, the same one onBackup falls back to. An array
                                        // with one entry, or a null entry, throws and leads to the
                                        // e2 toast.
                                        try {
                                            // вторичное внешнее хранилище (карта памяти)
                                            File sdPath1 = ContextCompat.getExternalFilesDirs(Activity9.this, null)[1];

                                            // проверяем доступность
                                            if (!sdPath1.exists() || !sdPath1.canRead() || !sdPath1.canWrite()) {
                                                //нет карты памяти...
                                                showToast("Невозможно восстановить данные");
                                            }else{
                                                try {
                                                    // A new transaction on the same handle. The steps
                                                    // below repeat the primary parse and inserts,
                                                    // reading files from the fallback directory.
                                                    db.beginTransaction();
                                                    // чтение из файла Notes.txt и заполнение Базы Данных
                                                    //перемены
                                                    String id_note = "", name_note = "", text_note = "", color_note = "", image_path = "",
                                                            password = "", text_password = "", end = "", information = "";
                                                    Integer count = 0, count2 = 0;
                                                    //путь - sdPath1.getAbsolutePath()
                                                    File sdFileNotes = new File(sdPath1, "Notes.txt");
                                                    Boolean fileExists = sdFileNotes.exists();
                                                    // As in the primary branch, NOTES is cleared only
                                                    // when a non-empty Notes.txt exists in the fallback
                                                    // directory.
                                                    if ((sdFileNotes.length() != 0) & fileExists) {
                                                        //очистка БД (удаление текущих заметок)
                                                        db.delete("NOTES", null, null);
                                                        //начало чтения
                                                        BufferedReader br = new BufferedReader(new FileReader(sdFileNotes));
                                                        String str;
                                                        while ((str = br.readLine()) != null) {
                                                            if (str.contains("%;:L:;%")) {
                                                                final String words[] = str.split("%;:L:;%");
                                                                for (int i = 0; i < words.length; i++) {
                                                                    if (count2 == 1) count2 = 0;
                                                                    else count++;

                                                                    if (count == 1) id_note += words[i];
                                                                    if (count == 2) name_note += words[i];
                                                                    if (count == 3) text_note += words[i];
                                                                    if (count == 4) color_note += words[i];
                                                                    if (count == 5) image_path += words[i];
                                                                    if (count == 6) password += words[i];
                                                                    if (count == 7) text_password += words[i];
                                                                    if (count == 8) end += words[i];
                                                                }
                                                                // A complete note after eight fields, inserted with
                                                                // a new id and a lower column rebuilt from the name.
                                                                if (count == 8) {
                                                                    information += "id: " + id_note + "\n" + "name:" + name_note + "\n" + "text:" + text_note + "\n"
                                                                            + "color:" + color_note + "\n" + "path:" + image_path + "\n" + "lower:" + name_note.toLowerCase() +
                                                                            "\n" + "password:" + password + "\n" + "text_password:" + text_password + "\n" + "end:" + end + "\n";
                                                                    db.execSQL("INSERT INTO NOTES (name, text, color, path, lower, password, text_password) VALUES (?, ?, ?, ?, ?, ?, ?);",
                                                                            new Object[]{name_note.trim(), text_note.trim(), Integer.parseInt(color_note.trim()), image_path.trim(),
                                                                                    name_note.trim().toLowerCase(), Integer.parseInt(password.trim()), text_password.trim()});
                                                                    count = 0;
                                                                    id_note = "";
                                                                    name_note = "";
                                                                    text_note = "";
                                                                    color_note = "";
                                                                    image_path = "";
                                                                    password = "";
                                                                    text_password = "";
                                                                    end = "";
                                                                }
                                                            } else {
                                                                if (count == 1) id_note += "\n" + str;
                                                                if (count == 2) name_note += "\n" + str;
                                                                if (count == 3) text_note += "\n" + str;
                                                                if (count == 4) color_note += "\n" + str;
                                                                if (count == 5) image_path += "\n" + str;
                                                                if (count == 6) password += "\n" + str;
                                                                if (count == 7) text_password += "\n" + str;
                                                                if (count == 8) end += "\n" + str;
                                                                count2 = 1;
                                                            }
                                                        }
                                                        br.close();
                                                    } else showToast("Нет ранее " +
                                                            "созданной резервной копии данных =(");

                                                    // чтение из файла Theme.txt и заполнение Базы Данных
                                                    //перемены
                                                    String id_theme = "", name_theme = "", background = "", informationTheme = "";
                                                    Integer countTheme = 0;
                                                    //путь
                                                    File sdFileTheme = new File(sdPath1, "Theme.txt");
                                                    Boolean fileExistsTheme = sdFileTheme.exists();
                                                    // THEME is replaced only if the fallback Theme.txt
                                                    // has content, and the row is again inserted with
                                                    // _id 1.
                                                    if ((sdFileTheme.length() != 0) & fileExistsTheme) {
                                                        //очистка БД (удаление текущей темы)
                                                        db.delete("THEME", null, null);
                                                        //начало чтения
                                                        BufferedReader brTheme = new BufferedReader(new FileReader(sdFileTheme));
                                                        String strTheme;
                                                        while ((strTheme = brTheme.readLine()) != null) {
                                                            final String words[] = strTheme.split("%;:L:;%");
                                                            for (int i = 0; i < words.length; i++) {
                                                                countTheme++;

                                                                if (countTheme == 1) id_theme += words[i];
                                                                if (countTheme == 2) name_theme += words[i];
                                                                if (countTheme == 3) background += words[i];
                                                            }
                                                            if (countTheme == 3) {
                                                                informationTheme += "id: " + id_theme + "\n" + "name:" + name_theme + "\n"
                                                                        + "background:" + background + "\n";
                                                                db.execSQL("INSERT INTO THEME (_id, theme, background) VALUES (1, ?, ?);",
                                                                        new Object[]{name_theme.trim(), background.trim()});
                                                                countTheme = 0;
                                                                id_theme = "";
                                                                name_theme = "";
                                                                background = "";
                                                            }
                                                        }
                                                        brTheme.close();
                                                    } else showToast("Нет ранее " +
                                                            "созданной резервной копии данных =(");

                                                    // чтение из файла List.txt, Work.txt и заполнение Базы Данных
                                                    //перемены
                                                    String id_list = "", time_work = "", do_work = "", color_work = "", checked_work = "",
                                                            id_work_ = "", date_ring = "", time_ring = "", ring = "",
                                                            text_ring = "", endList = "", informationList = "";
                                                    Integer countList = 0, count2List = 0;
                                                    //путь - sdPath1.getAbsolutePath()
                                                    File sdFileList = new File(sdPath1, "List.txt");
                                                    File sdFileWork = new File(sdPath1, "Work.txt");
                                                    Boolean fileExistsList = sdFileList.exists();
                                                    Boolean fileExistsWork = sdFileWork.exists();
                                                    // Both files must have content before LIST and WORK
                                                    // are cleared, because items are matched to dates
                                                    // through Work.txt.
                                                    if ((sdFileWork.length() != 0) & fileExistsWork & (sdFileList.length() != 0) & fileExistsList) {
                                                        //очистка БД (удаление текущих списков дел)
                                                        db.delete("WORK", null, null);
                                                        db.delete("LIST", null, null);
                                                        //начало чтения
                                                        BufferedReader brList = new BufferedReader(new FileReader(sdFileList));
                                                        String strList;
                                                        while ((strList = brList.readLine()) != null) {
                                                            if (strList.contains("%;:L:;%")) {
                                                                final String wordsList[] = strList.split("%;:L:;%");
                                                                for (int i = 0; i < wordsList.length; i++) {
                                                                    if (count2List == 1) count2List = 0;
                                                                    else countList++;

                                                                    if (countList == 1) id_list += wordsList[i];
                                                                    if (countList == 2) time_work += wordsList[i];
                                                                    if (countList == 3) do_work += wordsList[i];
                                                                    if (countList == 4) color_work += wordsList[i];
                                                                    if (countList == 5) checked_work += wordsList[i];
                                                                    if (countList == 6) id_work_ += wordsList[i];
                                                                    if (countList == 7) date_ring += wordsList[i];
                                                                    if (countList == 8) time_ring += wordsList[i];
                                                                    if (countList == 9) ring += wordsList[i];
                                                                    if (countList == 10) text_ring += wordsList[i];
                                                                    if (countList == 11) endList += wordsList[i];
                                                                }
                                                                // A complete item after eleven fields; Work.txt in
                                                                // the fallback directory is scanned for the matching
                                                                // date, as in the primary branch.
                                                                if (countList == 11) {
                                                                    Integer id_work_db = 0;
                                                                    //перемены для дат
                                                                    String id_work = "", date_work = "";
                                                                    Integer countWork = 0;
                                                                    BufferedReader brWork = new BufferedReader(new FileReader(sdFileWork));
                                                                    String strWork;
                                                                    while ((strWork = brWork.readLine()) != null) {
                                                                        final String wordsWork[] = strWork.split("%;:L:;%");
                                                                        for (int i = 0; i < wordsWork.length; i++) {
                                                                            countWork++;

                                                                            if (countWork == 1) id_work = wordsWork[i];
                                                                            if (countWork == 2) date_work = wordsWork[i];
                                                                            if (countWork == 2) {
                                                                                if (Integer.parseInt(id_work.trim()) == Integer.parseInt(id_work_.trim())) {
                                                                                    informationList += "id list: " + id_list + "\n" + "time work:" + time_work + "\n"
                                                                                            + "do work:" + do_work + "\n" + "color work:" + color_work + "\n"
                                                                                            + "checked:" + checked_work + "\n" + "id work:" + id_work_ + " > " + id_work + " > " + date_work
                                                                                            + "\n" + "date ring:" + date_ring + "\n" + "time ring:" + time_ring
                                                                                            + "\n" + "ring:" + ring + "\n" + "text ring:" + text_ring + "\n" + "do lower:" +
                                                                                            do_work.toLowerCase() + "end: " + "\n" + endList + "\n";
                                                                                    // Same date lookup: the date is passed to
                                                                                    // Activity3.insertDate, then the current WORK _id
                                                                                    // for that date becomes the new item's work value.
                                                                                    Activity3.insertDate(db, date_work.trim());
                                                                                    cursor_date = db.rawQuery("select _id from WORK where date=?", new String[]{date_work.trim()});
                                                                                    cursor_date.moveToFirst();
                                                                                    id_work_db = cursor_date.getInt(0);
                                                                                    cursor_date.close();
                                                                                    db.execSQL("INSERT INTO LIST (time, do, color, checked, work, date_ring, time_ring, ring, text_ring, lower) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
                                                                                            new Object[]{time_work.trim(), do_work.trim(), Integer.parseInt(color_work.trim()),
                                                                                                    Integer.parseInt(checked_work.trim()), id_work_db, date_ring.trim(), time_ring.trim(),
                                                                                                    Integer.parseInt(ring.trim()), text_ring.trim(), do_work.trim().toLowerCase()});
                                                                                }
                                                                                countWork = 0;
                                                                            }
                                                                        }
                                                                    }
                                                                    brWork.close();
                                                                    countList = 0;
                                                                    id_list = "";
                                                                    time_work = "";
                                                                    do_work = "";
                                                                    color_work = "";
                                                                    checked_work = "";
                                                                    id_work_ = "";
                                                                    date_ring = "";
                                                                    time_ring = "";
                                                                    ring = "";
                                                                    text_ring = "";
                                                                    endList = "";
                                                                }
                                                            } else {
                                                                if (countList == 1) id_list += "\n" + strList;
                                                                if (countList == 2) time_work += "\n" + strList;
                                                                if (countList == 3) do_work += "\n" + strList;
                                                                if (countList == 4) color_work += "\n" + strList;
                                                                if (countList == 5) checked_work += "\n" + strList;
                                                                if (countList == 6) id_work_ += "\n" + strList;
                                                                if (countList == 7) date_ring += "\n" + strList;
                                                                if (countList == 8) time_ring += "\n" + strList;
                                                                if (countList == 9) ring += "\n" + strList;
                                                                if (countList == 10) text_ring += "\n" + strList;
                                                                if (countList == 11) endList += "\n" + strList;
                                                                count2List = 1;
                                                            }
                                                        }
                                                        brList.close();
                                                    } else showToast("Нет ранее " +
                                                            "созданной резервной копии данных =(");

                                                    // Commits the fallback restore only after every
                                                    // parse and insert succeeded.
                                                    db.setTransactionSuccessful();
                                                    db.endTransaction();
                                                    AlertDialog.Builder alert = new AlertDialog.Builder(Activity9.this);
                                                    alert.setIcon(R.mipmap.ic_launcher);
                                                    alert.setCancelable(false);
                                                    alert.setTitle("Восстановление данных");
                                                    alert.setMessage("Ваши заметки и списки дел были успешно восстановлены. Тема и фон приложения будут" +
                                                            " восстановлены при следующем запуске приложения ");

                                                    alert.setPositiveButton("Хорошо", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                        }
                                                    });
                                                    // Same condition as the primary branch: the dialog
                                                    // appears only when some backup set in the fallback
                                                    // directory had content.
                                                    if ((sdFileNotes.length() != 0) | (sdFileTheme.length() != 0) | ((sdFileWork.length() != 0) & (sdFileList.length() != 0))) showAlert(alert);
                                                    db.close();

                                                } catch (Exception e) {
                                                    // Rolls back the fallback transaction so the
                                                    // database keeps the rows it had before this
                                                    // attempt.
                                                    db.endTransaction();
                                                    showToast("Невозможно создать резервную копию данных");
                                                }
                                            }
                                        } catch (Exception e2) {
                                            // Reached when the fallback directory lookup or its
                                            // access checks throw.
                                            showToast("Невозможно восстановить данные");
                                        }
                                    }
                                    // Closes the handle after the fallback path has run.
                                    db.close();
                                } catch (Exception e) {
                                    // Covers failures outside the inner handling, such as opening
                                    // the database or beginning the transaction.
                                    e.printStackTrace();
                                    showToast("Невозможно восстановить данные =(");
                                }
                            }
                        }.run();
                        // Dismissed once the restore attempt ends, whatever its outcome, because
                        // the Runnable catches the exceptions it raises.
                        progressDialog.dismiss();
                    }
                });
                thread2.start();
            }
        });
        // Cancel leaves the database and files untouched.
        alert.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alert.show();
    }

    //тосты и диалоги из потока резервного копирования и восстановления
    void showToast(final String text) {
        // Lets code on the worker thread show a toast. The Runnable is queued on the UI thread,
        // and text is final so the anonymous class can capture it.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    void showAlert(final AlertDialog.Builder alert) {
        // The same hand-off for dialogs: the builder is assembled on the worker thread, and only
        // show() runs on the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                alert.show();
            }
        });
    }

    public void onClickBack_A9(View view) {
        // finish() comes first, then overridePendingTransition, which sets the enter and exit
        // animations for the transition that finish starts.
        finish();
        overridePendingTransition(R.anim.right, R.anim.alpha2);
    }

}
