/*
 * Prepares and accesses the SQLite file "RevSdkDb" in the app's database directory, holding a
 * logdata table of log entries and a one-column logtime table. createDataBase builds the file and
 * its tables only when a read-only open of the file fails, then closes it. Afterwards exec, query,
 * insert, update and delete each reopen the shared read-write handle when it is null. The file
 * path lives in a static field set by the constructor, so an instance must be built before
 * databaseExists can locate the file.
 */
package com.ralvalor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ralvalor.common.RevConstants;

public class RevDbHelper extends SQLiteOpenHelper
{
    /**
     * Directory of the database with a trailing slash; joined with databaseName it gives the full
     * file path.
     */
    private static String databasePath = "";

    private static String databaseName = "RevSdkDb";

    private SQLiteDatabase database;

    public RevDbHelper(Context context)
    {
        super(context, databaseName, null, 1);
        databasePath = context.getDatabasePath(databaseName).getParent() + "/";
    }

    public void createDataBase()
    {
        if (databaseExists())
        {
            if (RevConstants.DEBUGG)
            {
                Log.d("DB", "RevSdkDb exist");
            }
        }
        else
        {
            if (RevConstants.DEBUGG)
            {
                Log.d("DB", "RevSdkDb NOT exist, creating new DB");
            }
            // getWritableDatabase makes SQLiteOpenHelper create the file at version 1; the tables
            // are then built on the separately opened handle held in database.
            this.getWritableDatabase();
            this.openDataBase();
            this.createOrUpdateDatabaseTables();
            this.close();
        }
    }

    private static boolean databaseExists()
    {
        SQLiteDatabase testDB = null;
        try
        {
            // A read-only open throws SQLiteException when the file is missing, leaving testDB
            // null and the result false.
            testDB = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READONLY);
        }
        catch (SQLiteException e)
        {

        }

        if (testDB != null)
        {
            testDB.close();
        }

        return (testDB != null) ? true : false;
    }

    public void openDataBase()
    {
        try
        {
            database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqlitedatabase)
    {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j)
    {
    }

    @Override
    public synchronized void close()
    {
        try
        {
            // The helper's own close runs only when this class's handle was open.
            if (database != null)
            {
                database.close();
                database = null;
                super.close();
            }
        }
        catch (Exception e)
        {
        }
    }

    public void exec(String sql)
    {
        if (database == null) this.openDataBase();
        database.execSQL(sql);
    }

    public Cursor query(String sql)
    {
        if (database == null) this.openDataBase();
        // The caller receives an open cursor and is responsible for closing it.
        Cursor cursor = database.rawQuery(sql, null);
        return cursor;
    }

    public Long insert(String table, ContentValues cv)
    {
        if (database == null) this.openDataBase();
        // insertOrThrow returns the new row id and throws on failure instead of returning -1.
        return database.insertOrThrow(table, null, cv);
    }

    public int update(String table, ContentValues cv, String filter, String[] wherearray)
    {
        if (database == null) this.openDataBase();
        // Returns the number of rows changed; filter uses ? placeholders filled from wherearray.
        return database.update(table, cv, filter, wherearray);
    }

    public int delete(String table, String filter, String[] wherearray)
    {
        if (database == null) this.openDataBase();
        return database.delete(table, filter, wherearray);
    }

    public void createOrUpdateDatabaseTables()
    {
        try
        {
            String sql_can_data = "CREATE TABLE if not exists logdata (logtype TEXT, instring TEXT, source_language TEXT,target_language TEXT, domain INTEGER, logtime TEXT, hitcount INTEGER)";
            // Dropping first resets logdata even if it already exists; each step has its own try
            // so one failure does not skip the next.
            this.database.execSQL("DROP TABLE if exists logdata");
            this.database.execSQL(sql_can_data);
        }
        catch (Exception e)
        {
        }

        try
        {
            String sql_logtimedata = "CREATE TABLE if not exists logtime (loglastpushtime INTEGER)";
            this.database.execSQL("DROP TABLE if exists logtime");
            this.database.execSQL(sql_logtimedata);
        }
        catch (Exception e)
        {
        }

        try
        {
            ContentValues initialValues = new ContentValues();
            // Seeds logtime with a single row whose loglastpushtime is 1.
            initialValues.put("loglastpushtime", 1);
            this.database.insert("logtime", null, initialValues);
        }
        catch (Exception e)
        {
        }

    }
}
