/*
 * Keeps the app's SQLite file yoga.db at version 1. The first getReadableDatabase call that finds
 * no such file runs onCreate, which fills the file from the raw SQL script. getKrutiById then
 * answers lookups against the yoga table.
 */
package com.oblenia.hindiyoga;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Scanner;

/**
 * The yoga database: res/raw/yoga.sql builds its schema and rows when it is first opened.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, "yoga.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The script is split at every semicolon, so no statement in it may hold a semicolon, even
        // inside a quoted string.
        Scanner sql = new Scanner(context.getResources().openRawResource(R.raw.yoga), "UTF-8").useDelimiter(";");
        while (sql.hasNext()) {
            String statement = sql.next().trim();
            // Trimming and skipping empty pieces drops the whitespace after the final semicolon,
            // which would otherwise reach execSQL.
            if (!statement.isEmpty()) db.execSQL(statement);
        }
        sql.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The kruti text of a list entry, by its one-based category and zero-based row; null when the
     * entry has none.
     */
    public String getKrutiById(int category, int row) {
        Cursor c = getReadableDatabase().rawQuery("SELECT kruti FROM yoga WHERE category = ? AND row = ?",
                new String[]{String.valueOf(category), String.valueOf(row)});
        // moveToFirst is false when nothing matches, giving null; with several matches only the
        // first row is read.
        String kruti = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return kruti;
    }
}
