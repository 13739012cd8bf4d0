/*
 * Defines the app's SQLite schema through SQLiteOpenHelper. Its constants name the database file,
 * the four tables and their columns for other code. onCreate builds the tables the first time the
 * database file is created, and seeds one starter note and the single THEME row with id 1, which
 * carries the default theme and background.
 */
package com.example.lusya.myapplication;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "MyNotes.db";

    //Таблица заметок
    static final String TABLE1 = "NOTES";

    /**
     * All four id constants are _id, so only the TABLE constants tell the tables apart.
     */
    public static final String ID_NOTES = "_id";
    public static final String NAME_NOTE = "name";
    public static final String TEXT_NOTE = "text";
    public static final String COLOR_NOTE = "color";
    public static final String PASSWORD = "password";
    public static final String TEXT_PASSWORD = "text_password";
    public static final String IMAGE_PATH = "path";
    /**
     * Holds the note name in lower case, as the seed row shows. LIST reuses the same column name
     * through DO_LOWER.
     */
    public static final String NOTE_LOWER = "lower";

    //Таблица спика дел
    static final String TABLE2 = "WORK";

    public static final String ID_WORK = "_id";
    /**
     * Names the work column, which exists only in LIST and not in WORK.
     */
    public static final String ID_WORK_ = "work";
    public static final String DATE_WORK = "date";

    //Таблица дел
    static final String TABLE3 = "LIST";

    public static final String ID_LIST = "_id";
    public static final String TIME_WORK = "time";
    public static final String DO_WORK = "do";
    public static final String COLOR_WORK = "color";
    public static final String CHECKED_WORK = "checked";
    /**
     * Integer flag column in LIST, created next to the reminder date, time and text.
     */
    public static final String RING = "ring";
    public static final String DATE_RING = "date_ring";
    public static final String TIME_RING = "time_ring";
    public static final String TEXT_RING = "text_ring";
    public static final String DO_LOWER = "lower";

    //Таблица темы приложения
    static final String TABLE4 = "THEME";

    public static final String ID_THEME = "_id";
    public static final String NAME_THEME = "theme";
    public static final String BACKGROUND = "background";

    public DatabaseHelper(Context context) {
        // Schema version 4 is handed to SQLiteOpenHelper, which compares it with the version
        // stored in an existing file.
        super(context, DATABASE_NAME, null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE NOTES (_id INTEGER PRIMARY KEY," +     //Создание таблицы заметок
                "name TEXT, text TEXT, color INTEGER, path TEXT, lower TEXT, password INTEGER, text_password TEXT);");

        // The starter note stores the text 'null' as its path, which Activity4 treats as no
        // picture. Its password is 0.
        db.execSQL("INSERT INTO NOTES (name, text, color, path, lower, password, text_password)  VALUES " +
                "('Заметка 1', 'Это Ваша первая заметка', 1, 'null', 'заметка 1', 0, 'null');");

        db.execSQL("CREATE TABLE WORK (_id INTEGER PRIMARY KEY," +      //Создание таблицы списка дел
                "date TEXT);");

        db.execSQL("CREATE TABLE LIST (_id INTEGER PRIMARY KEY," +     //Создание таблицы дел
                "time TEXT, do TEXT, color INTEGER, checked INTEGER, work INTEGER, date_ring TEXT, time_ring TEXT, ring INTEGER, text_ring TEXT, lower TEXT);");

        db.execSQL("CREATE TABLE THEME (_id INTEGER PRIMARY KEY," +    //Создание таблицы для темы приложения
                "theme TEXT, background TEXT);");

        // The theme row is inserted with the fixed id 1.
        db.execSQL("INSERT INTO THEME (_id, theme, background)  VALUES " +
                "(1, 'chocolate', 'white');");

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
