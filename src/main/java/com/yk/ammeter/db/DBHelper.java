/*
 * Manages a local SQLite database through SQLiteOpenHelper, with one table for user records and
 * one for saved announcements. getInstentce lazily creates and returns one shared helper. onCreate
 * and addAllTable run the same create-if-not-exists statements. Each insert or query method opens
 * the database, performs one operation and closes it in finally, so every call stands alone and
 * returns false on any exception. insertTableUserInfo first calls queryUserInfoItemIsExist to skip
 * rows that already exist for the same uuid and phone.
 */
package com.yk.ammeter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作类
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Both constructors pass these in place of their own name and version arguments, so every
     * instance opens this file at this version.
     */
    public static String dbName = "yr_baby.db";
    public static int dbVersion = 1;

    private String TAG = "DBHelper";

    private Context mContext;
    /**
     * Shared instance, filled on the first call to getInstentce.
     */
    public static DBHelper dbHelper;

    public String USER_INFO = "userInfo";
    public String ANNOUNCEMENT_SAVEINFO = "createannouncement_saveInfo";

    // 创建角色消息
    private String createuserInfo = "create table if not exists " + USER_INFO + " (uid integer primary key autoincrement,uuid text ,user_id int ,user_phone text ," +
            "user_name text ,user_level int ,url text ,user_logoimg text,user_state int,user_gender text)";

    /**
     * queryAnnouncement_sevaInfoItemIsExistByaidAnduuid looks rows up by uuid plus aid, but this
     * table declares no unique constraint on that pair.
     */
    private String createannouncement_saveInfo = "create table if not exists " + ANNOUNCEMENT_SAVEINFO + " (uid integer primary key autoincrement,uuid text,aid int ,title text ,content text ,createtime long )";

    /**
     * The name and version parameters are ignored; dbName and dbVersion are always passed to the
     * superclass.
     */
    public DBHelper(Context context, String name, CursorFactory factory, int version) {
        super(context, dbName, factory, dbVersion);
        mContext = context;
    }

    public DBHelper(Context context, String name, CursorFactory factory,
                    int version, DatabaseErrorHandler errorHandler) {
        super(context, dbName, factory, dbVersion, errorHandler);
        mContext = context;
    }

    /**
     * The unlocked check skips the lock once the helper exists. The second check inside the lock
     * stops two threads that both saw null from each creating a helper. Whichever context arrives
     * first is kept for the life of the instance.
     */
    public static DBHelper getInstentce(Context context) {
        if (dbHelper == null) {
            synchronized (DBHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new DBHelper(context, dbName, null, dbVersion);
                }
            }
        }
        return dbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createuserInfo);
        db.execSQL(createannouncement_saveInfo);
    }

    /**
     * Empty, so raising dbVersion would leave existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Can be run on demand; because the statements use "if not exists", running them on a database
     * that already has both tables changes nothing.
     */
    public void addAllTable() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL(createuserInfo);
        sqLiteDatabase.execSQL(createannouncement_saveInfo);
    }

    /**
     * Returns true both when a row with the same uuid and phone already exists and when the insert
     * succeeds, so true does not mean a row was added.
     */
    public Boolean insertTableUserInfo(int user_id, String uuid, String user_phone, String user_name,
                                       int user_level, String url, String logoimg, int user_state, String user_gender) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            if (queryUserInfoItemIsExist(uuid, user_phone)) {
                return true;
            } else {
                // queryUserInfoItemIsExist closes the database in its own finally block, so a
                // fresh handle is fetched here before inserting.
                sqLiteDatabase = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("user_id", user_id);
                values.put("uuid", uuid);
                values.put("user_phone", user_phone);
                values.put("user_name", user_name);
                values.put("user_level", user_level);
                values.put("url", url);
                values.put("user_logoimg", logoimg);
                values.put("user_state", user_state);
                values.put("user_gender", user_gender);

                long ReturnRow = sqLiteDatabase.insert(USER_INFO, null, values);
                // insert returns the new row id, or -1 on failure; autoincrement ids start at 1,
                // so any positive value means the row was written.
                return ReturnRow > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs after every return above, including the duplicate case, and closes the handle
            // obtained last.
            sqLiteDatabase.close();
        }
    }


    /**
     * Matches on both uuid and user_phone through bound arguments; moveToNext is true when at
     * least one row matches.
     */
    public Boolean queryUserInfoItemIsExist(String uuid, String user_phone) {
        String sqlString = "select * from " + USER_INFO + " where uuid=? and user_phone=?;";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(sqlString, new String[]{uuid, user_phone});
            Boolean isItem = cursor.moveToNext();
            // The finally block closes the cursor as well, which covers the path where the query
            // throws before reaching this line.
            cursor.close();
            return isItem;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.close();
        }
    }


    /**
     * Inserts without checking for an existing uuid and aid pair, so a caller that wants to avoid
     * duplicates has to check first with queryAnnouncement_sevaInfoItemIsExistByaidAnduuid.
     */
    public Boolean inserteAnnouncement_saveInfo(String uuid, int aid, String title, String content, long createtime) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("uuid", uuid);
            values.put("aid", aid);
            values.put("title", title);
            values.put("content", content);
            values.put("createtime", createtime);
            long ReturnRow = sqLiteDatabase.insert(ANNOUNCEMENT_SAVEINFO, null, values);

            return ReturnRow > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            sqLiteDatabase.close();
        }
    }

    public Boolean queryAnnouncement_sevaInfoItemIsExistByaidAnduuid(String uuid, int aid) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // aid is an int concatenated into the SQL text, while uuid is bound as the only argument;
        // for example, aid 7 gives "... where uuid=? and aid=7".
        String sqlString = "select * from " + ANNOUNCEMENT_SAVEINFO + " where uuid=? and aid=" + aid;
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(sqlString, new String[]{uuid});
            Boolean isItem = cursor.moveToNext();

            return isItem;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.close();
        }
    }

}
