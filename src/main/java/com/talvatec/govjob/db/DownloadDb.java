/*
 * Keeps a SQLite table of downloaded files, one row per download with title, job ID, source URL
 * and local path. init builds the helper and wraps it in a single static Dao, which callers then
 * fetch through getDao for reads and inserts. Rows are always read back sorted by record_id, so
 * they come out in insertion order.
 */
package com.talvatec.govjob.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the downloaded files, one row per DownloadRecord. init must run (App.onCreate)
 * before getDao is used; every call runs on the calling thread.
 */
public class DownloadDb extends SQLiteOpenHelper {
    private static final String TABLE = "download_record";
    /**
     * The single shared Dao; getDao returns whatever init last stored here.
     */
    private static Dao dao;

    private DownloadDb(Context context) {
        // Opens version 1 of downloads.db with the default cursor factory.
        super(context, "downloads.db", null, 1);
    }

    public static void init(Context context) {
        dao = new Dao(new DownloadDb(context));
    }

    public static Dao getDao() {
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // record_id is an autoincrement key, and the query below sorts by it. Every other column
        // is NOT NULL, so a null in any of them keeps insert from storing the row.
        db.execSQL("CREATE TABLE " + TABLE + " (record_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL,"
                + " job_id INTEGER NOT NULL, source_url TEXT NOT NULL, cached_file_location TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static class Dao {
        private final DownloadDb helper;

        private Dao(DownloadDb helper) {
            this.helper = helper;
        }

        /**
         * Every record in the order saved.
         */
        public List<DownloadRecord> getAll() {
            return query(null, null, null);
        }

        /**
         * The first record saved for the job, or null when there is none.
         */
        public DownloadRecord getByJobId(int jobId) {
            // The limit "1", together with the record_id order, picks the oldest matching row when
            // several share a job_id. For example, job 7 saved twice yields its first record.
            List<DownloadRecord> records = query("job_id = ?", new String[]{String.valueOf(jobId)}, "1");
            return records.isEmpty() ? null : records.get(0);
        }

        public void insert(String title, int jobId, String sourceUrl, String cachedFileLocation) {
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("job_id", jobId);
            values.put("source_url", sourceUrl);
            values.put("cached_file_location", cachedFileLocation);
            // getWritableDatabase opens or creates the database on first use, and onCreate runs at
            // that point if the table does not exist yet.
            helper.getWritableDatabase().insert(TABLE, null, values);
        }

        private List<DownloadRecord> query(String selection, String[] args, String limit) {
            List<DownloadRecord> records = new ArrayList<>();
            // The column order here fixes the indexes read below: 0 record_id, 1 title, 2 job_id,
            // 3 source_url, 4 cached_file_location. The try-with-resources closes the cursor even
            // if reading a row throws.
            try (Cursor c = helper.getReadableDatabase().query(TABLE,
                    new String[]{"record_id", "title", "job_id", "source_url", "cached_file_location"},
                    selection, args, null, null, "record_id", limit)) {
                while (c.moveToNext()) {
                    records.add(new DownloadRecord(c.getInt(0), c.getString(1), c.getInt(2), c.getString(3), c.getString(4)));
                }
            }
            return records;
        }
    }
}
