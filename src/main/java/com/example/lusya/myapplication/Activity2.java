/*
 * Lists the rows of the SQLite NOTES table as coloured tiles, using the SQL query passed in the
 * Request extra, and lets the user open, delete, search, sort and add notes. Search, both sorts,
 * the all-notes item and saving a note all rebuild the list the same way: they start a new
 * Activity2 with a new query, then finish this one. Tapping a tile passes the row to Activity4,
 * after a password prompt when the row's password flag is 1. The add-note dialog, its colour
 * swatches, the password checkbox, onActivityResult and the Save handler share their state through
 * the color, password, filePath, button and buffer fields.
 */
package com.example.lusya.myapplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Each instance shows the result of one query. Changing the query never rebuilds the tiles in
 * place. Only two actions edit layout_notes directly: the search's no-match hint and a deletion.
 */
public class Activity2 extends AppCompatActivity {

    /**
     * One helper and database handle are reused by several handlers. On its normal path, each
     * handler that touches a table opens the database and closes it before returning, so db is not
     * expected to stay open between events.
     */
    DatabaseHelper databaseHelper;
    SQLiteDatabase db;
    /**
     * Each query has its own cursor: cursor for the listing, cursor_1 for the note count, cursor_2
     * for the background setting and cursor_3 for the search count. Each is closed as soon as its
     * value has been read.
     */
    Cursor cursor, cursor_1, cursor_2, cursor_3;

    /**
     * Screen density, used to turn dp sizes into pixels as (int)(dp * density + 0.5f), which
     * rounds to the nearest pixel. At density 1.5, 3 dp gives (int)(5.0) = 5 px. At density 2.0,
     * 10 dp gives (int)(20.5) = 20 px. It is read in onCreate before any tile or dialog is built.
     */
    float density;
    /**
     * The list's scroller, used by the scroll menu items and the saved-state methods. It is
     * assigned inside the first try of onCreate after the THEME read, so it stays null if that
     * read throws.
     */
    ScrollView scrollView;
    LinearLayout layout_notes, layout_settings;

    /**
     * Request code shared by the camera and gallery intents. onActivityResult acts only on this
     * code.
     */
    final int pick_image = 1;
    /**
     * Colour index picked in the add-note dialog. Values 1 to 7 match the drawables round_button1
     * to round_button7 used on the tiles. 0 means no swatch was picked, and the Save handler turns
     * it into 7.
     */
    Integer color = 0;
    /**
     * 1 while the add-note password checkbox is ticked and 0 otherwise. It decides which
     * validation and INSERT branch the Save handler runs. It is reset to 0 each time the add-note
     * dialog opens.
     */
    Integer password = 0;
    Integer smile_count = 0;

    /**
     * Theme name from the Theme extra. It is forwarded to every restart and to Activity4 so they
     * style themselves the same way.
     */
    String theme = "";
    /**
     * Background name read from the THEME table. Only Activity4 receives it as an extra, because
     * every new Activity2 reads it again from the table.
     */
    String background = "white";
    /**
     * The SQL that lists the notes. It arrives through the Request extra and is replaced by the
     * menu actions before a restart. Its columns are read by position, so any new query has to
     * return every NOTES column in table order, as each select * here does.
     */
    String request = "";

    /**
     * Path of the image chosen for the note being created. onActivityResult sets it, and the Save
     * handler stores it in the path column. Without a pick, the literal string "null" is stored.
     * It is not reset when the dialog reopens, so it holds the last pick made in this instance.
     */
    String filePath = "null";
    /**
     * The image button of the most recently built add-note dialog. It lives in a field because
     * onActivityResult, which runs outside the dialog code, draws the picked picture on it.
     */
    ImageButton button;

    // loading...
    private ProgressDialog progressDialog;

    // buffer
    String buffer_name_note = "";
    /**
     * The buffer pair holds the name and text typed before the add-note dialog was cancelled, so
     * the next opening starts with them. Both start empty in each new instance, and a successful
     * save ends the instance, so saved text never reappears.
     */
    String buffer_text_note = "";

    /**
     * Applies the background and theme first, directly on the main thread. It then builds the note
     * tiles in a runnable posted behind a loading dialog. Each part has its own try, so a failed
     * theme still lets the notes load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_2);

        // loading background

        try {
            // background
            databaseHelper = new DatabaseHelper(getApplicationContext());
            // The THEME table is expected to hold a row. On an empty result moveToFirst finds no
            // row, getString throws, and the catch below shows the theme toast.
            db = databaseHelper.getReadableDatabase();
            cursor_2 = db.rawQuery("select background from THEME", null);
            cursor_2.moveToFirst();
            background = cursor_2.getString(0);
            cursor_2.close();

            // close db
            db.close();

            // background
            scrollView = (ScrollView) findViewById(R.id.ScrollView_A2);
            // Both checks use contains rather than equals. A value matching neither word keeps the
            // layout's own background colour.
            if (background.contains("white")) {
                scrollView.setBackgroundColor(Color.WHITE);
            }
            if (background.contains("black")) {
                scrollView.setBackgroundColor(Color.BLACK);
            }

            // theme
            theme = getIntent().getStringExtra("Theme");
            // Each theme branch repaints the settings bar and its title. The title gets black text
            // on the light themes and white text on chocolate and coffee, the two darkest
            // backgrounds.
            layout_settings = (LinearLayout) findViewById(R.id.Layout_settings_A2);
            TextView textSettings = (TextView) findViewById(R.id.textView1_A2);

            // The checks are independent ifs on contains, so a name holding two keys gets each
            // matching style in turn and the later one wins: "milk chocolate" ends with the
            // chocolate colours. A missing Theme extra makes contains throw, which lands in the
            // catch after the background has already been set.
            if (theme.contains("leopard")) {
                layout_settings.setBackgroundResource(R.drawable.leopard7);
                textSettings.setBackgroundColor(Color.rgb(255, 246, 212));
                textSettings.setTextColor(Color.BLACK);
            }
            if (theme.contains("milk")) {
                layout_settings.setBackgroundColor(Color.rgb(241, 216, 171));
                textSettings.setBackgroundColor(Color.TRANSPARENT);
                textSettings.setTextColor(Color.BLACK);
            }
            if (theme.contains("caramel")) {
                layout_settings.setBackgroundColor(Color.rgb(221, 185, 159));
                textSettings.setBackgroundColor(Color.TRANSPARENT);
                textSettings.setTextColor(Color.BLACK);
            }
            if (theme.contains("praline")) {
                layout_settings.setBackgroundColor(Color.rgb(164, 139, 117));
                textSettings.setBackgroundColor(Color.TRANSPARENT);
                textSettings.setTextColor(Color.BLACK);
            }
            if (theme.contains("chocolate")) {
                layout_settings.setBackgroundColor(Color.rgb(138, 117, 100));
                textSettings.setBackgroundColor(Color.TRANSPARENT);
                textSettings.setTextColor(Color.WHITE);
            }
            if (theme.contains("coffee")) {
                layout_settings.setBackgroundColor(Color.rgb(93, 78, 67));
                textSettings.setBackgroundColor(Color.TRANSPARENT);
                textSettings.setTextColor(Color.WHITE);
            }


        } catch (Exception e) {
            // Reached only when the background read or the theme styling throws. The loading
            // dialog and the note list below still run after it.
            Toast.makeText(getApplicationContext(), "Невозможно загрузить тему и фон приложения =(", Toast.LENGTH_SHORT).show();
        }


        // loading...

        // для работы с px
        density = getResources().getDisplayMetrics().density;

        // loading...

        progressDialog = new ProgressDialog(this);
        // The launcher icon serves as the indeterminate drawable. setCancelable(false) stops the
        // back key from closing the dialog while the tiles are being built.
        progressDialog.setMessage("Загрузка... ");
        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The worker thread does no work of its own. It posts the whole list-building block to the
        // main thread, where views must be created and added, and then dismisses the loading
        // dialog.
        new Thread(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // открываем БД
                            databaseHelper = new DatabaseHelper(getApplicationContext());
                            // Reopened here because the THEME read above closed the database. It
                            // is closed again at the end of this block.
                            db = databaseHelper.getReadableDatabase();

                            // кнопки - заметки

                            // для создания кнопки
                            layout_notes = (LinearLayout) findViewById(R.id.Layout_notes_A2);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Only the bottom margin is non-zero, giving 10 dp between tiles; 0 *
                            // density + 0.5f casts to 0 px. This one LayoutParams object is shared
                            // by every tile, so changing it changes them all.
                            layoutParams.setMargins((int) (0 * density + 0.5f), (int) (0 * density + 0.5f), (int) (0 * density + 0.5f), (int) (10 * density + 0.5f));

                            // The count covers the whole table, not the rows the request would
                            // return. It only decides between the empty-table hint and running the
                            // request.
                            cursor_1 = db.rawQuery("select count(*) from NOTES", null);
                            cursor_1.moveToFirst();
                            // Read here because only the non-empty branch runs it. Tile clicks
                            // also forward it to Activity4.
                            request = getIntent().getStringExtra("Request");

                            // With an empty table the request is never executed. The grey centred
                            // hint takes the place of the tiles.
                            if (cursor_1.getInt(0) == 0) {
                                TextView textView = new TextView(Activity2.this);
                                textView.setTextSize(14);
                                textView.setTextColor(Color.GRAY);
                                textView.setGravity(Gravity.CENTER);
                                textView.setText("\n \n На данный момент у Вас нет заметок! \n \n Нажмите на \"+\" в правом нижнем углу, чтобы добавить новую заметку =) ");
                                layout_notes.addView(textView);
                                cursor_1.close();
                            } else {
                                cursor_1.close();

                                // Runs the query from the extra without bound arguments. Its rows
                                // decide both which notes appear and their order from top to
                                // bottom.
                                cursor = db.rawQuery(request, null);

                                // Each row becomes one tile, added in cursor order. A request
                                // whose rows are all filtered out leaves the list empty, and no
                                // hint appears because the count above was of the whole table.
                                while (cursor.moveToNext()) {
                                    // Values are copied into final locals so the click and
                                    // long-click listeners can capture them. The indices assume
                                    // NOTES columns run _id, name, text, color, path, lower,
                                    // password, text_password. Index 5 is skipped, and 6 and 7
                                    // carry the password flag and text.
                                    final String id_notes = cursor.getString(0);
                                    final String name_notes = cursor.getString(1);
                                    final String text_notes = cursor.getString(2);
                                    final Integer color_notes = cursor.getInt(3);
                                    final String image_path = cursor.getString(4);
                                    // This local shadows the password field. The listeners below
                                    // therefore see the clicked row's flag, not the add-note
                                    // checkbox state.
                                    final Integer password = cursor.getInt(6);
                                    final String text_password = cursor.getString(7);

                                    // для создания кнопки
                                    final TextView button_text = new TextView(Activity2.this);
                                    button_text.setText(name_notes);
                                    // Two fixed lines with an end ellipsis give every tile the
                                    // same height, whatever the length of its name.
                                    button_text.setLines(2);
                                    button_text.setEllipsize(TextUtils.TruncateAt.END);
                                    button_text.setTextColor(Color.BLACK);
                                    button_text.setTextSize(14);
                                    button_text.setGravity(Gravity.CENTER);
                                    button_text.setPadding(10, 10, 10, 10);

                                    button_text.setLayoutParams(layoutParams);

                                    // Colour index n selects drawable round_buttonn. A value
                                    // outside 1 to 7 leaves the tile without a background
                                    // drawable.
                                    if (color_notes == 1) {
                                        button_text.setBackgroundResource(R.drawable.round_button1);
                                    }
                                    if (color_notes == 2) {
                                        button_text.setBackgroundResource(R.drawable.round_button2);
                                    }
                                    if (color_notes == 3) {
                                        button_text.setBackgroundResource(R.drawable.round_button3);
                                    }
                                    if (color_notes == 4) {
                                        button_text.setBackgroundResource(R.drawable.round_button4);
                                    }
                                    if (color_notes == 5) {
                                        button_text.setBackgroundResource(R.drawable.round_button5);
                                    }
                                    if (color_notes == 6) {
                                        button_text.setBackgroundResource(R.drawable.round_button6);
                                    }
                                    if (color_notes == 7) {
                                        button_text.setBackgroundResource(R.drawable.round_button7);
                                    }

                                    // обработчик нажатий
                                    button_text.setOnClickListener(new View.OnClickListener() {
                                        // Each tap flashes the tile, then either asks for the
                                        // password or goes straight to Activity4. Both routes
                                        // finish this activity after starting Activity4.
                                        public void onClick(View v) {

                                            Animation button_click = AnimationUtils.loadAnimation(Activity2.this, R.anim.flash);
                                            button_text.startAnimation(button_click);

                                            // Only flag 1 triggers the prompt. Rows with any other
                                            // flag open without one.
                                            if (password == 1) {

                                                // установить новый диалог
                                                AlertDialog.Builder alert1 = new AlertDialog.Builder(Activity2.this);

                                                alert1.setIcon(R.mipmap.ic_launcher);
                                                // With cancel disabled, back and outside touches do
                                                // nothing. The dialog closes only through the
                                                // negative button or a correct password.
                                                alert1.setCancelable(false);

                                                alert1.setTitle("Просмотр заметки");

                                                // dialog

                                                LinearLayout container1 = new LinearLayout(Activity2.this);
                                                container1.setOrientation(LinearLayout.VERTICAL);

                                                // для задания параметров
                                                LinearLayout.LayoutParams layoutParams_layout1 = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                                container1.setLayoutParams(layoutParams_layout1);
                                                // Padding of 10, 5, 10 and 3 dp around the dialog
                                                // body, each value rounded to pixels like the tile
                                                // margin.
                                                container1.setPadding((int) (10 * density + 0.5f),
                                                        (int) (5 * density + 0.5f),
                                                        (int) (10 * density + 0.5f),
                                                        (int) (3 * density + 0.5f));

                                                LinearLayout layout1 = new LinearLayout(Activity2.this);
                                                layout1.setOrientation(LinearLayout.HORIZONTAL);
                                                layout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                                // A full-width black bar 2 dp high serves as a rule
                                                // under the title. The empty layout after it adds 10
                                                // dp of space before the prompt text.
                                                layout1.setMinimumHeight((int) (2 * density + 0.5f));  // set a custom minimum height of layout
                                                layout1.setBackgroundColor(Color.rgb(0, 0, 0));
                                                container1.addView(layout1);

                                                // line
                                                LinearLayout layout2 = new LinearLayout(Activity2.this);
                                                layout2.setOrientation(LinearLayout.HORIZONTAL);
                                                layout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                                layout2.setMinimumHeight((int) (10 * density + 0.5f));
                                                container1.addView(layout2);

                                                // text view - просьба ввести пароль
                                                final TextView textView = new TextView(Activity2.this);
                                                textView.setText("Для того, чтобы перейти к просмотру этой заметки, введите пароль: ");
                                                textView.setTextColor(Color.BLACK);
                                                textView.setTextSize(16);
                                                container1.addView(textView);

                                                // edit text - пользователь вводит парль
                                                final EditText input_password = new EditText(Activity2.this);
                                                input_password.setText("");
                                                input_password.setTextSize(16);
                                                input_password.setTextColor(Color.BLACK);

                                                // пароль по умолчаниюю скрыт
                                                input_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                                input_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                                                // ограничение длина пароля
                                                input_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
                                                // The 25-character filter matches the limit on the
                                                // password fields of the add-note dialog, so any
                                                // password created there can be typed back in full.
                                                // The cursor is placed at the end of the empty text.
                                                input_password.setSelection(input_password.getText().length());

                                                container1.addView(input_password);

                                                // текст о недоступности просмотра заметки ввиду неправильно введённого пароля
                                                final TextView textView1 = new TextView(Activity2.this);
                                                textView1.setText("Вы ввели неправильный пароль. Просмотр этой заметки невозможен");
                                                textView1.setTextColor(Color.RED);
                                                textView1.setTextSize(13);
                                                // INVISIBLE rather than GONE keeps the error line's
                                                // space reserved. The dialog therefore keeps its
                                                // height when the message appears.
                                                textView1.setVisibility(View.INVISIBLE);
                                                container1.addView(textView1);

                                                // end dialog

                                                alert1.setView(container1);

                                                // кнопка положительного ответа
                                                alert1.setPositiveButton("Далее", new DialogInterface.OnClickListener() {
                                                    // This empty listener only makes the builder create
                                                    // the positive button. The real handler is attached
                                                    // after show.
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });

                                                // кнопка отказа
                                                alert1.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                    }
                                                });

                                                // getButton returns the button only after the dialog
                                                // is shown, so create and show must come before the
                                                // listener is replaced.
                                                final AlertDialog dialog = alert1.create();
                                                dialog.show();

                                                // переопределение слушателя и обработчика слушателя
                                                Button button_positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                                // Replacing the button's own click listener bypasses
                                                // the dialog's automatic dismiss. A wrong password
                                                // then leaves the dialog open with the red message
                                                // instead of closing it.
                                                button_positive.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        String check_password = input_password.getText().toString();

                                                        // Exact, case-sensitive comparison with the stored
                                                        // password text. An empty entry matches only an
                                                        // empty stored text.
                                                        if (text_password.equals(check_password)) {
                                                            textView1.setVisibility(View.INVISIBLE);

                                                            dialog.cancel();

                                                            // новый интент
                                                            Intent intent = new Intent(Activity2.this, Activity4.class);

                                                            // edit
                                                            intent.putExtra("Id", id_notes);

                                                            // info
                                                            intent.putExtra("Name", name_notes);
                                                            // The extras carry the row id, every other field
                                                            // read from the row, and the current request, theme
                                                            // and background, each under its own key. The
                                                            // no-password branch below sends the same set.
                                                            intent.putExtra("Text", text_notes);
                                                            intent.putExtra("Color", color_notes);
                                                            intent.putExtra("Image", image_path);
                                                            intent.putExtra("Password", password);
                                                            intent.putExtra("PasswordText", text_password);

                                                            // request
                                                            intent.putExtra("Request", request);

                                                            // theme and background
                                                            intent.putExtra("Theme", theme);
                                                            intent.putExtra("Background", background);

                                                            // вызов в интенте
                                                            startActivityForResult(intent, 10);

                                                            // Replaces the default transition with the scale and
                                                            // shadow animations. The call follows the start call
                                                            // so that it applies to it.
                                                            overridePendingTransition(R.anim.scale, R.anim.shadow);

                                                            // Finishing here means the list is not kept beneath
                                                            // Activity4. Request code 10 has no case in
                                                            // onActivityResult.
                                                            finish();
                                                        } else {
                                                            // A wrong entry only reveals the message. The typed
                                                            // text stays in the field so it can be corrected.
                                                            textView1.setVisibility(View.VISIBLE);
                                                        }

                                                    }
                                                });
                                            } else {

                                                // переход к просмотру заметки
                                                Intent intent = new Intent(Activity2.this, Activity4.class);

                                                // edit
                                                intent.putExtra("Id", id_notes);

                                                // info
                                                intent.putExtra("Name", name_notes);
                                                // Same extras as the password branch. PasswordText
                                                // is the string "null" for rows this class saved
                                                // without a password.
                                                intent.putExtra("Text", text_notes);
                                                intent.putExtra("Color", color_notes);
                                                intent.putExtra("Image", image_path);
                                                intent.putExtra("Password", password);
                                                intent.putExtra("PasswordText", text_password);

                                                // request
                                                intent.putExtra("Request", request);

                                                // theme and background
                                                intent.putExtra("Theme", theme);
                                                intent.putExtra("Background", background);

                                                // вызов в интенте
                                                startActivityForResult(intent, 10);

                                                // Same transition and finish as after a correct
                                                // password.
                                                overridePendingTransition(R.anim.scale, R.anim.shadow);

                                                finish();
                                            }
                                        }
                                    });

                                    // долгое нажатие - удаление заметки
                                    button_text.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {

                                            // The pattern alternates off and on durations in
                                            // milliseconds: wait 0, buzz 30, pause 30, then
                                            // zero-length steps, so the net effect is one 30 ms
                                            // tick. Repeat index -1 plays it once.
                                            long[] pattern = {0, 30, 30, 0, 0, 0};
                                            Vibrator v_notes = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                                            v_notes.vibrate(pattern, -1);

                                            // The vibration and the flash run before the
                                            // confirmation appears, as feedback that the long
                                            // press registered.
                                            Animation button_click = AnimationUtils.loadAnimation(Activity2.this, R.anim.flash);
                                            button_text.startAnimation(button_click);

                                            // установить новый диалог
                                            AlertDialog.Builder alert1 = new AlertDialog.Builder(Activity2.this);

                                            alert1.setIcon(R.mipmap.ic_launcher);

                                            alert1.setTitle("Удаление заметки");

                                            // The note's name is quoted in the question so the
                                            // user can see which tile will be removed.
                                            alert1.setMessage("Вы уверены, что хотите удалить заметку \"" + name_notes + "\" ? ");

                                            // button ok
                                            alert1.setPositiveButton("Удалить", new DialogInterface.OnClickListener() {

                                                // The tile leaves the screen first and the row is
                                                // deleted afterwards. No reload follows, so the
                                                // remaining tiles keep their order. If this empties
                                                // the table, no empty-table hint appears until the
                                                // next restart.
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // удаляем объект из layout
                                                    layout_notes.removeView(button_text);

                                                    //delete from DB
                                                    databaseHelper = new DatabaseHelper(getApplicationContext());
                                                    db = databaseHelper.getWritableDatabase();
                                                    // The id is bound as a parameter against _id. It
                                                    // came from column 0 of this tile's row.
                                                    db.delete("NOTES", "_id= ?", new String[]{id_notes});

                                                    db.close();
                                                }
                                            });

                                            // button cancel
                                            alert1.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });

                                            // show
                                            alert1.show();
                                            // Returning true consumes the long press, so the click
                                            // listener does not also fire and open the note.
                                            return true;
                                        }
                                    });

                                    // добавляем кнопку в layout
                                    layout_notes.addView(button_text);
                                }

                                // Closed once every row has become a tile. The listeners keep only
                                // their copied values, not the cursor.
                                cursor.close();

                            }

                            // закрываем БД
                            db.close();

                        } catch (Exception e) {
                            // Any failure while building the list ends here, including a malformed
                            // request string. Tiles added before the failure stay on screen.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Невозможно загрузить заметки =(", Toast.LENGTH_SHORT).show();
                        }
                    }

                });

                // loading...
                progressDialog.dismiss();
            }
        }).start();
    }

    // возврат назад
    public void onClickBack_A2(View view) {
        // finish comes before overridePendingTransition so the right-slide and fade pair applies
        // to this activity's exit.
        finish();
        overridePendingTransition(R.anim.right, R.anim.alpha2);
    }

    // menu

    public void showMenu(View v) {
        // A new popup is inflated from R.menu.menu on each press and anchored to the pressed view.
        // Its listener dispatches by item id.
        PopupMenu popup = new PopupMenu(this, v);  // создание PopupMenu
        popup.inflate(R.menu.menu);  // применение разметки к меню
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            // обработчик нажатий
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // true tells the popup the item was handled. Ids without a case fall to default
                // and return false.
                boolean result = true;
                switch (item.getItemId()) {
                    case R.id.action_search_name:
                        SearchName();
                        break;
                    case R.id.action_sort_name:
                        SortName();
                        break;
                    case R.id.action_sort_color:
                        SortColor();
                        break;
                    case R.id.action_all_notes:
                        AllNotes();
                        break;
                    case R.id.action_top:
                        ScrollTop();
                        break;
                    case R.id.action_bottom:
                        ScrollBottom();
                        break;
                    default:
                        result = false;
                        break;
                }
                return result;
            }
        });
        popup.show();  // показываем меню
    }

    // menu : search name

    public void SearchName() {
        // Only builds and shows the query dialog. The search itself runs in the positive button's
        // listener.
        try {
            // dialog search name
            AlertDialog.Builder alert = new AlertDialog.Builder(Activity2.this);
            alert.setIcon(R.mipmap.ic_launcher);
            alert.setCancelable(false);
            alert.setTitle("Поиск по названию заметки");
            LinearLayout container = new LinearLayout(this);
            container.setOrientation(LinearLayout.VERTICAL);
            // для задания параметров
            LinearLayout.LayoutParams layoutParams_layout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(layoutParams_layout);

            container.setPadding((int) (10 * density + 0.5f),
                    (int) (5 * density + 0.5f),
                    (int) (10 * density + 0.5f),
                    (int) (3 * density + 0.5f));
            LinearLayout layout = new LinearLayout(Activity2.this);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.setMinimumHeight((int) (2 * density + 0.5f));  // set a custom minimum height of layout
            layout.setBackgroundColor(Color.rgb(0, 0, 0));
            container.addView(layout);

            // line
            LinearLayout layout2 = new LinearLayout(Activity2.this);
            layout2.setOrientation(LinearLayout.HORIZONTAL);
            layout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout2.setMinimumHeight((int) (10 * density + 0.5f));
            container.addView(layout2);

            // text view - название заметки
            final TextView textView = new TextView(Activity2.this);
            textView.setText("Введите название заметки или несколько слов из названия: ");
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(16);
            container.addView(textView);

            // edit text - пользователь вводит название
            final EditText input_name = new EditText(Activity2.this);
            input_name.setText("");
            input_name.setTextColor(Color.rgb(148, 0, 106));
            input_name.setTextSize(16);
            input_name.setTypeface(null, Typeface.BOLD_ITALIC);
            input_name.setSingleLine(false);
            // The 200-character limit matches the name limit of the add-note dialog, so a whole
            // name can be entered as the search term.
            input_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            container.addView(input_name);

            // end dialog
            alert.setView(container);

            // button ok
            alert.setPositiveButton("Найти", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The term is lowercased to match the lower column, which inserts here fill
                    // with the lowercased name, so the search ignores case. Each single quote is
                    // doubled to keep the term inside the SQL literal: Tom's becomes tom''s,
                    // giving the pattern '%tom''s%'. A typed % or _ still acts as a LIKE wildcard.
                    String name_lower = input_name.getText().toString();
                    // экранируем кавычки для SQL
                    String search = name_lower.toLowerCase().replace("'", "''");
                    //request
                    databaseHelper = new DatabaseHelper(getApplicationContext());
                    db = databaseHelper.getReadableDatabase();
                    // A first query only counts matches. A search with no hits can then show its
                    // hint without restarting the activity.
                    cursor_3 = db.rawQuery("select count(*) from NOTES where lower LIKE '%" + search + "%'", null);
                    cursor_3.moveToFirst();

                    // With no matches, the hint replaces the current tiles and the old request
                    // stays in the field.
                    if (cursor_3.getInt(0) == 0) {
                        TextView textView = new TextView(Activity2.this);
                        textView.setTextSize(14);
                        textView.setTextColor(Color.GRAY);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText("\n \n Заметок не найдено! \n \n Попробуйте изменить текст поиска =) ");
                        // Clearing first leaves the hint as the only child. The tiles return only
                        // when a new Activity2 is started, for example from another menu action.
                        layout_notes.removeAllViews();
                        layout_notes.addView(textView);
                        cursor_3.close();
                    } else {
                        cursor_3.close();
                        // The restart reuses the same escaped term, so the listing returns exactly
                        // the rows that were counted.
                        request = "select * from NOTES where lower LIKE '%" + search + "%'";

                        // новый интент
                        Intent intent = new Intent(Activity2.this, Activity2.class);

                        // передача значение в интент
                        intent.putExtra("Theme", theme);
                        intent.putExtra("Request", request);

                        // вызов данного интента
                        startActivity(intent);
                        // finish after startActivity replaces this instance, so the back key does
                        // not return to the unfiltered list.
                        finish();
                    }
                    // Closed on both branches of the count check.
                    db.close();
                }
            });

            // button cancel
            alert.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            // show
            alert.show();

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Невозможно открыть функцию поиска заметок =(", Toast.LENGTH_SHORT).show();
        }
    }

    // menu : sort name

    public void SortName() {
        // The new instance receives only Theme and Request. Its background comes from the THEME
        // table and its tiles from this name-ordered query.
        try {
            //request
            request = "select * from NOTES ORDER BY name";

            // новый интент
            Intent intent = new Intent(Activity2.this, Activity2.class);

            // передача значение в интент
            intent.putExtra("Theme", theme);
            intent.putExtra("Request", request);

            // вызов данного интента
            startActivity(intent);
            finish();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Невозможно сделать сортировку заметок =(", Toast.LENGTH_SHORT).show();
        }
    }

    // menu : sort color

    public void SortColor() {
        // Sorts by colour index first and by name within each colour. Rows (2, "b"), (7, "a"), (2,
        // "a") come out as (2, a), (2, b), (7, a). Notes saved without a picked swatch carry 7, so
        // they follow notes with colours 1 to 6.
        try {
            //request
            request = "select * from NOTES ORDER BY color, name";

            // новый интент
            Intent intent = new Intent(Activity2.this, Activity2.class);

            // передача значение в интент
            intent.putExtra("Theme", theme);
            intent.putExtra("Request", request);

            // вызов данного интента
            startActivity(intent);
            finish();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Невозможно сделать сортировку заметок =(", Toast.LENGTH_SHORT).show();
        }
    }

    // menu : all notes

    public void AllNotes() {
        // Drops any search or sort by returning to the plain table query. Row order is then
        // whatever SQLite returns without ORDER BY.
        try {
            //request
            request = "select * from NOTES";

            // новый интент
            Intent intent = new Intent(Activity2.this, Activity2.class);

            // передача значение в интент
            intent.putExtra("Theme", theme);
            intent.putExtra("Request", request);

            // вызов данного интента
            startActivity(intent);
            finish();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Невозможно вывести на экран все заметки =(", Toast.LENGTH_SHORT).show();
        }
    }

    // menu : scroll bottom
    public void ScrollBottom() {
        // Same loading-dialog pattern as onCreate. The worker only posts the scroll to the view's
        // queue and dismisses the dialog, so the dialog can close before the scroll runs.
        try {
            // loading...
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Загрузка... ");
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            new Thread(new Runnable() {
                public void run() {
                    // post runs fullScroll on the main thread, where view methods must run.
                    // FOCUS_DOWN moves to the bottom edge of the list.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });

                    // loading...
                    progressDialog.dismiss();
                }
            }).start();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Невозможно прокрутить список дел =(", Toast.LENGTH_SHORT).show();
        }
    }

    // menu : scroll top
    public void ScrollTop() {
        // Mirrors ScrollBottom, with FOCUS_UP moving to the top edge of the list.
        try {
            // loading...
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Загрузка... ");
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            new Thread(new Runnable() {
                public void run() {
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });

                    // loading...
                    progressDialog.dismiss();
                }
            }).start();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Невозможно прокрутить список дел =(", Toast.LENGTH_SHORT).show();
        }
    }

    // добавить заметку

    public void onClickAddNotes(View view) {
        // loading...
        progressDialog = new ProgressDialog(this);
        // The worker posts the construction of the whole form to the main thread and dismisses the
        // progress dialog once it has posted.
        progressDialog.setMessage("Загрузка... ");
        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The try first sets password and color back to 0. A dialog opened after a
                        // cancelled one therefore starts unticked with no swatch framed, while its
                        // text comes back from the buffers.
                        try {
                            // новый диалог без пароля и цвета прошлого, отменённого диалога
                            password = 0;
                            color = 0;
                            // установить новый диалог
                            AlertDialog.Builder alert = new AlertDialog.Builder(Activity2.this);
                            alert.setIcon(R.mipmap.ic_launcher);
                            alert.setCancelable(false);

                            alert.setTitle("Создание новой заметки");

                            // dialog scroll view

                            // dialog
                            final ScrollView scrollView = new ScrollView(Activity2.this);
                            // для задания параметров
                            LinearLayout.LayoutParams layoutParams_scroll = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);

                            // A ScrollView wraps the form because the fields, swatches, image row
                            // and optional password block can be taller than the dialog. This
                            // local shadows the scrollView field inside the block.
                            scrollView.setLayoutParams(layoutParams_scroll);
                            // Keeping the scrollbar from fading shows at once that the form
                            // scrolls.
                            scrollView.setScrollbarFadingEnabled(false);

                            LinearLayout container = new LinearLayout(Activity2.this);
                            container.setOrientation(LinearLayout.VERTICAL);

                            // для задания параметров

                            LinearLayout.LayoutParams layoutParams_layout = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);

                            container.setLayoutParams(layoutParams_layout);

                            container.setPadding((int) (10 * density + 0.5f),
                                    (int) (5 * density + 0.5f),
                                    (int) (10 * density + 0.5f),
                                    (int) (3 * density + 0.5f));
                            LinearLayout layout = new LinearLayout(Activity2.this);
                            layout.setOrientation(LinearLayout.HORIZONTAL);
                            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            layout.setMinimumHeight((int) (2 * density + 0.5f));  // set a custom minimum height of layout
                            layout.setBackgroundColor(Color.rgb(0, 0, 0));
                            container.addView(layout);

                            // задаём название заметки

                            // line
                            LinearLayout layout2 = new LinearLayout(Activity2.this);
                            layout2.setOrientation(LinearLayout.HORIZONTAL);
                            layout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            layout2.setMinimumHeight((int) (10 * density + 0.5f));
                            container.addView(layout2);

                            // text view - название заметки
                            TextView textView = new TextView(Activity2.this);
                            textView.setText("Введите название заметки:");
                            textView.setTextColor(Color.BLACK);
                            textView.setTextSize(16);
                            container.addView(textView);

                            // edit text - пользователь вводит заметку
                            final EditText input_name = new EditText(Activity2.this);
                            // Filled from buffer_name_note, so a name typed before a cancel
                            // reappears. The first opening in an instance gets an empty string.
                            input_name.setText(buffer_name_note);
                            input_name.setTextColor(Color.rgb(148, 0, 106));
                            input_name.setTextSize(16);
                            input_name.setTypeface(null, Typeface.BOLD_ITALIC);
                            input_name.setSingleLine(false);
                            // Names are cut at 200 characters as they are typed.
                            // setSingleLine(false) lets a long name wrap instead of scrolling
                            // sideways.
                            input_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                            container.addView(input_name);

                            // задаём описание заметки

                            // line
                            LinearLayout layout6 = new LinearLayout(Activity2.this);
                            layout6.setOrientation(LinearLayout.HORIZONTAL);
                            layout6.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            layout6.setMinimumHeight((int) (10 * density + 0.5f));
                            container.addView(layout6);

                            // text view - текст
                            TextView textView_text = new TextView(Activity2.this);
                            textView_text.setText("Введите текст заметки:");
                            textView_text.setTextColor(Color.BLACK);
                            textView_text.setTextSize(16);
                            container.addView(textView_text);

                            // edit text - описание
                            final EditText input_text = new EditText(Activity2.this);
                            // Like the name field, the text field reopens with what was typed
                            // before a cancel.
                            input_text.setText(buffer_text_note);
                            input_text.setTextSize(16);
                            input_text.setTypeface(null, Typeface.BOLD_ITALIC);
                            input_text.setTextColor(Color.rgb(148, 0, 106));
                            input_text.setSingleLine(false);
                            // Note bodies are limited to 20000 characters. TOP|LEFT gravity keeps
                            // the first line in the top-left corner as the field grows.
                            input_text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20000)});
                            input_text.setGravity(Gravity.TOP | Gravity.LEFT);

                            container.addView(input_text);

                            // задаём возможность вставки символов

                            // line smile

                            LinearLayout layout8 = new LinearLayout(Activity2.this);
                            layout8.setOrientation(LinearLayout.HORIZONTAL);
                            layout8.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            layout8.setMinimumHeight((int) (10 * density + 0.5f));  // set a custom minimum height of layout
                            container.addView(layout8);

                            // button to set smiles
                            Button button_smile = new Button(Activity2.this);
                            // Opens a second dialog over the form. Symbols tapped there go into
                            // the text field at its cursor, never into the name.
                            button_smile.setText("Вставить символ ☺");
                            button_smile.setTextColor(Color.BLACK);
                            button_smile.setTextSize(16);
                            button_smile.setGravity(Gravity.CENTER);
                            button_smile.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            // Same posted-dialog pattern. The progress dialog built here replaces
                            // the one the field held before.
                            button_smile.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // loading...
                                    progressDialog = new ProgressDialog(Activity2.this);
                                    progressDialog.setMessage("Загрузка... ");
                                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
                                    progressDialog.setIndeterminate(true);
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    new Thread(new Runnable() {
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // This try covers only the symbol dialog. On failure
                                                    // the form stays open and a toast reports it.
                                                    try {
                                                        // установить новый диалог
                                                        AlertDialog.Builder alert = new AlertDialog.Builder(Activity2.this);
                                                        alert.setIcon(R.mipmap.ic_launcher);
                                                        alert.setCancelable(false);
                                                        alert.setTitle("Вставка символов ");

                                                        // dialog smile click

                                                        final ScrollView scrollView = new ScrollView(Activity2.this);
                                                        // для задания параметров
                                                        LinearLayout.LayoutParams layoutParams_scroll = new LinearLayout.LayoutParams(
                                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                                LinearLayout.LayoutParams.MATCH_PARENT);
                                                        scrollView.setLayoutParams(layoutParams_scroll);

                                                        scrollView.setScrollbarFadingEnabled(false);

                                                        LinearLayout container = new LinearLayout(Activity2.this);

                                                        container.setOrientation(LinearLayout.VERTICAL);
                                                        // для задания параметров
                                                        LinearLayout.LayoutParams layoutParams_layout = new LinearLayout.LayoutParams(
                                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                                LinearLayout.LayoutParams.MATCH_PARENT);
                                                        layoutParams_layout.height = (int) (4 * density + 0.5f);
                                                        container.setLayoutParams(layoutParams_layout);
                                                        container.setPadding((int) (10 * density + 0.5f),
                                                                (int) (5 * density + 0.5f),
                                                                (int) (10 * density + 0.5f),
                                                                (int) (0 * density + 0.5f));

                                                        LinearLayout layout6 = new LinearLayout(Activity2.this);
                                                        layout6.setOrientation(LinearLayout.HORIZONTAL);
                                                        layout6.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                                        layout6.setMinimumHeight((int) (2 * density + 0.5f));  // set a custom minimum height of layout
                                                        layout6.setBackgroundColor(Color.rgb(0, 0, 0));
                                                        container.addView(layout6);

                                                        // smile

                                                        final HorizontalScrollView layout_smiles = new HorizontalScrollView(Activity2.this);
                                                        layout_smiles.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                                        layout_smiles.setScrollbarFadingEnabled(false);

                                                        final LinearLayout layout_smile = new LinearLayout(Activity2.this);
                                                        layout_smile.setOrientation(LinearLayout.HORIZONTAL);
                                                        layout_smile.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                                        layout_smile.setPadding((int) (5 * density + 0.5f),
                                                                (int) (0 * density + 0.5f),
                                                                (int) (5 * density + 0.5f),
                                                                (int) (7 * density + 0.5f));

                                                        layout_smile.setBackgroundColor(Color.rgb(232, 232, 232));

                                                        // Symbols are separated by single spaces. split(" ")
                                                        // yields one token per symbol and drops the empty
                                                        // token after the final space.
                                                        String smiles_string = "☺ ッ ✽ ✿ ❀ ❋ ✤ ❁ ❃ ❇ ❈ ❉ ❋ ❆ ★ ☆ ✪ ✫ ✯ ✡ ✵ ❉ ✺ ✹ ✸ ✶ ✷ ✵ ✴ ✳ 🔯 🌠 🌟 ✦ ✧ ღ ❤ ♡ ♥ ♠ ♣ ♦ ♪ ☎ ♔ ♕ ♖ ♗ ♘ ♙ ♈ ♉ ♊ ♋ ♌ ♍ ♎ ♏ ♐ ♑ ♒ ♓ ← ↑ → ↓ ↔ ↕ ↖ ↗ ↘ ↙ ▲ ▼ ◀ ▶ ➔ ➘ ➙ ➚ ➛ ➜ ➝ ➞ ➟ ➠ ➡ ➢ ➣ ➤ ➥ ➦ ↪ ↩ ↚ ↛ ↜ ↝ ↞ ↟ ↠ ↡ ↢ ↣ ↤ ↦ ↥ ↧ ↨ ↫ ↺ ↻ ⇎ ⇔ ◀ ▶ ✓ ✔ ✗ ✘ $ € £ ¥ ₱ ± — ✕ ∅ ∆ ∇ ∈ ∉ ∑ √ ∼ № ℃ ℉ ≠ ≤ ≥ ‰ ∫ ½ ⅓ ¼ ⅛ ⅔ ¾ ⅜ ⅝ ⅞ Ⅰ Ⅱ Ⅲ Ⅳ Ⅵ Ⅶ Ⅷ Ⅸ Ⅹ Ⅺ Ⅻ ❶ ❷ ❸ ❹ ❺ ❻ ❼ ❽ ❾ ❿ ① ② ③ ④ ⑤ ⑥ ⑦ ⑧ ⑨ ⑩ ⑪ ⑫ ⑬ ⑭ ⑮ ⑯ ⑰ ⑱ ⑲ ⑳ α β γ δ ε ζ η θ ι κ λ μ ν ξ ο π ρ σ τ υ φ χ ψ ω 💋 💛 💙 💜 💚 ❤ 💔 💗 💓 💕 💖 💞 💘 💌 💟 💝 🎁 🎀 🎈 🎅 👶 👧 👦 👨 👩 👴 👵 👮 👷 👰 👸 💂 💁 💆 💇 👼 💏 💑 👫 👪 🙆 🙋 🙎 🙍 🙇 🙌 👍 👎 👌 👊 ✊ ✌ 👐 👋 ✋ 👆 👇 👉 👈 👏 💪 🎉 🎊 🎭  🎤 🎥 🎦 🎧 🎩 🎪 🎫 🎬 👑 🎩 🎓 👒 🎽 👔 👕 👗 👚 👖 👙 👘 👟 👞 👠 👡 👢 👣 👛 👜 👝 💼 👓 ✂ 📌 📍 📎 ✏ ✒ 📏 📐 📕 📘 📗 📙 📖 📚 📔 📓 📒 📝 🎒 📁 📂 📆 📅 📋 ⚽ ⚾ 🏈 🎾 🏀 🎱 🎮 🎯 🎲 🎳 🏂 🏆 🏄 🏊 🎿 🎹 🎸 🎻 🎺 🎷 ⚠ ⚡ ♨ ⚓ ⌚ ⌛ 💢 ✇ 🌏 ☎ ☏ ✆ 📞 📱 📲 📳 📴 📧 @ ✉ 📪 📫 📮 🎼 🎵 🎶 ⛲ 🌅 🌄 🌃 🌆 🌇 🌁 🌉 🌊 🌈 🌋 🌌 🌠 🎇 🎆 🎢 🎡 🎠 🗻 🗽 🗾 🗼 🎑 🎏 🎐 ☀ ☁ ⛅ ☔ ❄ ⛄ 🌑 🌓 🌔 🌕 🌙 🌛 🐋 🐙 🐚 🐟 🎣 🐠 🐡 🐢 🐬 🐳 🐸 🐊 🐲 🐉 🐔 🐓 🐤 🐥 🐣 🐦 🐧 🐂 🐄 🐃 🐮 🐆 🐇 🐰 🐈 🐎 🐏 🐐 🐑 🐕 🐖 🐱 🐷 🐽 🐶 🐴 🐀 🐭 🐁 🐅 🐍 🐒 🐗 🐘 🐨 🐪 🐫 🐯 🐵 🙈 🙊 🙉 🐹 🐻 🐼 🐺 🐾 🐩 🐝 🐜 🐞 🐛 🐌 💐 🌸 🌷 🌹 🌻 🌼 💮 🌺 🍀 🍁 🍃 🍂 🌿 🌾 🌵 🌱 🌴 🌳 🎍 🌲 🎄 🎋 🌽 🍄 🍅 🍆 🍇 🍈 🍉 🍊 🍋 🍌 🍍 🍎 🍏 🍑 🍓 🍒 🍐 🌰 🎃 ▒ ▓ █ ❏ ❐ ❑ ❒ ";
                                                        // count cycles from 1 to 7 to deal the tokens
                                                        // round-robin into the seven column strings, each
                                                        // token followed by a space.
                                                        Integer count = 0;
                                                        String str1 = "";
                                                        String str2 = "";
                                                        String str3 = "";
                                                        String str4 = "";
                                                        String str5 = "";
                                                        String str6 = "";
                                                        String str7 = "";

                                                        // деление строки на подстроки

                                                        String[] smiles_str = smiles_string.split(" ");

                                                        // распределение по подстрокам
                                                        for (int i = 0; i < smiles_str.length; i++) {
                                                            // Token 1 goes to str1, token 2 to str2, and so on
                                                            // up to token 7 in str7. Token 8 then lands in str1
                                                            // again, so column k holds tokens k, k+7, k+14 and
                                                            // so on.
                                                            count = count + 1;

                                                            if (count == 1) {
                                                                str1 = str1 + smiles_str[i].trim() + " ";
                                                            }
                                                            if (count == 2) {
                                                                str2 = str2 + smiles_str[i].trim() + " ";
                                                            }
                                                            if (count == 3) {
                                                                str3 = str3 + smiles_str[i].trim() + " ";
                                                            }
                                                            if (count == 4) {
                                                                str4 = str4 + smiles_str[i].trim() + " ";
                                                            }
                                                            if (count == 5) {
                                                                str5 = str5 + smiles_str[i].trim() + " ";
                                                            }
                                                            if (count == 6) {
                                                                str6 = str6 + smiles_str[i].trim() + " ";
                                                            }
                                                            if (count == 7) {
                                                                str7 = str7 + smiles_str[i] + " ";
                                                                // Resetting to 0 after the seventh token makes the
                                                                // next increment yield 1 and restart the deal at
                                                                // column 1.
                                                                count = 0;
                                                            }
                                                        }


                                                        // The horizontal scroller with layout_smile goes
                                                        // into the container before the grid, so it sits
                                                        // directly under the black rule.
                                                        layout_smiles.addView(layout_smile);
                                                        container.addView(layout_smiles);

                                                        // row 1
                                                        // line
                                                        final LinearLayout layout_smile_rows = new LinearLayout(Activity2.this);
                                                        // The grid is one horizontal row of seven vertical
                                                        // columns, one per column string, on the same light
                                                        // grey as the strip above.
                                                        layout_smile_rows.setOrientation(LinearLayout.HORIZONTAL);

                                                        // для создания
                                                        LinearLayout.LayoutParams layoutParams_ = new LinearLayout.LayoutParams(
                                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                                        layout_smile_rows.setLayoutParams(layoutParams_);
                                                        layout_smile_rows.setBackgroundColor(Color.rgb(232, 232, 232));

                                                        // weightSum 9 against seven weight-1 children gives
                                                        // each column one ninth of the free width and leaves
                                                        // two ninths unassigned at the right.
                                                        layout_smile_rows.setWeightSum(9);

                                                        // вес для каждой ячейки
                                                        final LinearLayout layout_smile_row1 = new LinearLayout(Activity2.this);
                                                        layout_smile_row1.setOrientation(LinearLayout.VERTICAL);

                                                        // для создания
                                                        LinearLayout.LayoutParams layoutParams_row = new LinearLayout.LayoutParams(
                                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                                        // This one LayoutParams object is set on all seven
                                                        // columns, so they share width rules and weight.
                                                        layoutParams_row.weight = 1;

                                                        layout_smile_row1.setLayoutParams(layoutParams_row);
                                                        layout_smile_row1.setPadding((int) (1 * density + 0.5f),
                                                                (int) (5 * density + 0.5f),
                                                                (int) (1 * density + 0.5f),
                                                                (int) (7 * density + 0.5f));
                                                        layout_smile_row1.setBackgroundColor(Color.rgb(232, 232, 232));

                                                        // массив для распределения 1 строки
                                                        String[] smiles_str_row1 = str1.split(" ");

                                                        // заполняем строку
                                                        for (int i = 0; i < smiles_str_row1.length; i++) {
                                                            // смайл - текст
                                                            final TextView smile1 = new TextView(Activity2.this);
                                                            // Each token of the column string becomes its own
                                                            // 25sp TextView stacked in the column in dealt
                                                            // order.
                                                            smile1.setText(smiles_str_row1[i]);
                                                            smile1.setTextColor(Color.BLACK);
                                                            smile1.setTextSize(25);
                                                            // A tap fades the symbol and then inserts it at the
                                                            // start of the text field's selection. When a range
                                                            // is selected, the symbol goes in front of it and
                                                            // nothing is replaced.
                                                            smile1.setOnClickListener(new View.OnClickListener() {
                                                                public void onClick(View v) {
                                                                    Animation button_click = AnimationUtils.loadAnimation(Activity2.this, R.anim.alpha);
                                                                    smile1.startAnimation(button_click);
                                                                    int start = input_text.getSelectionStart();
                                                                    input_text.getText().insert(start, smile1.getText().toString().trim());
                                                                }
                                                            });
                                                            // The symbol is added below those already in column
                                                            // 1.
                                                            layout_smile_row1.addView(smile1);
                                                        }

                                                        layout_smile_rows.addView(layout_smile_row1);

                                                        // row 2
                                                        // line
                                                        final LinearLayout layout_smile_row2 = new LinearLayout(Activity2.this);
                                                        // Columns 2 to 7 repeat column 1's construction.
                                                        // Only the source string differs.
                                                        layout_smile_row2.setOrientation(LinearLayout.VERTICAL);
                                                        // The shared params give column 2 the same width
                                                        // rules as column 1.
                                                        layout_smile_row2.setLayoutParams(layoutParams_row);
                                                        layout_smile_row2.setPadding((int) (1 * density + 0.5f),
                                                                (int) (5 * density + 0.5f),
                                                                (int) (1 * density + 0.5f),
                                                                (int) (7 * density + 0.5f));
                                                        layout_smile_row2.setBackgroundColor(Color.rgb(232, 232, 232));

                                                        // массив для распределения 2 строки
                                                        String[] smiles_str_row2 = str2.split(" ");

                                                        // заполняем строку
                                                        for (int i = 0; i < smiles_str_row2.length; i++) {
                                                            // смайл - текст
                                                            final TextView smile1 = new TextView(Activity2.this);
                                                            // Column 2 shows tokens 2, 9, 16 and so on, each
                                                            // inserting its trimmed text into the note body.
                                                            smile1.setText(smiles_str_row2[i]);
                                                            smile1.setTextColor(Color.BLACK);
                                                            smile1.setTextSize(25);
                                                            smile1.setOnClickListener(new View.OnClickListener() {
                                                                public void onClick(View v) {
                                                                    Animation button_click = AnimationUtils.loadAnimation(Activity2.this, R.anim.alpha);
                                                                    smile1.startAnimation(button_click);
                                                                    int start = input_text.getSelectionStart();
                                                                    input_text.getText().insert(start, smile1.getText().toString().trim());
                                                                }
                                                            });
                                                            layout_smile_row2.addView(smile1);
                                                        }

                                                        // Columns are appended left to right, so column 2
                                                        // sits to the right of column 1.
                                                        layout_smile_rows.addView(layout_smile_row2);

                                                        // row 3
                                                        // line
                                                        final LinearLayout layout_smile_row3 = new LinearLayout(Activity2.this);
                                                        layout_smile_row3.setOrientation(LinearLayout.VERTICAL);
                                                        layout_smile_row3.setLayoutParams(layoutParams_row);
                                                        layout_smile_row3.setPadding((int) (1 * density + 0.5f),
                                                                (int) (5 * density + 0.5f),
                                                                (int) (1 * density + 0.5f),
                                                                (int) (7 * density + 0.5f));
                                                        layout_smile_row3.setBackgroundColor(Color.rgb(232, 232, 232));

                                                        // массив для распределения 3 строки
                                                        String[] smiles_str_row3 = str3.split(" ");

                                                        // заполняем строку
                                                        for (int i = 0; i < smiles_str_row3.length; i++) {
                                                            // смайл - текст
                                                            final TextView smile1 = new TextView(Activity2.this);
                                                            // Column 3 shows tokens 3, 10, 17 and so on.
                                                            smile1.setText(smiles_str_row3[i]);
                                                            smile1.setTextColor(Color.BLACK);
                                                            smile1.setTextSize(25);
                                                            smile1.setOnClickListener(new View.OnClickListener() {
                                                                public void onClick(View v) {
                                                                    Animation button_click = AnimationUtils.loadAnimation(Activity2.this, R.anim.alpha);
                                                                    smile1.startAnimation(button_click);
                                                                    int start = input_text.getSelectionStart();
                                                                    input_text.getText().insert(start, smile1.getText().toString().trim());
                                                                }
                                                            });
                                                            layout_smile_row3.addView(smile1);
                                                        }

                                                        // Column 3 joins the row after column 2.
                                                        layout_smile_rows.addView(layout_smile_row3);

                                                        // row 4
                                                        // line
                                                        final LinearLayout layout_smile_row4 = new LinearLayout(Activity2.this);
                                                        layout_smile_row4.setOrientation(LinearLayout.VERTICAL);
                                                        layout_smile_row4.setLayoutParams(layoutParams_row);
                                                        layout_smile_row4.setPadding((int) (1 * density + 0.5f),
                                                                (int) (5 * density + 0.5f),
                                                                (int) (1 * density + 0.5f),
                                                                (int) (7 * density + 0.5f));
                                                        layout_smile_row4.setBackgroundColor(Color.rgb(232, 232, 232));

                                                        // массив для распределения 4 строки
                                                        String[] smiles_str_row4 = str4.split(" ");

                                                        // заполняем строку
                                                        for (int i = 0; i < smiles_str_row4.length; i++) {
                                                            // смайл - текст
                                                            final TextView smile1 = new TextView(Activity2.this);
                                                            // Column 4 shows tokens 4, 11, 18 and so on.
                                                            smile1.setText(smiles_str_row4[i]);
                                                            smile1.setTextColor(Color.BLACK);
                                                            smile1.setTextSize(25);
                                                            smile1.setOnClickListener(new View.OnClickListener() {
                                                                public void onClick(View v) {
                                                                    Animation button_click = AnimationUtils.loadAnimation(Activity2.this, R.anim.alpha);
                                                                    smile1.startAnimation(button_click);
                                                                    int start = input_text.getSelectionStart();
                                                                    input_text.getText().insert(start, smile1.getText().toString().trim());
                                                                }
                                                            });
                                                            layout_smile_row4.addView(smile1);
                                                        }

                                                        // Column 4 is the middle one of the seven.
                                                        layout_smile_rows.addView(layout_smile_row4);

                                                        // row 5
                                                        // line
                                                        final LinearLayout layout_smile_row5 = new LinearLayout(Activity2.this);
                                                        layout_smile_row5.setOrientation(LinearLayout.VERTICAL);
                                                        layout_smile_row5.setLayoutParams(layoutParams_row);
                                                        layout_smile_row5.setPadding((int) (1 * density + 0.5f),
                                                                (int) (5 * density + 0.5f),
                                                                (int) (1 * density + 0.5f),
                                                                (int) (7 * density + 0.5f));
                                                        layout_smile_row5.setBackgroundColor(Color.rgb(232, 232, 232));

                                                        // массив для распределения 5 строки
                                                        String[] smiles_str_row5 = str5.split(" ");

                                                        // заполняем строку
                                                        for (int i = 0; i < smiles_str_row5.length; i++) {
                                                            // смайл - текст
                                                            final TextView smile1 = new TextView(Activity2.this);
                                                            // Column 5 shows tokens 5, 12, 19 and so on.
                                                            smile1.setText(smiles_str_row5[i]);
                                                            smile1.setTextColor(Color.BLACK);
                                                            smile1.setTextSize(25);
                                                            smile1.setOnClickListener(new View.OnClickListener() {
                                                                public void onClick(View v) {
                                                                    Animation button_click = AnimationUtils.loadAnimation(Activity2.this, R.anim.alpha);
                                                                    smile1.startAnimation(button_click);
                                                                    int start = input_text.getSelectionStart();
                                                                    input_text.getText().insert(start, smile1.getText().toString().trim());
                                                                }
                                                            });
                                                            layout_smile_row5.addView(smile1);
                                                        }

                                                        // Column 5 joins the row after column 4.
                                                        layout_smile_rows.addView(layout_smile_row5);

                                                        // row 6
                                                        // line
                                                        final LinearLayout layout_smile_row6 = new LinearLayout(Activity2.this);
                                                        layout_smile_row6.setOrientation(LinearLayout.VERTICAL);
                                                        layout_smile_row6.setLayoutParams(layoutParams_row);
                                                        layout_smile_row6.setPadding((int) (1 * density + 0.5f),
                                                                (int) (5 * density + 0.5f),
                                                                (int) (1 * density + 0.5f),
                                                                (int) (7 * density + 0.5f));
                                                        layout_smile_row6.setBackgroundColor(Color.rgb(232, 232, 232));

                                                        // массив для распределения 6 строки
                                                        String[] smiles_str_row6 = str6.split(" ");

                                                        // заполняем строку
                                                        for (int i = 0; i < smiles_str_row6.length; i++) {
                                                            // смайл - текст
                                                            final TextView smile1 = new TextView(Activity2.this);
                                                            // Column 6 shows tokens 6, 13, 20 and so on.
                                                            smile1.setText(smiles_str_row6[i]);
                                                            smile1.setTextColor(Color.BLACK);
                                                            smile1.setTextSize(25);
                                                            smile1.setOnClickListener(new View.OnClickListener() {
                                                                public void onClick(View v) {
                                                                    Animation button_click = AnimationUtils.loadAnimation(Activity2.this, R.anim.alpha);
                                                                    smile1.startAnimation(button_click);
                                                                    int start = input_text.getSelectionStart();
                                                                    input_text.getText().insert(start, smile1.getText().toString().trim());
                                                                }
                                                            });
                                                            layout_smile_row6.addView(smile1);
                                                        }

                                                        // Column 6 joins the row after column 5.
                                                        layout_smile_rows.addView(layout_smile_row6);

                                                        // row 7
                                                        // line
                                                        final LinearLayout layout_smile_row7 = new LinearLayout(Activity2.this);
                                                        layout_smile_row7.setOrientation(LinearLayout.VERTICAL);
                                                        layout_smile_row7.setLayoutParams(layoutParams_row);
                                                        layout_smile_row7.setPadding((int) (1 * density + 0.5f),
                                                                (int) (5 * density + 0.5f),
                                                                (int) (1 * density + 0.5f),
                                                                (int) (7 * density + 0.5f));
                                                        layout_smile_row7.setBackgroundColor(Color.rgb(232, 232, 232));

                                                        // массив для распределения 7 строки
                                                        String[] smiles_str_row7 = str7.split(" ");

                                                        // заполняем строку
                                                        for (int i = 0; i < smiles_str_row7.length; i++) {
                                                            // смайл - текст
                                                            final TextView smile1 = new TextView(Activity2.this);
                                                            // Column 7 shows tokens 7, 14, 21 and so on, the
                                                            // ones dealt when count reaches 7.
                                                            smile1.setText(smiles_str_row7[i]);
                                                            smile1.setTextColor(Color.BLACK);
                                                            smile1.setTextSize(25);
                                                            smile1.setOnClickListener(new View.OnClickListener() {
                                                                public void onClick(View v) {
                                                                    Animation button_click = AnimationUtils.loadAnimation(Activity2.this, R.anim.alpha);
                                                                    smile1.startAnimation(button_click);
                                                                    int start = input_text.getSelectionStart();
                                                                    input_text.getText().insert(start, smile1.getText().toString().trim());
                                                                }
                                                            });
                                                            layout_smile_row7.addView(smile1);
                                                        }

                                                        // The last column fills seven of the nine weight
                                                        // shares.
                                                        layout_smile_rows.addView(layout_smile_row7);

                                                        // The finished grid is the container's last child,
                                                        // below the scroller strip.
                                                        container.addView(layout_smile_rows);

                                                        //end smiles
                                                        scrollView.addView(container);

                                                        // end dialog
                                                        alert.setView(scrollView);

                                                        // button cancel
                                                        alert.setNegativeButton("Закрыть", new DialogInterface.OnClickListener() {
                                                            // The picker has only a close button. Inserted
                                                            // symbols are already in the text field, so closing
                                                            // loses nothing.
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                dialog.cancel();
                                                            }
                                                        });
                                                        // show
                                                        alert.show();

                                                    } catch (Exception e) {
                                                        // The trace goes to the log before the toast is
                                                        // shown.
                                                        e.printStackTrace();
                                                        Toast.makeText(getApplicationContext(), "Невозможно загрузить символы =(", Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                            });

                                            // loading...
                                            progressDialog.dismiss();
                                        }
                                    }).start();


                                }
                            });

                            // Placed after the text field, so the symbol button sits between the
                            // note body and the colour row.
                            container.addView(button_smile);

                            // задаём цвет заметки

                            // line
                            LinearLayout layout5 = new LinearLayout(Activity2.this);
                            layout5.setOrientation(LinearLayout.HORIZONTAL);
                            layout5.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            layout5.setMinimumHeight((int) (10 * density + 0.5f));  // set a custom minimum height of layout
                            container.addView(layout5);

                            // text view - цвет
                            TextView textView_color = new TextView(Activity2.this);
                            // The label heads a row of seven swatches, numbered 1 to 7 from left
                            // to right.
                            textView_color.setText("Выберите цвет заметки:");
                            textView_color.setTextColor(Color.BLACK);
                            textView_color.setTextSize(16);
                            container.addView(textView_color);

                            // задание параметров
                            LinearLayout.LayoutParams layoutColor = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Each swatch gets 5 dp side margins and weight 1. At density 2.0 each
                            // margin is (int)(10.5) = 10 px. One params object serves all seven
                            // swatches.
                            layoutColor.setMargins((int) (5 * density + 0.5f), (int) (0 * density + 0.5f), (int) (5 * density + 0.5f), (int) (0 * density + 0.5f));
                            layoutColor.weight = 1;

                            // line color
                            LinearLayout layout4 = new LinearLayout(Activity2.this);
                            layout4.setOrientation(LinearLayout.HORIZONTAL);
                            // для создания
                            layout4.setWeightSum(7);

                            // The row's weightSum of 7 equals the swatches' combined weight, so
                            // the free width is shared out fully among them. The 3 dp padding
                            // insets the row.
                            layout4.setPadding((int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f));
                            layout4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                            // dialog color

                            // color 1 - rgb(255, 179, 186)
                            final LinearLayout layout_color_1 = new LinearLayout(Activity2.this);
                            // All seven wrappers exist before any click listener is set, because
                            // each listener must reach all seven to clear the others' frames.
                            final LinearLayout layout_color_2 = new LinearLayout(Activity2.this);
                            final LinearLayout layout_color_3 = new LinearLayout(Activity2.this);
                            final LinearLayout layout_color_4 = new LinearLayout(Activity2.this);
                            final LinearLayout layout_color_5 = new LinearLayout(Activity2.this);
                            final LinearLayout layout_color_6 = new LinearLayout(Activity2.this);
                            final LinearLayout layout_color_7 = new LinearLayout(Activity2.this);

                            layout_color_1.setOrientation(LinearLayout.HORIZONTAL);
                            layout_color_1.setLayoutParams(layoutColor);
                            layout_color_1.setGravity(Gravity.CENTER_HORIZONTAL);

                            // The 3 dp padding around each swatch is the area that turns black
                            // when the swatch is picked, drawing a frame around it.
                            layout_color_1.setPadding((int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f));
                            final ImageView imageView1 = new ImageView(Activity2.this);
                            // An ImageView with only a background colour has no content size of
                            // its own, so these minimums make each swatch 40 by 40 dp.
                            imageView1.setMinimumHeight((int) (40 * density + 0.5f));
                            imageView1.setMinimumWidth((int) (40 * density + 0.5f));
                            imageView1.setBackgroundColor(Color.rgb(255, 179, 186));
                            // обработчик нажатий
                            imageView1.setOnClickListener(new View.OnClickListener() {
                                // Picking a swatch frames it in black, clears the other six frames
                                // and stores its index. Only the last pick counts, and picking
                                // none leaves color at 0.
                                public void onClick(View v) {
                                    // устанавливаем цвета
                                    layout_color_1.setBackgroundColor(Color.BLACK);

                                    layout_color_2.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_3.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_4.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_5.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_6.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_7.setBackgroundColor(Color.TRANSPARENT);

                                    // задаём цвет заметки
                                    color = 1;
                                }
                            });

                            layout_color_1.addView(imageView1);

                            layout4.addView(layout_color_1);

                            // color 2 - rgb(255, 223, 186)

                            layout_color_2.setOrientation(LinearLayout.HORIZONTAL);
                            layout_color_2.setLayoutParams(layoutColor);
                            layout_color_2.setGravity(Gravity.CENTER_HORIZONTAL);

                            layout_color_2.setPadding((int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f));
                            // Swatch 2 stores 2, which the tiles draw with round_button2.
                            ImageView imageView2 = new ImageView(Activity2.this);
                            imageView2.setMinimumHeight((int) (40 * density + 0.5f));
                            imageView2.setMinimumWidth((int) (40 * density + 0.5f));
                            imageView2.setBackgroundColor(Color.rgb(255, 223, 186));
                            // обработчик нажатий
                            imageView2.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // устанавливаем цвета
                                    layout_color_2.setBackgroundColor(Color.BLACK);

                                    layout_color_1.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_3.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_4.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_5.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_6.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_7.setBackgroundColor(Color.TRANSPARENT);

                                    // задаём цвет заметки
                                    color = 2;
                                }
                            });

                            layout_color_2.addView(imageView2);

                            layout4.addView(layout_color_2);


                            // color 3 - rgb(255, 255, 186)

                            layout_color_3.setOrientation(LinearLayout.HORIZONTAL);
                            layout_color_3.setLayoutParams(layoutColor);
                            layout_color_3.setGravity(Gravity.CENTER_HORIZONTAL);

                            layout_color_3.setPadding((int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f));
                            // Swatch 3 stores 3, drawn with round_button3 on the tile.
                            ImageView imageView3 = new ImageView(Activity2.this);
                            imageView3.setMinimumHeight((int) (40 * density + 0.5f));
                            imageView3.setMinimumWidth((int) (40 * density + 0.5f));
                            imageView3.setBackgroundColor(Color.rgb(255, 255, 186));
                            // обработчик нажатий
                            imageView3.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // устанавливаем цвета
                                    layout_color_3.setBackgroundColor(Color.BLACK);

                                    layout_color_1.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_2.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_4.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_5.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_6.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_7.setBackgroundColor(Color.TRANSPARENT);

                                    // задаём цвет заметки
                                    color = 3;
                                }
                            });

                            layout_color_3.addView(imageView3);

                            layout4.addView(layout_color_3);

                            // color 4 - rgb(186, 255, 201)

                            layout_color_4.setOrientation(LinearLayout.HORIZONTAL);
                            layout_color_4.setLayoutParams(layoutColor);
                            layout_color_4.setGravity(Gravity.CENTER_HORIZONTAL);

                            layout_color_4.setPadding((int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f));
                            // Swatch 4 stores 4, drawn with round_button4 on the tile.
                            ImageView imageView4 = new ImageView(Activity2.this);
                            imageView4.setMinimumHeight((int) (40 * density + 0.5f));
                            imageView4.setMinimumWidth((int) (40 * density + 0.5f));
                            imageView4.setBackgroundColor(Color.rgb(186, 255, 201));
                            // обработчик нажатий
                            imageView4.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // устанавливаем цвета
                                    layout_color_4.setBackgroundColor(Color.BLACK);

                                    layout_color_1.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_2.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_3.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_5.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_6.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_7.setBackgroundColor(Color.TRANSPARENT);

                                    // задаём цвет заметки
                                    color = 4;
                                }
                            });

                            layout_color_4.addView(imageView4);

                            layout4.addView(layout_color_4);


                            // color 5 - rgb(186, 225, 255)

                            layout_color_5.setOrientation(LinearLayout.HORIZONTAL);
                            layout_color_5.setLayoutParams(layoutColor);
                            layout_color_5.setGravity(Gravity.CENTER_HORIZONTAL);

                            layout_color_5.setPadding((int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f));
                            // Swatch 5 stores 5, drawn with round_button5 on the tile.
                            ImageView imageView5 = new ImageView(Activity2.this);
                            imageView5.setMinimumHeight((int) (40 * density + 0.5f));
                            imageView5.setMinimumWidth((int) (40 * density + 0.5f));
                            imageView5.setBackgroundColor(Color.rgb(186, 225, 255));
                            // обработчик нажатий
                            imageView5.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // устанавливаем цвета
                                    layout_color_5.setBackgroundColor(Color.BLACK);

                                    layout_color_1.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_2.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_3.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_4.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_6.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_7.setBackgroundColor(Color.TRANSPARENT);

                                    // задаём цвет заметки
                                    color = 5;
                                }
                            });

                            layout_color_5.addView(imageView5);

                            layout4.addView(layout_color_5);

                            // color 6 - rgb(213, 186, 255)

                            layout_color_6.setOrientation(LinearLayout.HORIZONTAL);
                            layout_color_6.setLayoutParams(layoutColor);
                            layout_color_6.setGravity(Gravity.CENTER_HORIZONTAL);

                            layout_color_6.setPadding((int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f));
                            // Swatch 6 stores 6, drawn with round_button6 on the tile.
                            ImageView imageView6 = new ImageView(Activity2.this);
                            imageView6.setMinimumHeight((int) (40 * density + 0.5f));
                            imageView6.setMinimumWidth((int) (40 * density + 0.5f));
                            imageView6.setBackgroundColor(Color.rgb(213, 186, 255));
                            // обработчик нажатий
                            imageView6.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // устанавливаем цвета
                                    layout_color_6.setBackgroundColor(Color.BLACK);

                                    layout_color_1.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_2.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_3.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_4.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_5.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_7.setBackgroundColor(Color.TRANSPARENT);

                                    // задаём цвет заметки
                                    color = 6;
                                }
                            });

                            layout_color_6.addView(imageView6);

                            layout4.addView(layout_color_6);

                            // color 7 - rgb(196, 196, 196)

                            layout_color_7.setOrientation(LinearLayout.HORIZONTAL);
                            layout_color_7.setLayoutParams(layoutColor);
                            layout_color_7.setGravity(Gravity.CENTER_HORIZONTAL);

                            layout_color_7.setPadding((int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f),
                                    (int) (3 * density + 0.5f));
                            // Swatch 7 stores 7, the same index the Save handler substitutes when
                            // no swatch was picked.
                            ImageView imageView7 = new ImageView(Activity2.this);
                            imageView7.setMinimumHeight((int) (40 * density + 0.5f));
                            imageView7.setMinimumWidth((int) (40 * density + 0.5f));
                            imageView7.setBackgroundColor(Color.rgb(196, 196, 196));
                            // обработчик нажатий
                            imageView7.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // устанавливаем цвета
                                    layout_color_7.setBackgroundColor(Color.BLACK);

                                    layout_color_1.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_2.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_3.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_4.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_5.setBackgroundColor(Color.TRANSPARENT);
                                    layout_color_6.setBackgroundColor(Color.TRANSPARENT);

                                    // задаём цвет заметки
                                    color = 7;
                                }
                            });

                            layout_color_7.addView(imageView7);

                            layout4.addView(layout_color_7);

                            container.addView(layout4);

                            // задаём фото к заметке

                            // line
                            LinearLayout layout7 = new LinearLayout(Activity2.this);
                            layout7.setOrientation(LinearLayout.HORIZONTAL);
                            LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            // The image row starts 60 dp tall, enough for the camera icon before a
                            // picture is chosen.
                            layoutParamsImage.height = (int) (60 * density + 0.5f);
                            layout7.setLayoutParams(layoutParamsImage);

                            // add button

                            button = new ImageButton(Activity2.this);
                            // Assigned to the field rather than a local, so onActivityResult can
                            // put the chosen picture on this button later.
                            button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            button.setPadding((int) (10 * density + 0.5f),
                                    (int) (10 * density + 0.5f),
                                    (int) (10 * density + 0.5f),
                                    (int) (10 * density + 0.5f));
                            // FIT_CENTER scales the icon or picked picture to fit inside the
                            // padded button without changing its proportions.
                            button.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            button.setImageResource(R.mipmap.camera);
                            button.setOnClickListener(new View.OnClickListener() {
                                // Before asking for a source, the click raises the image row's
                                // LayoutParams height from 60 to 200 dp so a picture has room. The
                                // row picks up the new height at its next layout pass.
                                public void onClick(View v) {
                                    // задаём новые размеры кнопки
                                    layoutParamsImage.height = (int) (200 * density + 0.5f);

                                    // установить новый диалог
                                    AlertDialog.Builder alert = new AlertDialog.Builder(Activity2.this);

                                    alert.setIcon(R.mipmap.ic_launcher);
                                    alert.setCancelable(false);

                                    alert.setTitle("Загрузка изображения ");

                                    // dialog

                                    LinearLayout container = new LinearLayout(Activity2.this);
                                    container.setOrientation(LinearLayout.VERTICAL);

                                    // для задания параметров
                                    LinearLayout.LayoutParams layoutParams_layout = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.MATCH_PARENT);
                                    layoutParams_layout.height = (int) (4 * density + 0.5f);
                                    container.setLayoutParams(layoutParams_layout);

                                    container.setPadding((int) (10 * density + 0.5f),
                                            (int) (5 * density + 0.5f),
                                            (int) (10 * density + 0.5f),
                                            (int) (0 * density + 0.5f));

                                    LinearLayout layout6 = new LinearLayout(Activity2.this);
                                    layout6.setOrientation(LinearLayout.HORIZONTAL);
                                    layout6.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                    layout6.setMinimumHeight((int) (2 * density + 0.5f));  // set a custom minimum height of layout
                                    layout6.setBackgroundColor(Color.rgb(0, 0, 0));
                                    container.addView(layout6);

                                    // end dialog
                                    alert.setView(container);

                                    // кнопка положительного ответа
                                    alert.setPositiveButton("Включить камеру", new DialogInterface.OnClickListener() {
                                        // No EXTRA_OUTPUT is given, so the camera returns a small
                                        // bitmap in the result's extras with no Uri.
                                        // onActivityResult tells the two sources apart by that
                                        // missing Uri.
                                        public void onClick(DialogInterface dialog, int id) {
                                            // интент для камеры
                                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            // вызов данного интента
                                            startActivityForResult(cameraIntent, pick_image);
                                        }
                                    });

                                    // кнопка нейтрального ответа
                                    alert.setNeutralButton("Открыть галерею", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                                            photoPickerIntent.setType("image/*");
                                            startActivityForResult(photoPickerIntent, pick_image);

                                        }
                                    });

                                    // кнопка отказа
                                    alert.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                                    alert.show();
                                }
                            });

                            layout7.addView(button);

                            container.addView(layout7);

                            // ошибка о незаполненности полей

                            final TextView textView1 = new TextView(Activity2.this);
                            // The error line starts invisible. The Save handler shows it and
                            // switches its text between the missing-field and password-mismatch
                            // messages.
                            textView1.setText("Пожалуйста, заполните поля, выделенные красным цветом!");
                            textView1.setTextColor(Color.RED);
                            textView1.setTextSize(13);
                            textView1.setVisibility(View.INVISIBLE);
                            container.addView(textView1);

                            // create password

                            final CheckBox checkBox = new CheckBox(Activity2.this);
                            // Ticking the box shows the password block and sets password to 1.
                            // Unticking removes the block and sets it back to 0.
                            checkBox.setText("Установить пароль для заметки");
                            checkBox.setTextColor(Color.BLACK);
                            checkBox.setTextSize(16);

                            //line + text view + edit text
                            // линия поля пароля
                            final LinearLayout layout14 = new LinearLayout(Activity2.this);
                            layout14.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams LayoutParams14 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // A 30 dp left margin indents the password block under the checkbox.
                            LayoutParams14.setMargins((int) (30 * density + 0.5f), (int) (0 * density + 0.5f), (int) (5 * density + 0.5f), (int) (0 * density + 0.5f));

                            layout14.setLayoutParams(LayoutParams14);
                            layout14.setMinimumHeight((int) (10 * density + 0.5f));

                            // text view - вводите пароль
                            final TextView textView_2 = new TextView(Activity2.this);
                            textView_2.setText("Введите пароль: ");
                            textView_2.setTextColor(Color.BLACK);
                            textView_2.setTextSize(16);
                            layout14.addView(textView_2);

                            // строка ввода пароля
                            final EditText input_password_1 = new EditText(Activity2.this);
                            input_password_1.setText("");
                            input_password_1.setTextSize(16);
                            input_password_1.setTextColor(Color.BLACK);

                            // пароль по умолчаниюю скрыт
                            input_password_1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            input_password_1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                            // Both entry fields are limited to 25 characters, the same limit as
                            // the prompt that unlocks the note later.
                            input_password_1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
                            input_password_1.setSelection(input_password_1.getText().length());

                            layout14.addView(input_password_1);

                            // text view - вводите пароль ещё раз
                            final TextView textView_3 = new TextView(Activity2.this);
                            textView_3.setText("Введите пароль ещё раз: ");
                            textView_3.setTextColor(Color.BLACK);
                            textView_3.setTextSize(16);
                            layout14.addView(textView_3);

                            // строка ввода пароля ещё раз
                            final EditText input_password_2 = new EditText(Activity2.this);
                            input_password_2.setText("");
                            input_password_2.setTextSize(16);
                            input_password_2.setTextColor(Color.BLACK);

                            // пароль по умолчаниюю скрыт
                            input_password_2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            input_password_2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            input_password_2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
                            input_password_2.setSelection(input_password_2.getText().length());

                            layout14.addView(input_password_2);

                            // обработчик согласия на ввод пароля
                            checkBox.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The checkbox is the container's last child, so addView puts
                                    // the password block directly under it. removeView takes it
                                    // out again while the typed passwords stay in the fields.
                                    if (checkBox.isChecked()) {
                                        container.addView(layout14);
                                        password = 1;
                                    } else {
                                        container.removeView(layout14);
                                        password = 0;
                                    }
                                }
                            });
                            container.addView(checkBox);

                            // end dialog
                            scrollView.addView(container);

                            // end dialog
                            alert.setView(scrollView);

                            // button ok
                            alert.setPositiveButton("Сохранить", new DialogInterface.OnClickListener() {
                                // This empty listener only makes the builder create the Save
                                // button. The real handler is attached after show.
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });

                            // button cancel
                            alert.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                                // Only name and text go to the buffers. The colour, checkbox,
                                // passwords and image are not kept for the next opening.
                                public void onClick(DialogInterface dialog, int id) {
                                    // сохраняем введённое в буфер
                                    buffer_name_note = input_name.getText().toString();
                                    buffer_text_note = input_text.getText().toString();

                                    dialog.cancel();
                                }
                            });

                            // create and show must come before getButton, which returns the button
                            // only once the dialog is shown. The local named button shadows the
                            // ImageButton field from here on.
                            AlertDialog dialog = alert.create();
                            // show
                            dialog.show();
                            // переопределение слушателя и обработчика слушателя
                            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            // The replaced listener keeps the dialog open while input is invalid.
                            // Only a successful insert cancels it.
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each click first clears the error line and the pink
                                    // highlights, so a field fixed since the last click loses its
                                    // mark.
                                    textView1.setVisibility(View.INVISIBLE);

                                    input_name.setBackgroundColor(Color.TRANSPARENT);
                                    input_password_1.setBackgroundColor(Color.TRANSPARENT);
                                    input_password_2.setBackgroundColor(Color.TRANSPARENT);

                                    // With a password, the name and both password fields are
                                    // required. Without one, only the name is.
                                    if (password == 1) {
                                        // Each empty field is marked separately, so one click
                                        // shows every missing field at once.
                                        if (input_name.length() == 0) {
                                            textView1.setVisibility(View.VISIBLE);
                                            textView1.setText("Пожалуйста, заполните поля, выделенные красным цветом!");
                                            input_name.setBackgroundColor(Color.rgb(255, 179, 186));
                                        }
                                        if (input_password_1.length() == 0) {
                                            textView1.setVisibility(View.VISIBLE);
                                            textView1.setText("Пожалуйста, заполните поля, выделенные красным цветом!");
                                            input_password_1.setBackgroundColor(Color.rgb(255, 179, 186));
                                        }
                                        if (input_password_2.length() == 0) {
                                            textView1.setVisibility(View.VISIBLE);
                                            textView1.setText("Пожалуйста, заполните поля, выделенные красным цветом!");
                                            input_password_2.setBackgroundColor(Color.rgb(255, 179, 186));
                                        }

                                        // The non-short-circuit & evaluates all three lengths. The
                                        // save goes ahead only when each of them is non-zero.
                                        if ((input_name.length() != 0) & (input_password_1.length() != 0) & (input_password_2.length() != 0)) {
                                            textView1.setVisibility(View.INVISIBLE);

                                            input_name.setBackgroundColor(Color.TRANSPARENT);
                                            input_password_1.setBackgroundColor(Color.TRANSPARENT);
                                            input_password_2.setBackgroundColor(Color.TRANSPARENT);

                                            String password1 = input_password_1.getText().toString();
                                            String password2 = input_password_2.getText().toString();

                                            // The two entries must match exactly. On a mismatch
                                            // nothing is saved and the mismatch message replaces
                                            // the missing-field one.
                                            if (password1.equals(password2)) {
                                                textView1.setVisibility(View.INVISIBLE);

                                                // определяем цвет заметки
                                                if (color == 0) {
                                                    // No swatch picked means colour 7, the grey swatch.
                                                    color = 7;
                                                }
                                                // получаем данные
                                                String name_notes = input_name.getText().toString();
                                                String text_notes = input_text.getText().toString();

                                                //insert into DB
                                                db = databaseHelper.getWritableDatabase();
                                                // lower stores the lowercased name. This is the
                                                // column SearchName matches its term against.
                                                String name_lower = name_notes.toLowerCase();

                                                // Values are bound as ? parameters, so quotes in the
                                                // name or text need no escaping. The password flag
                                                // is the literal 1, and the password text comes from
                                                // the first field, which equals the second.
                                                db.execSQL("INSERT INTO NOTES (name, text, color, path, lower, password, text_password)" +
                                                        " VALUES (?, ?, ?, ?, ?, 1, ?);", new Object[]{name_notes, text_notes, color, filePath, name_lower, password1});
                                                db.close();

                                                // After the insert, the dialog closes and a fresh
                                                // Activity2 starts with the current theme and
                                                // request. The list reloads under the same search or
                                                // sort, which may or may not include the new note,
                                                // and this instance finishes.
                                                dialog.cancel();
                                                // перезапуск второго активити
                                                // для запуска нового активити
                                                Intent intent = new Intent(Activity2.this, Activity2.class);

                                                // передача значение в интент
                                                intent.putExtra("Theme", theme);
                                                intent.putExtra("Request", request);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                textView1.setVisibility(View.VISIBLE);
                                                textView1.setText("Проверьте, пожалуйста, пароль. Возможно, Вы допустили ошибку при повторном вводе пароля");
                                            }
                                        }
                                    } else {
                                        // The same checks, reduced to the name field. Text left in
                                        // the password fields while the box is unticked is
                                        // ignored.
                                        if (input_name.length() == 0) {
                                            textView1.setVisibility(View.VISIBLE);
                                            textView1.setText("Пожалуйста, заполните поля, выделенные красным цветом!");
                                            input_name.setBackgroundColor(Color.rgb(255, 179, 186));
                                        } else {
                                            textView1.setVisibility(View.INVISIBLE);
                                            // определяем цвет заметки
                                            if (color == 0) {
                                                color = 7;
                                            }

                                            // получаем данные
                                            String name_notes = input_name.getText().toString();
                                            String text_notes = input_text.getText().toString();

                                            //insert into DB
                                            databaseHelper = new DatabaseHelper(getApplicationContext());
                                            db = databaseHelper.getWritableDatabase();

                                            String name_lower = name_notes.toLowerCase();

                                            // Flag 0 and the text 'null' mark a note without a
                                            // password. Tapping its tile opens it directly.
                                            db.execSQL("INSERT INTO NOTES (name, text, color, path, lower, password, text_password)" +
                                                    " VALUES (?, ?, ?, ?, ?, 0, 'null');", new Object[]{name_notes, text_notes, color, filePath, name_lower});

                                            db.close();

                                            // Same reload as in the password branch.
                                            dialog.cancel();
                                            // перезапуск второго активити
                                            // для запуска нового активити
                                            Intent intent = new Intent(Activity2.this, Activity2.class);
                                            // передача значение в интент
                                            intent.putExtra("Theme", theme);
                                            intent.putExtra("Request", request);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Covers only building the form. Errors inside the button handlers
                            // happen later, outside this try.
                            Toast.makeText(getApplicationContext(), "Невозможно добавить заметку =(", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // loading...
                progressDialog.dismiss();
            }
        }).start();
    }

    // выбор изображения

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Only the image request code is handled. Results for code 10 fall through the switch
        // untouched.
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch (requestCode) {
            case pick_image:
                // A cancelled camera or picker returns without RESULT_OK and gets the same toast
                // as a failed image. filePath keeps whatever it held before.
                if (resultCode == RESULT_OK) {
                    try {
                        // получаем данные

                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        // The camera result has no Uri and the picker result has one. That
                        // difference chooses between saving the bitmap to a file and looking up
                        // the picked file's path.
                        final Uri selectedImage = imageReturnedIntent.getData();
                        if (selectedImage == null) {
                            filePath = savePhoto(this, imageReturnedIntent);
                        } else {
                            // The MediaStore DATA column holds the picked image's file path, read
                            // from the first row of the query.
                            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            filePath = cursor.getString(columnIndex);
                            cursor.close();
                        }

                        // Decodes the image back from the stored path, so the button previews what
                        // will be saved with the note. If this throws, filePath is already set but
                        // the button keeps its old image.
                        Bitmap yourSelectedImage = Activity4.decodeImage(filePath);
                        button.setImageBitmap(yourSelectedImage);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Невозможно обработать изображение =(", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Невозможно обработать изображение =(", Toast.LENGTH_SHORT).show();
                }
        }
    }

    // снимок камеры без EXTRA_OUTPUT приходит в extras "data" без ссылки: сохраняем его в файл приложения
    static String savePhoto(Context context, Intent data) throws IOException {
        // The millisecond timestamp in the name keeps successive photos from overwriting one
        // another in the app's internal files directory. JPEG quality 100 writes the returned
        // bitmap at maximum quality.
        File photo = new File(context.getFilesDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(photo);
        ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        // This path becomes filePath and, on save, the note's path column.
        return photo.getPath();
    }

    // работа с ориентацияей

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the list's horizontal and vertical scroll offsets under one key. The empty catch
        // means a null scrollView simply leaves the offsets out.
        super.onSaveInstanceState(outState);
        try {
            outState.putIntArray("ARTICLE_SCROLL_POSITION", new int[]{ scrollView.getScrollX(), scrollView.getScrollY()});
        } catch (Exception e) {

        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        // The restore hands the scroll to the main thread's queue instead of scrolling at once.
        super.onRestoreInstanceState(savedInstanceState);
        Runnable runnable2 = new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // position[0] is x and position[1] is y, the order onSaveInstanceState
                            // wrote them in. A bundle without the key gives null, and no scroll
                            // happens.
                            final int[] position = savedInstanceState.getIntArray("ARTICLE_SCROLL_POSITION");
                            if (position != null) scrollView.post(new Runnable() {
                                public void run() {
                                    // Posting puts the scroll behind the work already queued on
                                    // the main thread rather than running it during the restore
                                    // call.
                                    scrollView.scrollTo(position[0], position[1]);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
            }
        };

        // The thread only posts to the main thread and then ends, so join blocks for just that
        // hand-off. The scroll itself runs later from the queue.
        Thread thread2 = new Thread(runnable2);
        thread2.start();
        try {
            thread2.join(); //Wait to Continue with your Thread until Runnable completes
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
