/*
 * Keeps the faculty list in a SQLite table of four text columns so that it can be shown without a
 * connection. Rows are appended with addData, removed all at once with deleteAll, and read back as
 * a cursor over every row with getListVisitors.
 */
package com.solririo.criticare.OfflineData;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The faculty list kept for offline use: first name, last name, delegate id, picture name.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "faculty.db";
    private static final String TABLE_NAME = "faculty";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no key or unique constraint, so adding the same entry twice stores two rows;
        // calling deleteAll before a refill keeps a single copy.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (FName TEXT, LName TEXT, DelegateID TEXT, ProfilePic TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only one.
    }

    public boolean addData(String fname, String lname, String deligateId, String profilePic) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("FName", fname);
        contentValues.put("LName", lname);
        contentValues.put("DelegateID", deligateId);
        contentValues.put("ProfilePic", profilePic);
        // insert returns -1 when it fails, so true means the row was written.
        return getWritableDatabase().insert(TABLE_NAME, null, contentValues) != -1;
    }

    public void deleteAll() {
        getWritableDatabase().delete(TABLE_NAME, null, null);
    }

    public Cursor getListVisitors() {
        // The caller owns this cursor and has to close it. The columns come back in this order, at
        // indexes 0 to 3.
        return getReadableDatabase().rawQuery("SELECT FName, LName, DelegateID, ProfilePic FROM " + TABLE_NAME, null);
    }
}
