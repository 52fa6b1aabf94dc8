/*
 * Stores download records in one SQLite table, download_file, keyed by id and type, and implements
 * the data-access operations the dispatcher's tasks call. Text fields are URL-encoded on write and
 * decoded by DownloadInfo.fromCursor on read. Status is written as a numeric code obtained through
 * stateOrdinalMap. Every method opens the database, does one operation and closes it again, so no
 * connection is held between calls.
 */
package cn.zendezo.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.zendezo.core.DownloadInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link cn.zendezo.task.DownloadDbHelper} <br>
 * 提供操作数据库的方法，如数据库，升级 <br>
 */
final class DownloadDbHelper extends SQLiteOpenHelper implements DownloadDao {

    private DownloadDbHelper(Context context, String dbName) {
        // Schema version 1. Raising it runs onUpgrade, which discards all stored rows.
        super(context, dbName, null, 1);
    }

    /**
     * 创建 {@link cn.zendezo.task.DownloadDbHelper} 对象
     * 
     * @param context
     * @return {@link cn.zendezo.task.DownloadDbHelper}
     */
    public static DownloadDao create(Context context) {
        return new DownloadDbHelper(context.getApplicationContext(), "download");
    }

    private static void createTable(SQLiteDatabase db) {
        // The composite primary key allows the same id once per type. A second row with equal id
        // and type would be rejected, which is why insert deletes first.
        String sql = "create table if not exists download_file (id LONG NOT NULL,"
                + "name TEXT,file_url TEXT,icon_url TEXT,save_path TEXT," + "time LONG,size LONG,size_loaded LONG,"
                + "state INTEGER NOT NULL,type INTEGER NOT NULL,extra TEXT,extra2 TEXT,extra3 TEXT,PRIMARY KEY(id, type));";
        db.execSQL(sql);
    }

    private static void dropTable(SQLiteDatabase db) {
        String sql = "drop table if exists download_file";
        db.execSQL(sql);
    }

    @Override
    public List loadAll() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        List list = null;

        try {
            cursor = db.query("download_file", null, null, null, null, null, null);
            // move(0) leaves the cursor before the first row, so the moveToNext loop visits every
            // row.
            cursor.move(0);
            list = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                DownloadInfo downloadInfo = DownloadInfo.fromCursor(cursor);
                if (downloadInfo != null) {
                    list.add(downloadInfo);
                }
            }
        } catch (Exception exception) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        // Returns null if the query itself failed, or the rows read so far if a later step threw.
        // Rows that fromCursor could not read are left out.
        return list;
    }

    @Override
    public void insert(DownloadInfo downloadInfo) {
        // Deleting first makes insert act as a replace: any existing row for this id and type is
        // removed before the new values are written.
        delete(downloadInfo);
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", downloadInfo.id);
        values.put("name", URLEncoder.encode(downloadInfo.name));
        values.put("file_url", URLEncoder.encode(downloadInfo.url));
        // Null iconUrl and null extras are left out, so those columns stay NULL. fromCursor reads
        // null extras back as empty strings.
        if (downloadInfo.iconUrl != null) {
            values.put("icon_url", URLEncoder.encode(downloadInfo.iconUrl));
        }
        values.put("time", downloadInfo.time);
        values.put("size_loaded", downloadInfo.sizeLoaded);
        values.put("size", downloadInfo.size);
        values.put("save_path", URLEncoder.encode(downloadInfo.savePath));

        values.put("type", downloadInfo.type);

        if (downloadInfo.extra != null) {
            values.put("extra", URLEncoder.encode(downloadInfo.extra));
        }

        if (downloadInfo.extra2 != null) {
            values.put("extra2", URLEncoder.encode(downloadInfo.extra2));
        }

        if (downloadInfo.extra3 != null) {
            values.put("extra3", URLEncoder.encode(downloadInfo.extra3));
        }

        // Maps the status to its stored code in two steps. For Complete, stateOrdinalMap gives 2
        // and this switch stores 3. Error stores 1, Downloading 2, Pause 4 and Waiting 5, matching
        // what fromCursor reads.
        switch (DownloadInfo.stateOrdinalMap()[downloadInfo.state.ordinal()]) {
            case 1:
                values.put("state", 2);
                break;
            case 2:
                values.put("state", 3);
                break;
            case 3:
                values.put("state", 1);
                break;
            case 4:
                values.put("state", 4);
                break;
            case 5:
                values.put("state", 5);
                break;
            default:
                values.put("state", 1);
                break;
        }
        database.insert("download_file", null, values);
        database.close();
    }

    @Override
    public List loadCompleted() {

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        List list = null;

        try {
            // Code 3 is the stored form of Complete.
            cursor = db.query("download_file", null, "state=3", null, null, null, null);
            cursor.move(0);
            list = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                DownloadInfo downloadInfo = DownloadInfo.fromCursor(cursor);
                if (downloadInfo != null) {
                    list.add(downloadInfo);
                }
            }
        } catch (Exception exception) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return list;
    }

    @Override
    public void delete(DownloadInfo downloadInfo) {
        // A null record is ignored. Otherwise the row matching both id and type is removed; if no
        // row matches, the table is unchanged.
        if (downloadInfo != null) {
            SQLiteDatabase db = getWritableDatabase();
            db.delete("download_file", "id=? AND type=?", new String[] { String.valueOf(downloadInfo.id),
                    String.valueOf(downloadInfo.type) });
            db.close();
            return;
        }
    }

    @Override
    public void update(DownloadInfo downloadInfo) {
        // Writes only time, sizes and state; name, paths and extras keep their stored values. A
        // record with no row is not created.
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("time", downloadInfo.time);
        values.put("size_loaded", downloadInfo.sizeLoaded);
        values.put("size", downloadInfo.size);

        switch (DownloadInfo.stateOrdinalMap()[downloadInfo.state.ordinal()]) {
            case 1:
                values.put("state", 2);
                break;
            case 2:
                values.put("state", 3);
                break;
            case 3:
                values.put("state", 1);
                break;
            case 4:
                values.put("state", 4);
                break;
            case 5:
                values.put("state", 5);
                break;
            default:
                values.put("state", 1);
                break;
        }
        database.update("download_file", values, "id=? AND type=?",
                new String[] { String.valueOf(downloadInfo.id), String.valueOf(downloadInfo.type) });
        database.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping first does nothing on a fresh database and ensures the table matches the schema
        // in createTable.
        dropTable(db);
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and its rows, then recreates it empty.
        dropTable(db);
        createTable(db);
    }
}
