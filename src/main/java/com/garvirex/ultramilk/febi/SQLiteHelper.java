/*
 * Keeps the synced material in a SQLite database with three tables: header (pid, p_name), child
 * (cid, pid, c_name) and content (ctid, cid, text). Child rows point to headers by pid, and
 * content rows point to children by cid. Every data method opens the shared database field, runs
 * one statement or query, and closes it again, so callers never open or close anything themselves.
 * When the version constant rises, onUpgrade drops and recreates every table, and the data is lost
 * until the next sync.
 */
package com.garvirex.ultramilk.febi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SQLiteHelper extends SQLiteOpenHelper {
    /**
     * Set by open and released by close; between calls it holds a closed handle until the next
     * method reopens it.
     */
    SQLiteDatabase database;
    private static final String nama_db = "febi";
    /**
     * Raising this value makes onUpgrade run on existing installs, which drops every table.
     */
    private static final int version = 1;


    private static final String KEY_TABLE_HEADER = "header";
    private static final String KEY_TABLE_CHILD = "child";
    private static final String KEY_TABLE_CONTENT = "content";

    private static final String KEY_PARENT_ID = "pid";
    private static final String KEY_HEADER_NAME = "p_name";

    private static final String KEY_CHILD_ID = "cid";
    private static final String KEY_CHILD_NAME = "c_name";

    private static final String KEY_CONTENT_ID = "ctid";
    private static final String KEY_TEXT = "text";


    public SQLiteHelper(Context context) {
        super(context, nama_db, null, version);
    }

    /**
     * SQLiteOpenHelper calls this only when the database file is first created. All columns are
     * TEXT, and the only constraints are the primary keys; child.pid and content.cid are plain
     * columns without foreign keys.
     */
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE_HEADER = "CREATE TABLE " + KEY_TABLE_HEADER + "(" + KEY_PARENT_ID + " TEXT PRIMARY KEY, " + KEY_HEADER_NAME + " TEXT " + ") ";
        String CREATE_TABLE_CHILD = "CREATE TABLE " + KEY_TABLE_CHILD + "(" + KEY_CHILD_ID + " TEXT PRIMARY KEY, " + KEY_PARENT_ID + " TEXT, " + KEY_CHILD_NAME + " TEXT " + ") ";
        String CREATE_TABLE_CONTENT = " CREATE TABLE " + KEY_TABLE_CONTENT + " ( " + KEY_CONTENT_ID + " TEXT PRIMARY KEY, " + KEY_CHILD_ID + " TEXT, " + KEY_TEXT + " TEXT )";

        db.execSQL(CREATE_TABLE_HEADER);
        db.execSQL(CREATE_TABLE_CHILD);
        db.execSQL(CREATE_TABLE_CONTENT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops all three tables and rebuilds them through onCreate, so the stored rows are gone
        // until the next sync.
        db.execSQL("DROP TABLE IF EXISTS " + KEY_TABLE_HEADER);
        db.execSQL("DROP TABLE IF EXISTS " + KEY_TABLE_CHILD);
        db.execSQL("DROP TABLE IF EXISTS " + KEY_TABLE_CONTENT);
        onCreate(db);
    }


    public void open() throws SQLException {
        database = getWritableDatabase();
    }

    /**
     * Replaces SQLiteOpenHelper.close and closes only the handle that open stored.
     */
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    public void insertHeader(String pid, String p_name) {

        ContentValues newVal = new ContentValues();
        newVal.put(KEY_PARENT_ID, pid);
        newVal.put(KEY_HEADER_NAME, p_name);

        open();
        // SQLiteDatabase.insert reports a constraint failure, such as a repeated pid, by returning
        // -1 instead of throwing, so a duplicate key keeps the row that is already there.
        database.insert(KEY_TABLE_HEADER, null, newVal);
        close();
    }

    public void insertChild(String cid, String pid, String c_name) {
        ContentValues newVal = new ContentValues();
        newVal.put(KEY_CHILD_ID, cid);
        newVal.put(KEY_PARENT_ID, pid);
        newVal.put(KEY_CHILD_NAME, c_name);

        open();
        database.insert(KEY_TABLE_CHILD, null, newVal);
        close();
    }

    public void insertDataContent(String ctid, String cid, String text) {
        ContentValues newVal = new ContentValues();
        newVal.put(KEY_CONTENT_ID, ctid);
        newVal.put(KEY_CHILD_ID, cid);
        newVal.put(KEY_TEXT, text);

        open();
        database.insert(KEY_TABLE_CONTENT, null, newVal);
        close();
    }

    /**
     * Counts by fetching every row and reading the cursor's row count.
     */
    public int getHeaderCount() {
        open();
        String hitungHeader = "SELECT * FROM " + KEY_TABLE_HEADER;
        Cursor cursor = database.rawQuery(hitungHeader, null);
        int h = cursor.getCount();
        close();
        cursor.close();
        return h;
    }

    public int childCount(){
        open();
        String hitungChild = "SELECT * FROM " + KEY_TABLE_CHILD;
        Cursor cursor = database.rawQuery(hitungChild, null);
        int c = cursor.getCount();
        close();
        cursor.close();
        return c;

    }

    /**
     * Counts the child rows of one header; for example, pid "1" with two matching child rows gives
     * 2.
     */
    public int getCountChild(String id) {
        // a null id never matches any row
        if (id == null) {
            return 0;
        }
        open();
        String hitungRead_data = "SELECT * FROM " + KEY_TABLE_CHILD + " WHERE " + KEY_PARENT_ID + " = ?";
        Cursor cursor = database.rawQuery(hitungRead_data, new String[]{id});
        int c = cursor.getCount();
        close();
        cursor.close();
        return c;
    }

    public int getCountContent(String id) {
        // a null id never matches any row
        if (id == null) {
            return 0;
        }
        open();
        String hitungRead_data = "SELECT * FROM " + KEY_TABLE_CONTENT + " WHERE " + KEY_CHILD_ID + " = ?";
        Cursor cursor = database.rawQuery(hitungRead_data, new String[]{id});
        int c = cursor.getCount();
        close();
        cursor.close();
        return c;
    }


    /**
     * Empties all three tables but keeps their schema; MainActivity calls this after a successful
     * download and before reinserting.
     */
    public void Delete() {
        open();
        database.execSQL("DELETE FROM " + KEY_TABLE_HEADER);
        database.execSQL("DELETE FROM " + KEY_TABLE_CHILD);
        database.execSQL("DELETE FROM " + KEY_TABLE_CONTENT);
        close();
    }

    public List<Headerlist> getAllHeader() {
        List<Headerlist> datalist = new ArrayList<Headerlist>();
        open();
        String selectQuery = "SELECT * FROM " + KEY_TABLE_HEADER;

        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // Indexes 0 and 1 follow the CREATE TABLE order pid, p_name, because SELECT *
                // returns the columns in that order.
                Headerlist header = new Headerlist(cursor.getString(0), cursor.getString(1));
                datalist.add(header);
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return datalist;
    }

    /**
     * Returns the text column, at index 2 after ctid and cid, of the first content row for a
     * child; if several rows share the cid, only the first is used.
     */
    public String getContentText(String id) {
        String ans = new String();
        // a null id never matches any row
        if (id == null) {
            return ans;
        }
        open();

        String selectQuery = "SELECT * FROM " + KEY_TABLE_CONTENT + " WHERE " + KEY_CHILD_ID + " = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{id});
        if(cursor.moveToFirst()){
            ans = cursor.getString(2);
        }
        close();
        cursor.close();
        return ans;

    }

    /**
     * Returns the ctid of the first content row for the given cid, or the new empty string when
     * cid is null or nothing matches.
     */
    public String get_ctid(String cid) {
        String ans = new String();
        // a null id never matches any row
        if (cid == null) {
            return ans;
        }
        open();

        String selectQuery = "SELECT ctid FROM " + KEY_TABLE_CONTENT + " WHERE cid = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{cid});
        if(cursor.moveToFirst()){
            ans = cursor.getString(0);
        }
        close();
        cursor.close();
        return ans;
    }
}
