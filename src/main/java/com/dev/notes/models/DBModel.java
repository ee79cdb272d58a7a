/*
 * Names the notes table and its columns, shared by the helper's SQL and ContentValues keys.
 * COLUMNS lists five of them, leaving out modified_time and image.
 */
package com.dev.notes.models;

public class DBModel {

    //what you see on your table

    public static final String NOTES_TABLE = "notes";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_CREATED_TIME = "created_time";
    public static final String COLUMN_NOTIFY_TIME = "notify_time";
    public static final String COLUMN_MODIFIED_TIME = "modified_time";
    public static final String COLUMN_IMAGEURI = "image";

    public static final String [] COLUMNS = new String[]{COLUMN_ID,COLUMN_TITLE,COLUMN_CONTENT,COLUMN_CREATED_TIME,COLUMN_NOTIFY_TIME};


}
