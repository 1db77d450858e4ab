/*
 * Singleton around one private SQLite file that remembers account names. init must run before
 * saveAccount or lastAccount, because db stays null until then. A second init does nothing, and
 * destroy closes the file so init can open it again.
 */
package com.valvobex.center.controller;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBHelper {
    private static DBHelper instance;
    private SQLiteDatabase db;

    public static synchronized DBHelper getInstance() {
        if (instance == null) instance = new DBHelper();
        return instance;
    }

    public void init(Context context) {
        if (db != null) return;
        db = context.openOrCreateDatabase("ssc_account.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS account (name TEXT PRIMARY KEY)");
    }

    public void saveAccount(String name) {
        // INSERT OR REPLACE deletes any row with the same name and inserts it again, so re-saving
        // a name gives it the newest rowid and makes it lastAccount's answer.
        db.execSQL("INSERT OR REPLACE INTO account VALUES (?)", new Object[]{name});
    }

    public String lastAccount() {
        try (Cursor cursor = db.rawQuery("SELECT name FROM account ORDER BY rowid DESC LIMIT 1", null)) {
            // An empty table gives "".
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    public void destroy() {
        if (db != null) db.close();
        db = null;
    }
}
