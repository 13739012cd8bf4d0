/*
 * Robolectric tests of the notes screens: MainActivity, the list in Activity2, the view in
 * Activity4 and the editor in Activity5, run against the real SQLite database from DatabaseHelper.
 * step starts an activity with an intent, waits through settle until its progress dialog is gone,
 * runs an action and returns the next intent the activity started. Chaining steps (notes, then
 * open4, then edit) walks the same path a user takes. Dialog contents are reached through the
 * latest AlertDialog's custom view with find, and database state is compared as joined strings
 * from q. The assertions expect the database to start with one note, _id 1, named "Заметка 1".
 */
package com.example.lusya.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * The note's id is appended directly, so ROW + 2 reads the second note's columns in this fixed
     * order.
     */
    static final String ROW = "select name,text,color,path,lower,password,text_password from NOTES where _id=";

    /**
     * Opens a fresh writable handle on each call, so test setup and activities see the same
     * database file.
     */
    static SQLiteDatabase db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /**
     * Joins the columns of a row with "|" and the rows with ";", so a one-row count gives "1" and
     * no rows give "". A null column appears as the text "null".
     */
    static String q(String sql) {
        try (Cursor c = db().rawQuery(sql, null)) {
            List<String> rows = new ArrayList<>();
            while (c.moveToNext()) {
                List<String> cols = new ArrayList<>();
                for (int i = 0; i < c.getColumnCount(); i++) cols.add(c.getString(i));
                rows.add(String.join("|", cols));
            }
            return String.join(";", rows);
        }
    }

    /**
     * Runs the main looper's pending tasks, such as posted UI updates and click consequences.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    // Waits until the screen's own thread has posted its work and dismissed its ProgressDialog.
    static void settle() {
        // Polls up to 500 times, 20 ms apart (about 10 seconds), and returns as soon as the latest
        // dialog is not a showing ProgressDialog; if the dialog never closes, it simply returns
        // after the last pass.
        for (int i = 0; i < 500; i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
            idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (!(d instanceof ProgressDialog && d.isShowing())) return;
        }
    }

    // Starts k with in, runs act on it, closes it and returns the intent it started.
    static <T extends Activity> Intent step(Class<T> k, Intent in, Consumer<T> act) {
        // setup() takes the activity through create, start and resume, and the controller is
        // closed when the block ends. A null result means that the action started nothing.
        try (ActivityController<T> c = Robolectric.buildActivity(k, in).setup()) {
            settle();
            act.accept(c.get());
            idle();
            return shadowOf(c.get()).getNextStartedActivity();
        }
    }

    /**
     * Tapping the notes tile on the main screen yields the intent for the list screen.
     */
    static Intent notes() { return step(MainActivity.class, null, m -> m.findViewById(R.id.LayoutNotes_main).performClick()); }
    /**
     * Opening the first note in the list yields the Activity4 intent, and edit() then yields the
     * Activity5 intent through onClickChange.
     */
    static Intent open4() { return step(Activity2.class, notes(), a -> first(a).performClick()); }
    static Intent edit() { return step(Activity4.class, open4(), a -> a.onClickChange(null)); }

    /**
     * Depth-first search that includes v itself, so the results follow on-screen order; the tests
     * rely on that order when they pick by index.
     */
    static <V> List<V> find(View v, Class<V> k) {
        List<V> r = new ArrayList<>();
        if (k.isInstance(v)) r.add(k.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) r.addAll(find(((ViewGroup) v).getChildAt(i), k));
        return r;
    }

    /**
     * The custom view of the most recent AlertDialog, where the add, password and search dialogs
     * keep their fields.
     */
    static View tree() { return ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom); }
    static List<EditText> edits() { return find(tree(), EditText.class); }
    /**
     * Clicks the positive button of the latest dialog and then idles, so the handler's work,
     * including any toast or restart, has run.
     */
    static void ok() { ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle(); }
    /**
     * The first red TextView is the dialog's error line; get() throws if the dialog has none.
     */
    static TextView red() { return find(tree(), TextView.class).stream().filter(t -> t.getCurrentTextColor() == Color.RED).findFirst().get(); }
    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
    /**
     * The first child of the notes container: either the first note button or the empty-list hint.
     */
    static TextView first(Activity2 a) { return (TextView) ((ViewGroup) a.findViewById(R.id.Layout_notes_A2)).getChildAt(0); }
    static String names(Activity2 a) { return find(a.findViewById(R.id.Layout_notes_A2), TextView.class).stream().map(t -> t.getText().toString()).collect(Collectors.joining(",")); }
    /**
     * A key missing from the extras shows up as "null" in the joined result.
     */
    static String ex(Intent i, String... keys) { return Stream.of(keys).map(k -> String.valueOf(i.getExtras().get(k))).collect(Collectors.joining("|")); }
    /**
     * Inserts a note with empty text, no image ('null' path), no password and a lowercase copy of
     * the name.
     */
    static void addNote(String name, int color) {
        db().execSQL("INSERT INTO NOTES (name, text, color, path, lower, password, text_password) VALUES (?, '', ?, 'null', ?, 0, 'null')", new Object[]{name, color, name.toLowerCase()});
    }

    @Test
    public void listShowsNotesInTheirColourOrGreyNoNotesText() {
        step(Activity2.class, notes(), a -> {
            assertEquals("Заметка 1", names(a));
            // The seed note has colour 1, so its button uses round_button1.
            assertEquals(R.drawable.round_button1, shadowOf(first(a).getBackground()).getCreatedFromResId());
        });
        db().delete("NOTES", null, null);
        step(Activity2.class, notes(), a -> {
            // After every note is deleted, the first child is the grey hint.
            assertTrue(names(a).contains("нет заметок"));
            assertEquals(Color.GRAY, first(a).getCurrentTextColor());
        });
    }

    @Test
    public void plusDialogSavesNoteWithColourAndLowerCaseName() {
        Intent i = step(Activity2.class, notes(), a -> {
            a.onClickAddNotes(null);
            settle();
            edits().get(0).setText("Мой СПИСОК");
            edits().get(1).setText("хлеб");
            // The third swatch is colour 3, as the saved row shows.
            find(tree(), ImageView.class).get(2).performClick();
            ok();
        });
        // The new note is row 2, with colour 3 and its name lowercased in the lower column.
        assertEquals("Мой СПИСОК|хлеб|3|null|мой список|0|null", q(ROW + 2));
        assertEquals("select * from NOTES", i.getStringExtra("Request"));
        step(Activity2.class, i, a -> assertEquals("Заметка 1,Мой СПИСОК", names(a)));
    }

    @Test
    public void plusDialogRefusesEmptyNameAndUnequalPasswordRepeat() {
        step(Activity2.class, notes(), a -> {
            a.onClickAddNotes(null);
            settle();
            // Saving with an empty name keeps the dialog open and shows the red line.
            ok();
            assertEquals(View.VISIBLE, red().getVisibility());
            assertTrue(red().getText().toString().startsWith("Пожалуйста, заполните поля"));
            edits().get(0).setText("Тайна");
            // Ticking the password box exposes the two password fields, found at edit indexes 2
            // and 3.
            find(tree(), CheckBox.class).get(0).performClick();
            edits().get(2).setText("12");
            edits().get(3).setText("13");
            ok();
            assertTrue(red().getText().toString().startsWith("Проверьте, пожалуйста, пароль"));
            // Unequal passwords are refused, so only the seed note exists.
            assertEquals("1", q("select count(*) from NOTES"));
            edits().get(3).setText("12");
            ok();
        });
        // With no swatch picked, the note gets colour 7, and the matching password is stored with
        // the flag set to 1.
        assertEquals("Тайна||7|null|тайна|1|12", q(ROW + 2));
    }

    @Test
    public void cancelledDialogLeavesNoPasswordOrColourForTheNextNote() {
        step(Activity2.class, notes(), a -> {
            a.onClickAddNotes(null);
            settle();
            find(tree(), ImageView.class).get(2).performClick();
            find(tree(), CheckBox.class).get(0).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            a.onClickAddNotes(null);
            settle();
            edits().get(0).setText("Простая");
            ok();
        });
        // A cancelled dialog's colour and password choices do not carry over to the next dialog.
        assertEquals("Простая||7|null|простая|0|null", q(ROW + 2));
    }

    @Test
    public void tapOpensNoteInActivity4WithItsExtras() {
        Intent i = open4();
        assertEquals(Activity4.class.getName(), i.getComponent().getClassName());
        // "chocolate" and "white" are the theme and background that the screens pass along in the
        // extras.
        assertEquals("1|Заметка 1|Это Ваша первая заметка|1|null|0|null|select * from NOTES|chocolate|white",
                ex(i, "Id", "Name", "Text", "Color", "Image", "Password", "PasswordText", "Request", "Theme", "Background"));
        step(Activity4.class, i, a -> {
            assertEquals("Заметка 1", text(a, R.id.textView1_A4));
            assertEquals("Это Ваша первая заметка", text(a, R.id.textView2_A4));
            assertEquals(Color.rgb(255, 179, 186), ((ColorDrawable) a.findViewById(R.id.ScrollColor_A4).getBackground()).getColor());
        });
    }

    @Test
    public void passwordNoteOpensOnlyAfterTheRightPassword() {
        // Every note is given a password, which makes a tap ask for it first.
        db().execSQL("update NOTES set password=1, text_password='qwe'");
        Intent i = step(Activity2.class, notes(), a -> {
            first(a).performClick();
            edits().get(0).setText("qw");
            ok();
            assertEquals(View.VISIBLE, red().getVisibility());
            // A wrong password starts no activity.
            assertNull(shadowOf(a).getNextStartedActivity());
            edits().get(0).setText("qwe");
            ok();
        });
        assertEquals(Activity4.class.getName() + "|1|qwe", i.getComponent().getClassName() + "|" + ex(i, "Password", "PasswordText"));
    }

    @Test
    public void longPressAndDeleteRemovesRowAndButton() {
        step(Activity2.class, notes(), a -> {
            first(a).performLongClick();
            assertEquals("Удалить", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            ok();
            assertEquals("", names(a));
        });
        assertEquals("0", q("select count(*) from NOTES"));
    }

    @Test
    public void menuSearchFindsByPartOfNameIgnoringCase() {
        addNote("Покупки", 2);
        Intent i = step(Activity2.class, notes(), a -> {
            // Opens the popup menu and triggers its search item directly through the listener.
            a.showMenu(a.findViewById(R.id.Layout_notes_A2));
            PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(R.id.action_search_name));
            edits().get(0).setText("ЗАМЕТ");
            ok();
        });
        // The search input is lowercased and matched with LIKE against the lower column, so case
        // is ignored.
        assertEquals("select * from NOTES where lower LIKE '%замет%'", i.getStringExtra("Request"));
        step(Activity2.class, i, a -> assertEquals("Заметка 1", names(a)));
    }

    @Test
    public void searchWithoutMatchSaysNothingFoundAndSortsRestartWithOrderBy() {
        addNote("Арбуз", 2);
        addNote("Яблоко", 1);
        Intent byName = step(Activity2.class, notes(), a -> {
            a.SearchName();
            edits().get(0).setText("xyz");
            ok();
            assertTrue(names(a).contains("Заметок не найдено"));
            // Sorting restarts the list with an ORDER BY request, which the returned intent
            // carries.
            a.SortName();
        });
        assertEquals("select * from NOTES ORDER BY name", byName.getStringExtra("Request"));
        Intent byColour = step(Activity2.class, byName, a -> {
            assertEquals("Арбуз,Заметка 1,Яблоко", names(a));
            a.SortColor();
        });
        assertEquals("select * from NOTES ORDER BY color, name", byColour.getStringExtra("Request"));
        // ORDER BY color, name puts the two colour-1 notes first by name, then Арбуз with colour
        // 2.
        step(Activity2.class, byColour, a -> assertEquals("Заметка 1,Яблоко,Арбуз", names(a)));
    }

    @Test
    public void editorSavesNoteAndViewShowsIt() {
        Intent i = step(Activity5.class, edit(), a -> {
            ((EditText) a.findViewById(R.id.editText1_A5)).setText("Дела НА неделю");
            ((EditText) a.findViewById(R.id.editText2_A5)).setText("Позвонить");
            // onClick_4 selects colour 4, which the view then shows as rgb(186, 255, 201).
            a.onClick_4(null);
            a.onClickSave(null);
        });
        assertEquals("Заметка успешно изменена", ShadowToast.getTextOfLatestToast());
        assertEquals("Дела НА неделю|Позвонить|4|null|дела на неделю|0|null", q(ROW + 1));
        step(Activity4.class, i, a -> {
            assertEquals("Дела НА неделю", text(a, R.id.textView1_A4));
            assertEquals("Позвонить", text(a, R.id.textView2_A4));
            assertEquals(Color.rgb(186, 255, 201), ((ColorDrawable) a.findViewById(R.id.ScrollColor_A4).getBackground()).getColor());
        });
    }

    @Test
    public void editorSetsAndRemovesPassword() {
        step(Activity5.class, edit(), a -> {
            Button b = a.findViewById(R.id.button3_A5);
            b.performClick();
            edits().get(0).setText("пароль");
            edits().get(1).setText("пароль");
            ok();
            // The password is written as soon as its dialog is confirmed, before the note itself
            // is saved.
            assertEquals("1|пароль", q("select password,text_password from NOTES"));
            assertEquals("Удалить пароль", b.getText().toString());
            b.performClick();
            ok();
            assertEquals("0|null", q("select password,text_password from NOTES"));
            assertEquals("Установить пароль", b.getText().toString());
        });
    }

    @Test
    public void editorPasswordDialogRefusesEmptyOrUnequalFields() {
        step(Activity5.class, edit(), a -> {
            a.findViewById(R.id.button3_A5).performClick();
            ok();
            assertEquals("Пожалуйста, введите два раза пароль", red().getText().toString());
            edits().get(0).setText("1");
            edits().get(1).setText("2");
            ok();
            assertTrue(red().getText().toString().startsWith("Проверьте, пожалуйста, пароль"));
        });
        assertEquals("0|null", q("select password,text_password from NOTES"));
    }

    @Test
    public void noteAddedToEmptyListReopensTheFullList() {
        db().delete("NOTES", null, null);
        Intent i = step(Activity2.class, notes(), a -> {
            a.onClickAddNotes(null);
            settle();
            edits().get(0).setText("Первая");
            ok();
        });
        step(Activity2.class, i, a -> assertEquals("Первая", names(a)));
    }

    @Test
    public void emptyTextPlaceholderIsShownButNotSaved() {
        db().execSQL("update NOTES set text=''");
        Intent e = step(Activity4.class, open4(), a -> {
            // The view shows a placeholder for empty text, but the editor opens with an empty
            // field, and saving keeps the text empty.
            assertEquals("Нет текста заметки", text(a, R.id.textView2_A4));
            a.onClickChange(null);
        });
        step(Activity5.class, e, a -> {
            assertEquals("", text(a, R.id.editText2_A5));
            a.onClickSave(null);
        });
        assertEquals("", q("select text from NOTES"));
    }

    @Test
    public void passwordSurvivesSaveAndBackInTheEditor() {
        // Checks that the editor reports the password; the test expects this after both a save and
        // a back.
        Consumer<Activity5> locked = a -> assertEquals("Для этой заметки установлен пароль", text(a, R.id.textView4_A5));
        Intent saved = step(Activity5.class, edit(), a -> {
            a.findViewById(R.id.button3_A5).performClick();
            edits().get(0).setText("1");
            edits().get(1).setText("1");
            ok();
            a.onClickSave(null);
        });
        // Goes view, then editor, then back, then view again, then editor, to see that the
        // password flag survives the back path as well.
        Intent back = step(Activity5.class, step(Activity4.class, saved, a -> a.onClickChange(null)), locked.andThen(a -> a.onClickBack_A5(null)));
        step(Activity5.class, step(Activity4.class, back, a -> a.onClickChange(null)), locked);
    }

    // The camera, started without an output file, hands its photo back in the "data" extra.
    static void takePhoto(Activity a) {
        // Confirms the photo prompt and then answers the camera request with a 40×30 bitmap in the
        // "data" extra, as a camera does when started without an output file.
        ok();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void cameraPhotoIsAttachedInPlusDialogAndEditor() {
        step(Activity2.class, notes(), a -> {
            a.onClickAddNotes(null);
            settle();
            // Kept so the final save reaches the add dialog rather than a dialog opened later by
            // the photo prompt.
            android.app.AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
            edits().get(0).setText("Фото");
            find(tree(), ImageButton.class).get(0).performClick();
            takePhoto(a);
            add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        step(Activity5.class, edit(), a -> {
            a.onImageSet(null);
            takePhoto(a);
            a.onClickSave(null);
        });
        // Each stored path, from both the add dialog and the editor, must name a file that is not
        // empty.
        for (String path : q("select path from NOTES").split(";")) assertTrue(path, new File(path).length() > 0);
    }

    @Test
    public void largePhotoIsShownScaledDown() throws Exception {
        File big = new File(RuntimeEnvironment.getApplication().getFilesDir(), "big.png");
        // A 4000×3000 image goes beyond the 2048-pixel width that the assertion allows, so the
        // view has to scale it down while keeping it wider than tall.
        ImageIO.write(new BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB), "png", big);
        db().execSQL("update NOTES set path=?", new Object[]{big.getPath()});
        step(Activity4.class, open4(), a -> {
            Bitmap shown = ((BitmapDrawable) find(a.findViewById(R.id.LayoutImage_A4), ImageView.class).get(0).getDrawable()).getBitmap();
            assertTrue(shown.getWidth() + "x" + shown.getHeight(), shown.getWidth() <= 2048 && shown.getWidth() > shown.getHeight());
        });
    }
}
