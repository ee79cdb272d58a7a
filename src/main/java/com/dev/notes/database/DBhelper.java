/*
 * Stores notes in one SQLite table and converts between its rows and NoteModel objects. onCreate
 * builds the table from CREATE_TABLE_NOTE, and onUpgrade drops and rebuilds it, losing every
 * stored note. addNote, updateNotes, deleteNotes and getAllNoteList each open the writable
 * database themselves; only addNote closes it. getAllNoteList reads columns by position, so it
 * depends on the column order in CREATE_TABLE_NOTE.
 */
package com.dev.notes.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dev.notes.models.DBModel;
import com.dev.notes.models.NoteModel;

import java.util.ArrayList;
import java.util.List;

public class DBhelper extends SQLiteOpenHelper {

    private static final String TAG = "DBhelper";
    private static final String DATABASE_NAME = "note_app_dev.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, which drops the
     * notes table.
     */
    private static final int DATABASE_VERSION = 1;

    //creating table

    private static final String CREATE_TABLE_NOTE = "create table " + DBModel.NOTES_TABLE + "(" + DBModel.COLUMN_ID +
            " integer primary key autoincrement, " + DBModel.COLUMN_TITLE + " text, "+ DBModel.COLUMN_CONTENT
            + " text, " + DBModel.COLUMN_CREATED_TIME + " integer, " + DBModel.COLUMN_NOTIFY_TIME
            + " integer, " + DBModel.COLUMN_MODIFIED_TIME + " integer," + DBModel.COLUMN_IMAGEURI + " text" + ")";

    public DBhelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column order is _id, title, content, created_time, notify_time, modified_time, image;
        // getAllNoteList reads indexes 0 to 6 in this order.
        db.execSQL(CREATE_TABLE_NOTE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + DBModel.NOTES_TABLE);
        onCreate(db);
    }

    public void addNote(NoteModel noteModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DBModel.COLUMN_TITLE,noteModel.getTitle());
        contentValues.put(DBModel.COLUMN_CONTENT,noteModel.getContent());
        // Dates go in as strings; SQLite's integer affinity keeps text that is not a number as
        // text, so getString reads back what was saved.
        contentValues.put(DBModel.COLUMN_CREATED_TIME,noteModel.getCreatedDate());
        contentValues.put(DBModel.COLUMN_MODIFIED_TIME,noteModel.getModifiedDate());
        contentValues.put(DBModel.COLUMN_NOTIFY_TIME,noteModel.getNotifyDate());
        contentValues.put(DBModel.COLUMN_IMAGEURI,noteModel.getImageUri());


        // The row id that insert assigns is not stored on noteModel, so the note must be reloaded
        // through getAllNoteList before updateNotes can match it.
        db.insert(DBModel.NOTES_TABLE, null, contentValues);
        db.close();
    }

    public Integer deleteNotes(Integer id){

        SQLiteDatabase db = this.getWritableDatabase();
        // Returns how many rows were removed: 1 for an existing id, 0 when none matches.
        return db.delete(DBModel.NOTES_TABLE,DBModel.COLUMN_ID + " = ? ",new String[] { Integer.toString(id) });
    }

    public boolean updateNotes(NoteModel noteModel){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DBModel.COLUMN_TITLE,noteModel.getTitle());
        contentValues.put(DBModel.COLUMN_CONTENT,noteModel.getContent());
        contentValues.put(DBModel.COLUMN_CREATED_TIME,noteModel.getCreatedDate());
        contentValues.put(DBModel.COLUMN_MODIFIED_TIME,noteModel.getModifiedDate());
        contentValues.put(DBModel.COLUMN_NOTIFY_TIME,noteModel.getNotifyDate());
        contentValues.put(DBModel.COLUMN_IMAGEURI,noteModel.getImageUri());

        // Matches on getId(), so the model must carry the _id that getAllNoteList() loaded. Returns
        // false when no row has that id.
        return db.update(DBModel.NOTES_TABLE,contentValues,DBModel.COLUMN_ID + " = ? ",new String[]{Integer.toString(noteModel.getId())}) > 0;

    }

    public List<NoteModel> getAllNoteList(){

        List<NoteModel> noteList = new ArrayList<NoteModel>();
        // With no ORDER BY, rows come in the order SQLite returns them; an empty table gives an
        // empty list.
        String selectQuery = "SELECT  * FROM " + DBModel.NOTES_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                NoteModel noteModel = new NoteModel();
                noteModel.setId(Integer.parseInt(cursor.getString(0)));
                noteModel.setTitle(cursor.getString(1));
                noteModel.setContent(cursor.getString(2));
                noteModel.setCreatedDate(cursor.getString(3));
                // Index 4 is notify_time and 5 is modified_time, following the table's column
                // order rather than the order addNote puts values in.
                noteModel.setNotifyDate(cursor.getString(4));
                noteModel.setModifiedDate(cursor.getString(5));
                noteModel.setImageUri(cursor.getString(6));
                noteList.add(noteModel);
            } while (cursor.moveToNext());
        }

        // The cursor is closed here; the database is left open.
        cursor.close();
        return noteList;
    }
}
