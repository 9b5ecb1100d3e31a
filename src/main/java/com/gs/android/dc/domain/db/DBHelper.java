/*
 * Stores upload records as rows of table data_up_sdk in the SQLite database sdk_dc.db and reads
 * them back as DataUpModel objects. insert writes one model, queryAll returns every row with its
 * _id copied into the model's id, delete takes that id to remove a single row, and deleteAll
 * clears the table. Each method is synchronized on the helper, opens the database itself and
 * closes it in finally, so calls on one helper run one at a time. Errors are caught inside each
 * method and show up only as a false result or a short list.
 */
package com.gs.android.dc.domain.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gs.android.dc.domain.model.DataUpModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库表
 *
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "sdk_dc.db";
    private static final String DB_TABLE = "data_up_sdk";
    /**
     * Schema version passed to SQLiteOpenHelper; onUpgrade does nothing, so raising it alone
     * leaves an existing table unchanged.
     */
    private static final int VERSION = 1;


    public DBHelper(Context context) {
        // A null factory means the default cursor factory.
        this(context, DB_NAME, null, VERSION);
    }

    private DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                     int version) {
        super(context, name, factory, version);
    }

    /**
     * 删除某一条记录
     *
     * @param id id
     * @return true 删除成功，false 删除失败
     */
    public synchronized boolean delete(final int id) {
        int status = 0;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // id is an int, so the where clause is plain text such as "_id=5" with no arguments.
            status = db.delete(DB_TABLE, "_id" + "=" + id, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // On failure the transaction ends without being marked successful, so nothing is
            // deleted and false is returned.
            status = 0;
        } finally {
            if (null != db) {
                db.endTransaction();
                db.close();
            }
        }
        // True only when a row was removed; an id with no matching row also returns false.
        return status != 0;
    }

    /**
     * 删除所有记录
     *
     * @return true 删除成功，false 删除失败
     */

    public synchronized boolean deleteAll() {
        int status = 0;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // A null where clause deletes every row, and delete returns the number of rows
            // removed.
            status = db.delete(DB_TABLE, null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != db) {
                db.endTransaction();
                db.close();
            }
        }
        // False also when the table was already empty, not only on an error.
        return status != 0;
    }

    /**
     * 查询所有上报数据
     *
     * @return 返回上报对象
     */
    public synchronized List<DataUpModel> queryAll() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        List<DataUpModel> list = new ArrayList<>();
        try {
            db = getReadableDatabase();
            // All columns and all rows, in whatever order SQLite returns them, since there is no
            // ORDER BY.
            cursor = db.query(DB_TABLE, null, null, null, null, null, null);
            int count = cursor.getCount();
            if (count > 0) {
                while (cursor.moveToNext()) {
                    DataUpModel dataUpModel = new DataUpModel();
                    // Columns are looked up by name, so they must match the names created in
                    // onCreate.
                    dataUpModel.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    dataUpModel.setServer_id(cursor.getString(cursor.getColumnIndex("server_id")));
                    dataUpModel.setApp_id(cursor.getString(cursor.getColumnIndex("app_id")));
                    dataUpModel.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                    dataUpModel.setSdk_log_type(cursor.getInt(cursor.getColumnIndex("sdk_log_type")));
                    dataUpModel.setVer(cursor.getString(cursor.getColumnIndex("ver")));
                    dataUpModel.setSdk_ver(cursor.getString(cursor.getColumnIndex("sdk_ver")));
                    dataUpModel.setChannel_id(cursor.getString(cursor.getColumnIndex("channel_id")));
                    dataUpModel.setPlatform(cursor.getInt(cursor.getColumnIndex("platform")));
                    dataUpModel.setNet(cursor.getInt(cursor.getColumnIndex("net")));
                    dataUpModel.setOperators(cursor.getInt(cursor.getColumnIndex("operators")));
                    dataUpModel.setModel(cursor.getString(cursor.getColumnIndex("model")));
                    dataUpModel.setPf_ver(cursor.getString(cursor.getColumnIndex("pf_ver")));
                    dataUpModel.setUdid(cursor.getString(cursor.getColumnIndex("udid")));
                    dataUpModel.setDp(cursor.getString(cursor.getColumnIndex("dp")));
                    dataUpModel.setIdfa(cursor.getString(cursor.getColumnIndex("idfa")));
                    dataUpModel.setMerchant_id(cursor.getString(cursor.getColumnIndex("merchant_id")));
                    dataUpModel.setReport_time(cursor.getString(cursor.getColumnIndex("report_time")));
                    dataUpModel.setLogin_uuid(cursor.getString(cursor.getColumnIndex("login_uuid")));
                    dataUpModel.setClient_request_uuid(cursor.getString(cursor.getColumnIndex("client_request_uuid")));
                    int real_time = cursor.getInt(cursor.getColumnIndex("real_time"));
                    boolean isReal_time = false;
                    // real_time is read as an integer; only 1 becomes true, any other value false.
                    if (real_time == 1) {
                        isReal_time = true;
                    }
                    dataUpModel.setReal_time(isReal_time);
                    dataUpModel.setClient_count(cursor.getInt(cursor.getColumnIndex("client_count")));
                    dataUpModel.setInterval_time(cursor.getLong(cursor.getColumnIndex("interval_time")));
                    list.add(dataUpModel);
                }
            }
        } catch (Exception e) {
            // Rows read before an error stay in the returned list, so a failure mid-read yields a
            // partial list rather than an empty one.
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }
        return list;
    }


    /**
     * 新增一条记录
     *
     * @param model 对象
     * @return true 添加成功，false 添加失败
     */
    public synchronized boolean insert(DataUpModel model) {
        boolean status = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // _id is not set, so SQLite assigns the next row id, which queryAll later returns for
            // delete.
            ContentValues values = new ContentValues();
            values.put("server_id", model.getServer_id());
            values.put("app_id", model.getApp_id());
            values.put("uid", model.getUid());
            values.put("sdk_log_type", model.getSdk_log_type());
            values.put("ver", model.getVer());
            values.put("sdk_ver", model.getSdk_ver());
            values.put("channel_id", model.getChannel_id());
            values.put("platform", model.getPlatform());
            values.put("net", model.getNet());
            values.put("operators", model.getOperators());
            values.put("model", model.getModel());
            values.put("pf_ver", model.getPf_ver());
            values.put("udid", model.getUdid());
            values.put("dp", model.getDp());
            values.put("idfa", model.getIdfa());
            values.put("report_time", model.getReport_time());
            values.put("login_uuid", model.getLogin_uuid());
            values.put("client_request_uuid", model.getClient_request_uuid());
            values.put("merchant_id", model.getMerchant_id());
            values.put("real_time", model.getReal_time());
            values.put("client_count", model.getClient_count());
            values.put("interval_time", model.getInterval_time());
            // insertOrThrow throws on a write error instead of returning -1, so the catch sees it
            // and the transaction rolls back with a false result.
            db.insertOrThrow(DB_TABLE, null, values);
            db.setTransactionSuccessful();
            status = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != db) {
                db.endTransaction();
                db.close();
            }
        }
        return status;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id INTEGER PRIMARY KEY aliases the SQLite rowid, which is how inserted rows get ids
        // without a value supplied.
        String CREATE_SQL = "CREATE TABLE data_up_sdk (_id INTEGER PRIMARY KEY , server_id VARCHAR , app_id VARCHAR , uid VARCHAR, sdk_log_type INTEGER, ver VARCHAR, sdk_ver VARCHAR, channel_id VARCHAR, platform INTEGER, net INTEGER, operators INTEGER, model VARCHAR, pf_ver VARCHAR, udid VARCHAR, dp VARCHAR, idfa VARCHAR, report_time VARCHAR, login_uuid VARCHAR, client_request_uuid VARCHAR, merchant_id VARCHAR, real_time BOOLEAN, client_count INT4, interval_time INT4, action_name VARCHAR)";
        // SQLiteOpenHelper calls onCreate only when the database file is first created.
        db.execSQL(CREATE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
