/*
 * Caches App records in a SQLite table keyed by package name and serves them back as an
 * AppResourceLoader. The database, table and column names are not literals but come from decode,
 * which rebuilds each string from the encodedStrings delta table, so load and toContentValues must
 * pass identical arguments for the same column. load fills the given App and sets its cached flag
 * by whether a row exists; saveApp writes with CONFLICT_REPLACE. A schema version change deletes
 * the database file instead of migrating it.
 */
package com.zalronor.promo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.crosspromote.model.App;

/**
 * 应用数据库
 */
public class AppDatabase extends SQLiteOpenHelper implements AppResourceLoader {

    private static final byte[] encodedStrings = {6, -47, 104, -76, -17, -2, 9, -13, 6, 5, 9, -9, -5, -4, 19, -7, -3, -16, 14, -17,
            7, -9, -6, 9, -8, -1, -4, 7, -8, -5, 7, -13, -7, 4, -14, -1, 13, -22, 8, -19, 19, -3, -16, 14, -17, 7, -9,
            -6, 9, -8, -1, 13, -4, -10, 8, -8, 0, 4, -17, 11, -14, 6, -8, 0, 4, -21, 11, -16, -3, 0, 7, 4, -19, 9, -8,
            -1, 15, -21, 9, -7, 5, -17, -2, -5, 67, -56, 0, -17, 11, 2, -21, 13, 67, -86, 17, -3, -12, 5, 67, -67, -17,
            -2, 70, -74, 13, -4, -10, 8, -8, 0, 4, -17, 11, -14, 6, 67, -86, 13, -21, 2, 82, -82, -4, 7, -6, 10, -19,
            -9, 87, -77, 4, -22, 75, 10, -86, 9, -13, 6, 5, 67, -86, 13, -21, 2, 70, 10, -70, -3, -16, 14, -17, 7, -9,
            -6, 9, -8, -1, 76, -86, 13, -21, 2, 70, 10, -85, 9, -9, -5, -4, 19, -7, -3, -16, 14, -17, 7, -9, -6, 9, -8,
            -1, 76, -86, 13, -21, 2, 70, 10, -75, 4, -14, -1, 13, -22, 8, -19, 19, 67, -75, -7, -8, 13, -4, 0, -15, 68,
            10, -84, 15, -21, 9, -7, 5, 69, -72, -8, -5, 12, -21, 70, 10, -67, -8, 0, 4, -21, 11, -16, -3, 0, 7, 4, -19,
            9, -8, -1, 76, -75, -7, -8, 13, -4, 0, -15, 68, -70, -4, 7, -8, -5, 7, -13, -7, 87, -75, -7, -8, 13, -4, 0,
            -15, 80, -11};
    private static int encodedSeed = 113;

    public AppDatabase(Context context) {
        /**
         * constructor that uses the default cursor factory
         * @param context to use to open or create the database
         * @param name - of the database file, or null for an in-memory database
         * @param version - number of the database (starting at 1); if the database is older,
         *                  {@link #onUpgrade} will be used to upgrade the database
         */
        super(context, decode((byte) -encodedStrings[129], (byte) encodedStrings[56], (short) encodedStrings[33]), null, 2);
        // Kept only so that onUpgrade can delete the database file.
        this.context = context;
    }

    private Context context;


    @Override
    public App load(App app) throws Exception {
        SQLiteDatabase readableDb = this.getReadableDatabase();
        // The package name is bound as a query parameter rather than joined into the SQL.
        Cursor cursor = readableDb.rawQuery("select * from app where package_name=?", new String[]{app.getPackageName()});
        // Only the first matching row is read; with no row the App keeps its fields and is marked
        // not cached.
        if (cursor.moveToFirst()) {
            // Each column index is looked up by its decoded name, which must match the key used
            // for the same field in toContentValues.
            app.setTitle(
                    cursor.getString(cursor.getColumnIndex(decode((byte) encodedStrings[89], (byte) encodedStrings[14], (short) encodedStrings[89])))
            );
            app.setDescription(
                    cursor.getString(cursor.getColumnIndex(decode(37, (byte) -encodedStrings[16], (short) encodedStrings[38])))
            );
            app.setIconUrl(
                    cursor.getString(cursor.getColumnIndex(decode((byte) encodedStrings[0], (byte) (encodedStrings[14] - 1), (short) encodedStrings[18])))
            );
            app.setInstallCount(
                    cursor.getInt(cursor.getColumnIndex(decode(58, (byte) encodedStrings[56], (short) encodedStrings[217])))
            );
            app.setCategory(
                    cursor.getInt(cursor.getColumnIndex(decode(29, (byte) encodedStrings[38], (short) encodedStrings[0])))
            );
            app.setRating(
                    cursor.getFloat(cursor.getColumnIndex(decode((byte) -encodedStrings[214], (byte) encodedStrings[94], (short) -encodedStrings[16])))
            );
            app.setTimestamp(
                    cursor.getInt(cursor.getColumnIndex(decode((byte) -encodedStrings[37], (byte) encodedStrings[76], (short) encodedStrings[9])))
            );
            app.setCached(true);
        } else {
            app.setCached(false);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return app;
    }

    /**
     * Runs the same query as load but only reports whether a row exists.
     */
    public boolean exists(App app) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("select * from app where package_name=?", new String[]{app.getPackageName()});
        boolean found = cursor.moveToFirst();
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return found;
    }

    public void saveApp(App app) throws Exception {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // The table name is decoded from the same table entry for all three arguments;
        // CONFLICT_REPLACE replaces a row that clashes on a unique key.
        writableDatabase.insertWithOnConflict(decode(encodedStrings[56], encodedStrings[56], (short) encodedStrings[56]), null, toContentValues(app), SQLiteDatabase.CONFLICT_REPLACE);
        // The database is closed after each save, and the next getReadableDatabase or
        // getWritableDatabase call opens it again.
        writableDatabase.close();
    }

    private ContentValues toContentValues(App app) {
        ContentValues values = new ContentValues();

        // The package name key is written alongside the fields that load reads back.
        values.put(decode((byte) -encodedStrings[1], (byte) encodedStrings[76], (short) encodedStrings[6]), app.getPackageName());
        values.put(decode((byte) encodedStrings[89], (byte) encodedStrings[14], (short) encodedStrings[89]), app.getTitle());
        values.put(decode(37, (byte) -encodedStrings[16], (short) encodedStrings[38]), app.getDescription());
        values.put(decode((byte) encodedStrings[0], (byte) (encodedStrings[14] - 1), (short) encodedStrings[18]), app.getIconUrl());
        values.put(decode(58, (byte) encodedStrings[56], (short) encodedStrings[217]), app.getInstallCount());
        values.put(decode(29, (byte) encodedStrings[38], (short) encodedStrings[0]), app.getCategory());
        values.put(decode((byte) -encodedStrings[37], (byte) encodedStrings[76], (short) encodedStrings[9]), app.getTimestamp());
        values.put(decode((byte) -encodedStrings[214], (byte) encodedStrings[94], (short) -encodedStrings[16]), app.getRating());

        return values;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, creating the schema from a decoded
        // statement.
        db.execSQL(decode((byte) (encodedStrings[120] + 1), encodedStrings[89], (short) (encodedStrings[89] | 0xac)));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Deletes the file under the same decoded name the constructor uses, so every cached App
        // is dropped on upgrade.
        context.deleteDatabase(decode((byte) -encodedStrings[129], (byte) encodedStrings[56], (short) encodedStrings[33]));
    }

    // 从 encodedStrings 中按差值逐字节还原字符串
    private static String decode(int index, byte base, int length) {
        byte[] data = encodedStrings;
        int value = base + 97;
        int pos = index + 4;
        int size = length + 3;
        int count = 0;
        byte[] chars = new byte[size];
        if (data == null) {
            pos++;
            value = value + -size - 2;
        }
        while (true) {
            chars[count] = (byte) value;
            // The loop returns after size bytes, so it reads size - 1 deltas from data[index + 4]
            // onward, and the arguments must keep that range inside the table.
            if (++count == size) {
                // new String(chars, 0) maps each byte to a char with a zero high byte; intern
                // returns the shared instance of equal strings.
                return new String(chars, 0).intern();
            }
            byte delta = data[pos];
            pos++;
            value = value + -delta - 2;
        }
    }
}
