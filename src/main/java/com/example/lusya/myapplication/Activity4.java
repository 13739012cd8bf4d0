/*
 * Shows one stored note read-only. onCreate copies the note and the app look from the launching
 * Intent's extras into fields, then paints the background, the color tint, the title, the text and
 * an optional picture. The click handlers reuse those fields, so they rely on onCreate having
 * filled them. The back handler reopens Activity2 with only the look and request values. The edit
 * handler hands the whole note to Activity5 and closes this screen, and decodeImage loads the
 * picture at reduced size. Most steps run inside try blocks that turn a failure into a short Toast
 * instead of a crash.
 */
package com.example.lusya.myapplication;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class Activity4 extends AppCompatActivity {

    // Фон и тема приложения
    ConstraintLayout constraintLayout;
    /**
     * The click handlers animate button5 for back and button6 for edit. Both stay null if the
     * first try block in onCreate fails before they are looked up, and a handler then ends in its
     * Toast without navigating.
     */
    Button button5;
    Button button6;

    TextView textView_password;

    /**
     * Screen density factor, used to turn 250 dp into pixels for a wide picture.
     */
    float density;

    // Цвет, пароль, id, пути  и другие переменные для формирования заметки
    Integer color = 7;
    /**
     * Read from the Password extra, with 0 when it is absent. It is only forwarded to Activity5,
     * and this screen does not check it.
     */
    Integer password = 0;
    String name_notes = "";
    String text_notes = "";
    /**
     * This is read after the note text. If the Text extra is missing, the read is skipped and the
     * field stays empty, as do request, image_path and password.
     */
    String id_notes = "";
    /**
     * Any path containing the text null means no picture, which matches the 'null' placeholder
     * that DatabaseHelper stores in its starter note.
     */
    String image_path = "";
    String theme = "";
    String background = "";
    /**
     * Carried unchanged to Activity2 or Activity5.
     */
    String request = "";
    String text_password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or those lookups return
        // null.
        setContentView(R.layout.activity_4);

        // Look and content load in separate try blocks, so a missing Background or Theme extra
        // does not stop the note itself from being shown.
        try {
            // Задание темы и фона
            density = getResources().getDisplayMetrics().density;

            // getStringExtra gives null for an absent extra. The contains check then throws, and
            // the buttons and color setup in this block are skipped.
            background = getIntent().getStringExtra("Background");

            constraintLayout = (ConstraintLayout) findViewById(R.id.ConstraintLayout_A4);

            // A value containing neither word keeps the layout's own background. A value
            // containing both ends up black, because that check runs last.
            if (background.contains("white")) {
                constraintLayout.setBackgroundColor(Color.WHITE);
            }
            if (background.contains("black")) {
                constraintLayout.setBackgroundColor(Color.BLACK);
            }

            theme = getIntent().getStringExtra("Theme");

            button5 = (Button) findViewById(R.id.button1_A4);
            button5.setBackgroundResource(R.drawable.round_button8);
            button6 = (Button) findViewById(R.id.button2_A4);
            button6.setBackgroundResource(R.drawable.round_button8);

            // Задание цвета заметки
            color = getIntent().getIntExtra("Color",1);

            // Codes 1 to 7 each select one fixed tint, and a missing Color extra gives 1. Any
            // other code leaves the view's layout background. If this block fails earlier, color
            // keeps its initial 7.
            ScrollView scrollColor = (ScrollView) findViewById(R.id.ScrollColor_A4);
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

        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(),"Невозможно загрузить тему и фон приложения =(", Toast.LENGTH_SHORT);
            toast.show();
        }

        try {

            // Задание имени заметки
            name_notes = getIntent().getStringExtra("Name");
            TextView textView5 = (TextView) findViewById(R.id.textView1_A4);
            textView5.setText(name_notes);

            // Задание текста заметки
            text_notes = getIntent().getStringExtra("Text");
            TextView textView6 = (TextView) findViewById(R.id.textView2_A4);
            textView6.setText(text_notes);
            // The empty check runs after setText, so empty text is replaced by a grey placeholder.
            // A null Text extra makes isEmpty throw, which skips the id, image and password reads
            // that follow.
            if (text_notes.isEmpty()) {
                textView6.setText("Нет текста заметки");
                textView6.setTextColor(Color.GRAY);
            }

            // Полученние id и пути к изображению
            id_notes = getIntent().getStringExtra("Id");
            request = getIntent().getStringExtra("Request");
            image_path = getIntent().getStringExtra("Image");

            // Задание изображения, если имеется
            if (!image_path.contains("null")) {
                try {
                    LinearLayout layout_image = (LinearLayout) findViewById(R.id.LayoutImage_A4);
                    // decodeImage returns null for an unreadable file, so getWidth below throws and
                    // only the image toast is shown.
                    Bitmap selectedImage = decodeImage(image_path);
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    imageView.setImageBitmap(selectedImage);
                    // A wide or square picture gets a container fixed at 250 dp. For example, on a
                    // density-2 screen this is (int)(250 * 2.0 + 0.5) = 500 px. A tall picture
                    // lets the container fill its parent.
                    if (selectedImage.getWidth() >= selectedImage.getHeight()) {
                        LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        layoutParamsImage.height = (int)(250 * density + 0.5f);
                        layout_image.setLayoutParams(layoutParamsImage);
                    } else {
                        LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        layout_image.setLayoutParams(layoutParamsImage);
                    }
                    // The view is added only after the container has its size.
                    layout_image.addView(imageView);
                } catch (Exception e) {
                    Toast toast = Toast.makeText(getApplicationContext(),"Невозможно загрузить изображение =(", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }

            // Получение пароля
            password = getIntent().getIntExtra("Password", 0);

        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(),"Невозможно открыть заметку =(", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Decodes the picture of a note scaled down to a side below 2048 px, so that a large photo
     * does not exhaust the memory; null for an unreadable file, as decodeFile gives.
     */
    static Bitmap decodeImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For a 4000 x 3000 photo this gives 4000 / 1024 = 3, which the decoder rounds down to the
        // power of two 2, giving 2000 x 1500. A long side up to 2047 px gives 1, which is full
        // size. The max with 1 keeps the factor valid for small images.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        // Bounds mode must be switched off, or the second call would again return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * finish() removes this screen, and Activity2 is then started with theme, background and
     * request under request code 10. No note fields are passed back.
     */
    public void onClickBack_A4(View view) {
        try {
            Animation button_click = AnimationUtils.loadAnimation(this, R.anim.flash);
            button5.startAnimation(button_click);
            finish();
            Intent i = new Intent(this, Activity2.class);
            i.putExtra("Theme", theme);
            i.putExtra("Background", background);
            i.putExtra("Request", request);
            startActivityForResult(i, 10);
            // The enter animation is disabled and scale2 plays for the exit.
            overridePendingTransition(0, R.anim.scale2);
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(),"Невозможно вернуться в заметки =(", Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    /**
     * Passes every note field to Activity5 under the same keys onCreate reads, so the editor
     * receives the complete note. finish() after startActivity keeps this viewer off the back
     * stack.
     */
    public void onClickChange(View view) {
        try {
            Animation button_click = AnimationUtils.loadAnimation(this, R.anim.flash);
            button6.startAnimation(button_click);
            Intent i = new Intent(this, Activity5.class);
            i.putExtra("Id", id_notes);
            i.putExtra("Name", name_notes);
            i.putExtra("Text", text_notes);
            i.putExtra("Color", color);
            i.putExtra("Image", image_path);
            i.putExtra("Password", password);
            i.putExtra("PasswordText", text_password);
            i.putExtra("Request", request);
            i.putExtra("Theme", theme);
            i.putExtra("Background", background);
            startActivity(i);
            finish();
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(),"Невозможно перейти к редактированию заметки =(", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

}
