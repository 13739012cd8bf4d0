/*
 * Edits one note's title, body, image, color and password, then returns to Activity4. onCreate
 * reads the note and the display settings from the launching Intent, fills the two text fields,
 * loads the image, labels the password button and, after a one-second wait off the UI thread,
 * builds a row of tappable symbols that insert into the body. Password changes are written to the
 * NOTES table straight from their dialogs, while title, body, image path and color are written
 * only by onClickSave. The fields color, color_2, image_path and password are shared by these
 * handlers and are passed back to Activity4 as Intent extras when the screen closes.
 */
package com.example.lusya.myapplication;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Screen state is kept in fields because the dialog and click handlers created in onCreate read
 * and change it later, after onCreate has returned.
 */
public class Activity5 extends AppCompatActivity {

	/**
	 * A new helper and database are opened for each save or password change and closed right after
	 * that update, so no connection stays open between handlers.
	 */
	SQLiteDatabase db;
	DatabaseHelper databaseHelper;
	ConstraintLayout constraintLayout;
	Button button3,button5,button6;
	EditText editText1,editText2;
	/**
	 * Screen density; sizes in dp become pixels as (int)(dp * density + 0.5f), which rounds to the
	 * nearest pixel, e.g. 55 dp at density 1.5 gives 82.5 + 0.5 = 83 px.
	 */
	float density;
	ImageView imageSmile;
	ImageView imageView;
	/**
	 * color is the note's color code 1–7 from the Intent; color_2 stays 0 until a swatch is tapped
	 * and then holds that swatch's code; password is 1 when a password is set and 0 when not.
	 */
	Integer color=7, color_2=0,password=0;
	/**
	 * image_path holds the text "null" when the note has no image; id_notes is the row _id used as
	 * the key of every update.
	 */
	String name_notes="",text_notes="",id_notes="",image_path="";
	LinearLayout layout_color_1,layout_color_2,layout_color_3,layout_color_4,layout_color_5,layout_color_6,layout_color_7;
	ScrollView scrollColor;
	/**
	 * theme and request are only passed back to Activity4; background also picks this screen's
	 * white or black backdrop.
	 */
	String theme="", background="", request="";
	TextView textView_password;
	String text_password="";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_5);

		// A missing Background extra makes contains throw, so the catch shows a toast and every
		// later step of this block, including the button styling and the color strip, is skipped.
		try {
			density = getResources().getDisplayMetrics().density;
			background=getIntent().getStringExtra("Background");
			constraintLayout = (ConstraintLayout) findViewById(R.id.ConstraintLayout_A5);
			if (background.contains("white")){ constraintLayout.setBackgroundColor(Color.WHITE);}
			if (background.contains("black")){ constraintLayout.setBackgroundColor(Color.BLACK);}

			theme = getIntent().getStringExtra("Theme");

			button5 = (Button) findViewById(R.id.button1_A5);
			button5.setBackgroundResource(R.drawable.round_button8);

			button6 = (Button) findViewById(R.id.button2_A5);
			button6.setBackgroundResource(R.drawable.round_button8);

			//Установка цвета
			color = getIntent().getIntExtra("Color", 1);
			scrollColor = (ScrollView) findViewById(R.id.ScrollColor_A5);

			// Codes 1–7 each select one pastel RGB for the strip; any other code leaves the
			// strip's layout background as it is. A missing Color extra defaults to 1.
			if (color == 1) {
				scrollColor.setBackgroundColor(Color.rgb(255, 179, 186));
			}
			if (color == 2) {
				scrollColor.setBackgroundColor(Color.rgb(255, 223, 186));
			}
			if (color == 3) {
				scrollColor.setBackgroundColor(Color.rgb(255, 255, 186));
			}
			if (color == 4) {
				scrollColor.setBackgroundColor(Color.rgb(186, 255, 201));
			}
			if (color == 5) {
				scrollColor.setBackgroundColor(Color.rgb(186, 225, 255));
			}
			if (color == 6) {
				scrollColor.setBackgroundColor(Color.rgb(213, 186, 255));
			}
			if (color == 7) {
				scrollColor.setBackgroundColor(Color.rgb(196, 196, 196));
			}

		} catch (Exception e)
		{
			Toast toast=Toast.makeText(getApplicationContext(),
					"Невозможно загрузить тему и фон приложения =(", Toast.LENGTH_SHORT);
			toast.show();
		}

		// Runs even when the theme block failed. A missing Image extra makes the contains check
		// below throw, which skips the password and symbol setup and shows the open-note toast;
		// the title and body are already filled by then.
		try {

			name_notes=getIntent().getStringExtra("Name");
			editText1=(EditText)findViewById(R.id.editText1_A5);
			editText1.setText(name_notes);

			text_notes=getIntent().getStringExtra("Text");
			editText2=(EditText)findViewById(R.id.editText2_A5);
			editText2.setText(text_notes);

			id_notes=getIntent().getStringExtra("Id");
			request=getIntent().getStringExtra("Request");

			image_path=getIntent().getStringExtra("Image");
			layout_color_1=(LinearLayout)findViewById(R.id.layout_color_1_A5);
			layout_color_2=(LinearLayout)findViewById(R.id.layout_color_2_A5);
			layout_color_3=(LinearLayout)findViewById(R.id.layout_color_3_A5);
			layout_color_4=(LinearLayout)findViewById(R.id.layout_color_4_A5);
			layout_color_5=(LinearLayout)findViewById(R.id.layout_color_5_A5);
			layout_color_6=(LinearLayout)findViewById(R.id.layout_color_6_A5);
			layout_color_7=(LinearLayout)findViewById(R.id.layout_color_7_A5);

			imageView=(ImageView)findViewById(R.id.Image_A5);

			// Any path other than the text "null" is decoded and shown in a 200 dp high area, with
			// a long press that offers removal.
			if (!(image_path.contains("null"))) {
				try {
					LinearLayout layout_image = (LinearLayout) findViewById(R.id.LayoutImage_A5);
					final LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					layoutParamsImage.height = (int) (200 * density + 0.5f);
					// This removal handler is attached only here, so it exists only when the note
					// opened with an image, not for an image picked later in onActivityResult.
					imageView.setOnLongClickListener(new View.OnLongClickListener() {
						public boolean onLongClick(View v) {

							// Vibrator pattern: wait 0 ms, buzz 30 ms, pause 30 ms, then
							// zero-length steps; the repeat index -1 plays it once.
							long[] pattern = { 0, 30, 30,0,0,0 };
							Vibrator v2 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
							v2.vibrate(pattern, -1);

							final Animation button_click = AnimationUtils.loadAnimation(Activity5.this, R.anim.flash);
							imageView.startAnimation(button_click);

							AlertDialog.Builder alert = new AlertDialog.Builder(Activity5.this);
							alert.setIcon(R.mipmap.ic_launcher);
							alert.setTitle("Удаление изображения");
							alert.setMessage("Вы уверены, что хотите удалить изображение \"" + image_path + "\" ? ");
							alert.setPositiveButton("Удалить", new DialogInterface.OnClickListener() {
								// Removal changes only the screen and image_path; the row's path
								// column becomes "null" only if onClickSave runs afterwards, while
								// onClickBack hands "null" to Activity4 without writing it.
								public void onClick(DialogInterface dialog, int id) {
									imageView.setImageResource(R.mipmap.camera);
									// This changes the params object that is set on the image
									// layout below, shrinking the area to a 55 dp camera
									// placeholder.
									layoutParamsImage.height = (int) (55 * density + 0.5f);
									image_path = "null";
								}
							});
							alert.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();}
							});
							alert.show();
							return true;
						}
					});
					// The params are applied before decoding, so if decodeImage throws, the area
					// is already 200 dp high and the catch only shows a toast.
					layout_image.setLayoutParams(layoutParamsImage);
					Bitmap selectedImage = Activity4.decodeImage(image_path);
					imageView.setImageBitmap(selectedImage);

				} catch (Exception e) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"Невозможно загрузить изображение =(", Toast.LENGTH_SHORT);
					toast.show();
				}
			}

			// Password defaults to 0 when the extra is missing, which gives the no-password label
			// and the set-password button text.
			password=getIntent().getIntExtra("Password",0);
			text_password=getIntent().getStringExtra("PasswordText");
			textView_password =(TextView)findViewById(R.id.textView4_A5);
			button3 =(Button)findViewById(R.id.button3_A5);
			if (password==0){
				textView_password.setText("Для этой заметки пароль не установлен");
				button3.setText("Установить пароль");
			}else{
				textView_password.setText("Для этой заметки установлен пароль");
				button3.setText("Удалить пароль");
			}

			button3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// The branch is chosen by the button's current label, not by the password
					// field, so every place that changes the password must also relabel the
					// button, as the two dialogs below do.
					if (button3.getText().toString().contains("Установить пароль")){

						AlertDialog.Builder alert = new AlertDialog.Builder(Activity5.this);
						alert.setIcon(R.mipmap.ic_launcher);
						// Not cancelable: the dialog closes only through its buttons or a
						// successful save.
						alert.setCancelable(false);
						alert.setTitle("Создание пароля");

						// The dialog body is built in code: a 2 dp black rule, a 10 dp spacer, two
						// labelled password fields and a hidden error line.
						LinearLayout container = new LinearLayout(Activity5.this);
						container.setOrientation(LinearLayout.VERTICAL);
						container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						container.setPadding((int) (10 * density + 0.5f), (int) (5 * density + 0.5f), (int) (10 * density + 0.5f), (int) (3 * density + 0.5f));

						LinearLayout layout = new LinearLayout(Activity5.this);
						layout.setOrientation(LinearLayout.HORIZONTAL);
						layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						layout.setMinimumHeight((int) (2 * density + 0.5f));
						layout.setBackgroundColor(Color.rgb(0, 0, 0));
						container.addView(layout);

						LinearLayout layout2 = new LinearLayout(Activity5.this);
						layout2.setOrientation(LinearLayout.HORIZONTAL);
						layout2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						layout2.setMinimumHeight((int) (10 * density + 0.5f));
						container.addView(layout2);

						final TextView textView_2 = new TextView(Activity5.this);
						textView_2.setText("Введите пароль: ");
						textView_2.setTextColor(Color.BLACK);
						textView_2.setTextSize(16);
						container.addView(textView_2);

						final EditText input3 = new EditText(Activity5.this);
						input3.setText("");
						input3.setTextSize(16);
						input3.setTextColor(Color.BLACK);
						input3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						input3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						input3.setSelection(input3.getText().length());
						// Each entry is capped at 25 characters; text typed past that is dropped
						// by the filter.
						input3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
						container.addView(input3);

						final TextView textView_3 = new TextView(Activity5.this);
						textView_3.setText("Введите пароль ещё раз: ");
						textView_3.setTextColor(Color.BLACK);
						textView_3.setTextSize(16);
						container.addView(textView_3);

						final EditText input4 = new EditText(Activity5.this);
						input4.setText("");
						input4.setTextSize(16);
						input4.setTextColor(Color.BLACK);
						input4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						input4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						input4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
						input4.setSelection(input4.getText().length());
						container.addView(input4);

						//Error
						final TextView textView9 = new TextView(Activity5.this);
						textView9.setText("Проверьте, пожалуйста, пароль. Возможно, Вы допустили ошибку при повторном вводе пароля");
						textView9.setTextColor(Color.rgb(255, 0, 0));
						textView9.setTextSize(13);
						// INVISIBLE keeps the error line's space in the layout, so the dialog does
						// not change size when the message appears.
						textView9.setVisibility(View.INVISIBLE);
						container.addView(textView9);

						alert.setView(container);

						// This listener is empty on purpose: a listener set through the builder
						// would close the dialog even when the entries fail the checks, so the
						// real handler is attached to the button after show().
						alert.setPositiveButton("Создать", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});

						alert.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});

						final AlertDialog dialog = alert.create();
						dialog.show();
						// getButton returns the button only once the dialog has been shown, so
						// this must come after show().
						Button pos = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
						pos.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								try {
									String password1 = input3.getText().toString();
									String password2 = input4.getText().toString();

									// Example: "abc" and an empty second field tints both fields
									// pink and asks for the password twice; "abc" and "abd" shows
									// the mismatch message; "abc" twice saves. In every failing
									// case the dialog stays open.
									if (password1.length() != 0 && password2.length() != 0) {
										input3.setBackgroundColor(Color.TRANSPARENT);
										input4.setBackgroundColor(Color.TRANSPARENT);
										textView9.setVisibility(View.INVISIBLE);
										if (password1.equals(password2)) {
											// The flag 1 and the entered text go to the password
											// and text_password columns of the row whose _id is
											// id_notes; a database error lands in the catch, which
											// shows a toast and closes the dialog.
											password = 1;
											databaseHelper = new DatabaseHelper(getApplicationContext());
											db = databaseHelper.getWritableDatabase();
											ContentValues cv = new ContentValues();
											cv.put("password", password);
											cv.put("text_password", password1);
											db.update("NOTES", cv, "_id= ?", new String[]{id_notes});
											db.close();

											// The label and button text are switched so the next
											// tap on the button opens the removal dialog instead.
											textView_password.setText("Для этой заметки установлен пароль");
											button3.setText("Удалить пароль");
											Toast toast = Toast.makeText(Activity5.this,
													"Пароль успешно создан", Toast.LENGTH_SHORT);
											toast.show();
											dialog.cancel();

										} else {
											textView9.setVisibility(View.VISIBLE);
											textView9.setText("Проверьте, пожалуйста, пароль. Возможно, Вы допустили ошибку при повторном вводе пароля");
										}
									} else {
										textView9.setVisibility(View.VISIBLE);
										textView9.setText("Пожалуйста, введите два раза пароль");
										input3.setBackgroundColor(Color.rgb(255, 179, 186));
										input4.setBackgroundColor(Color.rgb(255, 179, 186));

									}
								} catch (Exception e) {
									Toast toast = Toast.makeText(getApplicationContext(),
											"Невозможно создать пароль для заметки", Toast.LENGTH_SHORT);
									toast.show();
									dialog.cancel();
								}

							}
						});
					}else{

						// With a password set, the button asks for confirmation before clearing
						// it.
						AlertDialog.Builder alert = new AlertDialog.Builder(Activity5.this);
						alert.setIcon(R.mipmap.ic_launcher);
						alert.setCancelable(false);
						alert.setTitle("Удаление пароля");
						alert.setMessage("Вы уверены, что хотите удалить пароль для этой заметки?");
						alert.setPositiveButton("Удалить", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								try {
									databaseHelper = new DatabaseHelper(getApplicationContext());
									db = databaseHelper.getWritableDatabase();
									// Clearing writes 0 and the text "null" to the same two
									// columns, then relabels the button so the next tap opens the
									// set-password dialog.
									password = 0;
									ContentValues cv = new ContentValues();
									cv.put("password", password);
									cv.put("text_password", "null");
									db.update("NOTES", cv, "_id= ?", new String[]{id_notes});
									db.close();

									textView_password.setText("Для этой заметки пароль не установлен");
									button3.setText("Установить пароль");
									Toast toast=Toast.makeText(Activity5.this,
											"Пароль был удален", Toast.LENGTH_SHORT);
									toast.show();
									dialog.cancel();

								}catch (Exception e) {
									Toast toast = Toast.makeText(getApplicationContext(),
											"Невозможно удалить пароль", Toast.LENGTH_SHORT);
									toast.show();
									dialog.cancel();
								}
							}
						});
						alert.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
						alert.show();

					}

				}
			});

			// Fill the smiley bar after a short delay
			final Thread smiles_thread = new Thread(new Runnable()
			{
				public void run()
				{
					try
					{
						// The wait happens on this new thread, so the UI thread is not blocked; if
						// the thread is interrupted, the row is built right away.
						Thread.sleep(1000);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}

					// Views may only be changed on the UI thread, so the row is built inside
					// runOnUiThread; findViewById here also requires the activity's layout to
					// still be set.
					Activity5.this.runOnUiThread(new Runnable()
					{
						public void run()
						{
							try
							{
								HorizontalScrollView horizontalScrollView = (HorizontalScrollView) findViewById(R.id.HorizontalScrollView_A5);
								// Keeps the row's scrollbar visible instead of letting it fade
								// out.
								horizontalScrollView.setScrollbarFadingEnabled(false);

								LinearLayout layout_smile = (LinearLayout) findViewById(R.id.LayoutSmiles_A5);
								layout_smile.setPadding((int) (5 * density + 0.5f), (int) (0 * density + 0.5f), (int) (5 * density + 0.5f), (int) (7 * density + 0.5f));
								layout_smile.setBackgroundColor(Color.rgb(232, 232, 232));

								// Symbols that appear more than once in this array each get their
								// own button.
								final String[] smiles_str = {"☺","ッ","✽","✿","❀","❋","✤","❁","❃","❇","❈","❉","❋","❆","★","☆","✪","✫","✯","✡","✵","❉","✺","✹","✸","✶","✷","✵","✴","✳","🔯","🌠","🌟","✦","✧","ღ","❤","♡","♥","♠","♣","♦","♪","☎","♔","♕","♖","♗","♘","♙","♈","♉","♊","♋","♌","♍","♎","♏","♐","♑","♒","♓","←","↑","→","↓","↔","↕","↖","↗","↘","↙","▲","▼","◀","▶","➔","➘","➙","➚","➛","➜","➝","➞","➟","➠","➡","➢","➣","➤","➥","➦","↪","↩","↚","↛","↜","↝","↞","↟","↠","↡","↢","↣","↤","↦","↥","↧","↨","↫","↺","↻","⇎","⇔","◀","▶","✓","✔","✗","✘","$","€","£","¥","₱","±","—","✕","∅","∆","∇","∈","∉","∑","√","∼","№","℃","℉","≠","≤","≥","‰","∫","½","⅓","¼","⅛","⅔","¾","⅜","⅝","⅞","Ⅰ","Ⅱ","Ⅲ","Ⅳ","Ⅵ","Ⅶ","Ⅷ","Ⅸ","Ⅹ","Ⅺ","Ⅻ","❶","❷","❸","❹","❺","❻","❼","❽","❾","❿","①","②","③","④","⑤","⑥","⑦","⑧","⑨","⑩","⑪","⑫","⑬","⑭","⑮","⑯","⑰","⑱","⑲","⑳","α","β","γ","δ","ε","ζ","η","θ","ι","κ","λ","μ","ν","ξ","ο","π","ρ","σ","τ","υ","φ","χ","ψ","ω","💋","💛","💙","💜","💚","❤","💔","💗","💓","💕","💖","💞","💘","💌","💟","💝","🎁","🎀","🎈","🎅","👶","👧","👦","👨","👩","👴","👵","👮","👷","👰","👸","💂","💁","💆","💇","👼","💏","💑","👫","👪","🙆","🙋","🙎","🙍","🙇","🙌","👍","👎","👌","👊","✊","✌","👐","👋","✋","👆","👇","👉","👈","👏","💪","🎉","🎊","🎭","🎤","🎥","🎦","🎧","🎩","🎪","🎫","🎬","👑","🎩","🎓","👒","🎽","👔","👕","👗","👚","👖","👙","👘","👟","👞","👠","👡","👢","👣","👛","👜","👝","💼","👓","✂","📌","📍","📎","✏","✒","📏","📐","📕","📘","📗","📙","📖","📚","📔","📓","📒","📝","🎒","📁","📂","📆","📅","📋","⚽","⚾","🏈","🎾","🏀","🎱","🎮","🎯","🎲","🎳","🏂","🏆","🏄","🏊","🎿","🎹","🎸","🎻","🎺","🎷","⚠","⚡","♨","⚓","⌚","⌛","💢","✇","🌏","☎","☏","✆","📞","📱","📲","📳","📴","📧","@","✉","📪","📫","📮","🎼","🎵","🎶","⛲","🌅","🌄","🌃","🌆","🌇","🌁","🌉","🌊","🌈","🌋","🌌","🌠","🎇","🎆","🎢","🎡","🎠","🗻","🗽","🗾","🗼","🎑","🎏","🎐","☀","☁","⛅","☔","❄","⛄","🌑","🌓","🌔","🌕","🌙","🌛","🐋","🐙","🐚","🐟","🎣","🐠","🐡","🐢","🐬","🐳","🐸","🐊","🐲","🐉","🐔","🐓","🐤","🐥","🐣","🐦","🐧","🐂","🐄","🐃","🐮","🐆","🐇","🐰","🐈","🐎","🐏","🐐","🐑","🐕","🐖","🐱","🐷","🐽","🐶","🐴","🐀","🐭","🐁","🐅","🐍","🐒","🐗","🐘","🐨","🐪","🐫","🐯","🐵","🙈","🙊","🙉","🐹","🐻","🐼","🐺","🐾","🐩","🐝","🐜","🐞","🐛","🐌","💐","🌸","🌷","🌹","🌻","🌼","💮","🌺","🍀","🍁","🍃","🍂","🌿","🌾","🌵","🌱","🌴","🌳","🎍","🌲","🎄","🎋","🌽","🍄","🍅","🍆","🍇","🍈","🍉","🍊","🍋","🍌","🍍","🍎","🍏","🍑","🍓","🍒","🍐","🌰","🎃","▒","▓","█","❏","❐","❑","❒"};

								// Each symbol becomes a 22 sp TextView followed by a two-space
								// spacer TextView, so the row holds twice as many views as the
								// array has entries.
								for (int i = 0; i < smiles_str.length; i++)
								{
									final TextView smile1 = new TextView(Activity5.this);
									smile1.setText(smiles_str[i]);
									smile1.setTextColor(Color.BLACK);
									smile1.setTextSize(22);
									smile1.setOnClickListener(new View.OnClickListener()
									{
										public void onClick(View view)
										{
											// Inserts at the body's selection start; when a range
											// is selected, the symbol goes in front of it and
											// nothing is replaced.
											int start = editText2.getSelectionStart();
											editText2.getText().insert(start, smile1.getText().toString().trim());
										}
									});
									layout_smile.addView(smile1);

									TextView smile2 = new TextView(Activity5.this);
									smile2.setText("  ");
									smile2.setTextColor(Color.BLACK);
									smile2.setTextSize(22);
									layout_smile.addView(smile2);
								}
							} catch (Exception e) {
								e.printStackTrace();
								Toast toast = Toast.makeText(getApplicationContext(),
										"Невозможно добавить смайлики на экран =(", Toast.LENGTH_SHORT);
								toast.show();
							}
						}
					});
				}
			});
			smiles_thread.start();
		}
		catch(Exception e){
			Toast toast=Toast.makeText(getApplicationContext(),
					"Невозможно открыть заметку =( ", Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * Puts a drawable into the body at the cursor: it inserts the four-character placeholder
	 * "#111", reads the cursor again after the insertion has pushed it past the placeholder, and
	 * covers those four characters with an ImageSpan. Example: cursor at 10, placeholder fills
	 * 10–14, cursor becomes 14, span covers 10 to 14, cursor is restored to 14. The placeholder
	 * stays in the text, so the body's toString(), as onClickSave stores it, contains "#111".
	 */
	public void SmileyInToEditText(Drawable DrawableHolder)
	{
		// An ImageSpan draws the drawable within its bounds, so they are set to its natural size
		// first; without this the drawable would have zero size.
		DrawableHolder.setBounds(0, 0, DrawableHolder.getIntrinsicWidth(), DrawableHolder.getIntrinsicHeight());

		String SmileyText = "#111";

		int EditTextCursor = editText2.getSelectionStart();

		editText2.getText().insert(editText2.getSelectionStart(),SmileyText);

		EditTextCursor = editText2.getSelectionStart();

		// Create a new SpannableStringBuilder as source for the Spannable class
		SpannableStringBuilder SpanString = new SpannableStringBuilder(editText2.getText());

		// Span the DrawableHolder to SpannableStringBuilder
		SpanString.setSpan(new ImageSpan(DrawableHolder),(EditTextCursor - SmileyText.length()), EditTextCursor, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// setText replaces the content with the spanned copy and resets the cursor, which is why
		// the selection is set again afterwards.
		editText2.setText(SpanString);

		// Set Cursor old Pos.
		editText2.setSelection(EditTextCursor);
	}
	/**
	 * Opens a chooser between the camera and the gallery. Both start an activity with request code
	 * pick_image, and onActivityResult handles them the same way.
	 */
	public void onImageSet(View v){

		try{

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setIcon(R.mipmap.ic_launcher);
			alert.setCancelable(false);
			alert.setTitle("Загрузка изображения ");

			LinearLayout container = new LinearLayout(this);
			container.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams layoutParamsImage2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParamsImage2.height = (int) (4 * density + 0.5f);
			container.setLayoutParams(layoutParamsImage2);
			// The container gets 10 dp side padding and 5 dp on top around the single black rule
			// below it.
			container.setPadding((int)(10 * density+0.5f), (int) (5 * density+0.5f) , (int)(10 * density+0.5f), (int) (0 * density+0.5f));

			LinearLayout layout6 = new LinearLayout(this);
			layout6.setOrientation(LinearLayout.HORIZONTAL);
			layout6.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			layout6.setMinimumHeight((int) (2 * density+0.5f));
			layout6.setBackgroundColor(Color.rgb(0, 0, 0));
			container.addView(layout6);

			alert.setView(container);

			// ACTION_IMAGE_CAPTURE without an output Uri returns the photo in the result's extras
			// rather than as a data Uri, which is why onActivityResult has a branch for a missing
			// Uri.
			alert.setPositiveButton("Включить камеру", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(cameraIntent, pick_image);
				}
			});

			alert.setNeutralButton("Открыть галерею", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
					photoPickerIntent.setType("image/*");
					startActivityForResult(photoPickerIntent, pick_image);
				}
			});

			alert.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			alert.show();

		} catch (Exception e) {
			Toast toast=Toast.makeText(getApplicationContext(),
					"Невозможно загрузить изображение =(", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	/**
	 * Request code of the camera and the gallery, started in onImageSet and handled in the switch below.
	 */
	final int pick_image=1;
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

		// Only request code 1 is handled; any other code does nothing beyond the super call.
		switch(requestCode) {
			case pick_image:
				// A cancelled camera or gallery also ends in the else branch and shows the failure
				// toast.
				if(resultCode == Activity.RESULT_OK){

					try {

						// The path is resolved through the MediaStore DATA column of the returned
						// Uri; a camera photo without a Uri is saved to a file first. If the query
						// fails, the catch block shows a toast instead.
						Uri selectedImage = imageReturnedIntent.getData();
						String[] filePathColumn = {MediaStore.Images.Media.DATA};

						if (selectedImage == null) {
							image_path = Activity2.savePhoto(this, imageReturnedIntent);
						} else {
							Cursor cursor = getContentResolver().query(selectedImage,
									filePathColumn, null, null, null);
							cursor.moveToFirst();

							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							image_path= cursor.getString(columnIndex);
							cursor.close();
						}

						// The new path replaces image_path only in memory; the note row changes
						// only when onClickSave writes it.
						Bitmap yourSelectedImage = Activity4.decodeImage(image_path);
						imageView.setImageBitmap(yourSelectedImage);

						// The image area is set back to 200 dp, which matters when the note opened
						// without an image or a removal had shrunk it to 55 dp.
						LinearLayout layout_image = (LinearLayout) findViewById(R.id.LayoutImage_A5);
						LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
						layoutParamsImage.height=(int)(200*density+0.5f);
						layout_image.setLayoutParams(layoutParamsImage);


					} catch (Exception e) {
						e.printStackTrace();
						Toast toast = Toast.makeText(getApplicationContext(),
								"Невозможно обработать изображение =(", Toast.LENGTH_SHORT);
						toast.show();
					}
				}else{
					Toast toast = Toast.makeText(getApplicationContext(),
							"Невозможно обработать изображение =(", Toast.LENGTH_SHORT);
					toast.show();
				}
				break;
		}
	}
	//Установка цвета
	public void onClick_1(View v) {
		// Marks swatch 1 by giving its frame a black background and clearing the other six,
		// records code 1 in color_2 and tints the strip; the color field keeps the original code,
		// so onClickBack still passes the old color while onClickSave stores color_2.
		try{
			layout_color_1.setBackgroundColor(Color.BLACK);
			layout_color_2.setBackgroundColor(Color.TRANSPARENT);
			layout_color_3.setBackgroundColor(Color.TRANSPARENT);
			layout_color_4.setBackgroundColor(Color.TRANSPARENT);
			layout_color_5.setBackgroundColor(Color.TRANSPARENT);
			layout_color_6.setBackgroundColor(Color.TRANSPARENT);
			layout_color_7.setBackgroundColor(Color.TRANSPARENT);
			// Only the branch matching the code just stored runs; the strip colors match the ones
			// onCreate uses for the same codes.
			color_2=1;

			if (color_2 == 1) {
				scrollColor.setBackgroundColor(Color.rgb(255, 179, 186));
			}
			if (color_2 == 2) {
				scrollColor.setBackgroundColor(Color.rgb(255, 223, 186));

			}
			if (color_2 == 3) {
				scrollColor.setBackgroundColor(Color.rgb(255, 255, 186));

			}
			if (color_2 == 4) {
				scrollColor.setBackgroundColor(Color.rgb(186, 255, 201));

			}
			if (color_2 == 5) {
				scrollColor.setBackgroundColor(Color.rgb(186, 225, 255));

			}
			if (color_2 == 6) {
				scrollColor.setBackgroundColor(Color.rgb(213, 186, 255));

			}
			if (color_2 == 7) {
				scrollColor.setBackgroundColor(Color.rgb(196, 196, 196));

			}
		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"Невозможно установить выбранный цвет =(", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	//Установка цвета
	public void onClick_2(View v) {
		// Same steps for swatch 2; each handler overwrites color_2, so the last swatch tapped
		// before saving is the one stored.
		try{
			layout_color_2.setBackgroundColor(Color.BLACK);
			layout_color_1.setBackgroundColor(Color.TRANSPARENT);
			layout_color_3.setBackgroundColor(Color.TRANSPARENT);
			layout_color_4.setBackgroundColor(Color.TRANSPARENT);
			layout_color_5.setBackgroundColor(Color.TRANSPARENT);
			layout_color_6.setBackgroundColor(Color.TRANSPARENT);
			layout_color_7.setBackgroundColor(Color.TRANSPARENT);
			color_2=2;

			if (color_2 == 1) {
				scrollColor.setBackgroundColor(Color.rgb(255, 179, 186));
			}
			if (color_2 == 2) {
				scrollColor.setBackgroundColor(Color.rgb(255, 223, 186));

			}
			if (color_2 == 3) {
				scrollColor.setBackgroundColor(Color.rgb(255, 255, 186));

			}
			if (color_2 == 4) {
				scrollColor.setBackgroundColor(Color.rgb(186, 255, 201));

			}
			if (color_2 == 5) {
				scrollColor.setBackgroundColor(Color.rgb(186, 225, 255));

			}
			if (color_2 == 6) {
				scrollColor.setBackgroundColor(Color.rgb(213, 186, 255));

			}
			if (color_2 == 7) {
				scrollColor.setBackgroundColor(Color.rgb(196, 196, 196));

			}
		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"Невозможно установить выбранный цвет =(", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	//Установка цвета
	public void onClick_3(View v) {
		// Same steps for swatch 3; the black frame is the only visible mark of which swatch is
		// current.
		try{
			layout_color_3.setBackgroundColor(Color.BLACK);
			layout_color_1.setBackgroundColor(Color.TRANSPARENT);
			layout_color_2.setBackgroundColor(Color.TRANSPARENT);
			layout_color_4.setBackgroundColor(Color.TRANSPARENT);
			layout_color_5.setBackgroundColor(Color.TRANSPARENT);
			layout_color_6.setBackgroundColor(Color.TRANSPARENT);
			layout_color_7.setBackgroundColor(Color.TRANSPARENT);
			color_2=3;

			if (color_2 == 1) {
				scrollColor.setBackgroundColor(Color.rgb(255, 179, 186));
			}
			if (color_2 == 2) {
				scrollColor.setBackgroundColor(Color.rgb(255, 223, 186));

			}
			if (color_2 == 3) {
				scrollColor.setBackgroundColor(Color.rgb(255, 255, 186));

			}
			if (color_2 == 4) {
				scrollColor.setBackgroundColor(Color.rgb(186, 255, 201));

			}
			if (color_2 == 5) {
				scrollColor.setBackgroundColor(Color.rgb(186, 225, 255));

			}
			if (color_2 == 6) {
				scrollColor.setBackgroundColor(Color.rgb(213, 186, 255));

			}
			if (color_2 == 7) {
				scrollColor.setBackgroundColor(Color.rgb(196, 196, 196));

			}
		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"Невозможно установить выбранный цвет =(", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	//Установка цвета
	public void onClick_4(View v) {
		// Same steps for swatch 4; a failure, such as a swatch layout missing from the screen,
		// only shows a toast.
		try{
			layout_color_4.setBackgroundColor(Color.BLACK);
			layout_color_1.setBackgroundColor(Color.TRANSPARENT);
			layout_color_2.setBackgroundColor(Color.TRANSPARENT);
			layout_color_3.setBackgroundColor(Color.TRANSPARENT);
			layout_color_5.setBackgroundColor(Color.TRANSPARENT);
			layout_color_6.setBackgroundColor(Color.TRANSPARENT);
			layout_color_7.setBackgroundColor(Color.TRANSPARENT);
			color_2=4;

			if (color_2 == 1) {
				scrollColor.setBackgroundColor(Color.rgb(255, 179, 186));
			}
			if (color_2 == 2) {
				scrollColor.setBackgroundColor(Color.rgb(255, 223, 186));

			}
			if (color_2 == 3) {
				scrollColor.setBackgroundColor(Color.rgb(255, 255, 186));

			}
			if (color_2 == 4) {
				scrollColor.setBackgroundColor(Color.rgb(186, 255, 201));

			}
			if (color_2 == 5) {
				scrollColor.setBackgroundColor(Color.rgb(186, 225, 255));

			}
			if (color_2 == 6) {
				scrollColor.setBackgroundColor(Color.rgb(213, 186, 255));

			}
			if (color_2 == 7) {
				scrollColor.setBackgroundColor(Color.rgb(196, 196, 196));

			}
		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"Невозможно установить выбранный цвет =(", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	//Установка цвета
	public void onClick_5(View v) {
		// Same steps for swatch 5; nothing is written to the database until onClickSave.
		try{
			layout_color_5.setBackgroundColor(Color.BLACK);
			layout_color_1.setBackgroundColor(Color.TRANSPARENT);
			layout_color_2.setBackgroundColor(Color.TRANSPARENT);
			layout_color_3.setBackgroundColor(Color.TRANSPARENT);
			layout_color_4.setBackgroundColor(Color.TRANSPARENT);
			layout_color_6.setBackgroundColor(Color.TRANSPARENT);
			layout_color_7.setBackgroundColor(Color.TRANSPARENT);
			color_2=5;

			if (color_2 == 1) {
				scrollColor.setBackgroundColor(Color.rgb(255, 179, 186));
			}
			if (color_2 == 2) {
				scrollColor.setBackgroundColor(Color.rgb(255, 223, 186));

			}
			if (color_2 == 3) {
				scrollColor.setBackgroundColor(Color.rgb(255, 255, 186));

			}
			if (color_2 == 4) {
				scrollColor.setBackgroundColor(Color.rgb(186, 255, 201));

			}
			if (color_2 == 5) {
				scrollColor.setBackgroundColor(Color.rgb(186, 225, 255));

			}
			if (color_2 == 6) {
				scrollColor.setBackgroundColor(Color.rgb(213, 186, 255));

			}
			if (color_2 == 7) {
				scrollColor.setBackgroundColor(Color.rgb(196, 196, 196));

			}
		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"Невозможно установить выбранный цвет =(", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	//Установка цвета
	public void onClick_6(View v) {
		// Same steps for swatch 6; the other six frames are cleared so only one swatch is marked.
		try{
			layout_color_6.setBackgroundColor(Color.BLACK);
			layout_color_1.setBackgroundColor(Color.TRANSPARENT);
			layout_color_2.setBackgroundColor(Color.TRANSPARENT);
			layout_color_3.setBackgroundColor(Color.TRANSPARENT);
			layout_color_4.setBackgroundColor(Color.TRANSPARENT);
			layout_color_5.setBackgroundColor(Color.TRANSPARENT);
			layout_color_7.setBackgroundColor(Color.TRANSPARENT);
			color_2=6;

			if (color_2 == 1) {
				scrollColor.setBackgroundColor(Color.rgb(255, 179, 186));
			}
			if (color_2 == 2) {
				scrollColor.setBackgroundColor(Color.rgb(255, 223, 186));

			}
			if (color_2 == 3) {
				scrollColor.setBackgroundColor(Color.rgb(255, 255, 186));

			}
			if (color_2 == 4) {
				scrollColor.setBackgroundColor(Color.rgb(186, 255, 201));

			}
			if (color_2 == 5) {
				scrollColor.setBackgroundColor(Color.rgb(186, 225, 255));

			}
			if (color_2 == 6) {
				scrollColor.setBackgroundColor(Color.rgb(213, 186, 255));

			}
			if (color_2 == 7) {
				scrollColor.setBackgroundColor(Color.rgb(196, 196, 196));

			}
		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"Невозможно установить выбранный цвет =(", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	//Установка цвета
	public void onClick_7(View v) {
		// Same steps for swatch 7, whose grey matches the code 7 color used in onCreate.
		try{
			layout_color_7.setBackgroundColor(Color.BLACK);
			layout_color_1.setBackgroundColor(Color.TRANSPARENT);
			layout_color_2.setBackgroundColor(Color.TRANSPARENT);
			layout_color_3.setBackgroundColor(Color.TRANSPARENT);
			layout_color_4.setBackgroundColor(Color.TRANSPARENT);
			layout_color_5.setBackgroundColor(Color.TRANSPARENT);
			layout_color_6.setBackgroundColor(Color.TRANSPARENT);
			color_2=7;

			if (color_2 == 1) {
				scrollColor.setBackgroundColor(Color.rgb(255, 179, 186));
			}
			if (color_2 == 2) {
				scrollColor.setBackgroundColor(Color.rgb(255, 223, 186));

			}
			if (color_2 == 3) {
				scrollColor.setBackgroundColor(Color.rgb(255, 255, 186));

			}
			if (color_2 == 4) {
				scrollColor.setBackgroundColor(Color.rgb(186, 255, 201));

			}
			if (color_2 == 5) {
				scrollColor.setBackgroundColor(Color.rgb(186, 225, 255));

			}
			if (color_2 == 6) {
				scrollColor.setBackgroundColor(Color.rgb(213, 186, 255));

			}
			if (color_2 == 7) {
				scrollColor.setBackgroundColor(Color.rgb(196, 196, 196));

			}
		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"Невозможно установить выбранный цвет =(", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	//Обработчики нажатий

	public void onClickBack_A5(View v){
		// Returns to Activity4 with the title, body and color the screen opened with, so unsaved
		// text and color edits are dropped; image_path and password carry their current values,
		// and password changes are already in the database.
		try {
			final Animation button_click = AnimationUtils.loadAnimation(this, R.anim.flash);
			button5.startAnimation(button_click);

			Intent intent = new Intent(this, Activity4.class);
			intent.putExtra("Id", id_notes);
			intent.putExtra("Name", name_notes);
			intent.putExtra("Text", text_notes);
			intent.putExtra("Color", color);
			intent.putExtra("Image", image_path);
			intent.putExtra("Password", password);
			intent.putExtra("Request", request);
			intent.putExtra("Theme", theme);
			intent.putExtra("Background", background);

			startActivity(intent);
			// finish removes this editor, so the back key from the reopened Activity4 does not
			// return here.
			finish();
		}catch(Exception e){Toast toast=Toast.makeText(getApplicationContext(),
				"Невозможно вернуться к просмотру заметки =(", Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	public void onClickSave(View v){
		// Writes the edited fields to the note row, then reopens Activity4 with the same values
		// and closes this screen.
		try{
			final Animation button_click = AnimationUtils.loadAnimation(this, R.anim.flash);
			button6.startAnimation(button_click);

			String name_note_2=editText1.getText().toString();
			String text_note_2=editText2.getText().toString();

			databaseHelper = new DatabaseHelper(getApplicationContext());
			db = databaseHelper.getWritableDatabase();

			ContentValues cv = new ContentValues();
			cv.put("name", name_note_2);
			// The lower column receives a lower-cased copy of the title, using the default
			// locale's case rules.
			cv.put("lower", name_note_2.toLowerCase());
			cv.put("text", text_note_2);
			cv.put("path", image_path);

			// color_2 of 0 means no swatch was tapped, so the code the note arrived with is kept;
			// e.g. arriving with 4 and tapping swatch 6 stores 6.
			if (color_2==0){	cv.put("color", color);
			}else{	cv.put("color", color_2);}

			// Only the row whose _id equals id_notes is updated; the count returned is not
			// checked, so the success toast shows even if no row matched.
			db.update("NOTES", cv, "_id= ?", new String[] {id_notes});
			db.close();
			Toast toast=Toast.makeText(getApplicationContext(),
					"Заметка успешно изменена", Toast.LENGTH_SHORT);
			toast.show();

			Intent intent = new Intent(this, Activity4.class);
			intent.putExtra("Id", id_notes);
			intent.putExtra("Name", name_note_2);
			intent.putExtra("Text", text_note_2);
			// The same color choice as the database write is passed on, so Activity4 shows the
			// stored color.
			if (color_2==0){	intent.putExtra("Color", color);
			}else{	intent.putExtra("Color", color_2);}
			intent.putExtra("Image", image_path);
			intent.putExtra("Password", password);
			intent.putExtra("Request", request);
			intent.putExtra("Theme", theme);
			intent.putExtra("Background", background);

			startActivity(intent);
			finish();

		}catch(Exception e){Toast toast=Toast.makeText(getApplicationContext(),
				"Невозможно сохранить заметку =(", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
