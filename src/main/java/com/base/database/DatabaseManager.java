/*
 * Wraps one writable SQLiteDatabase taken from a SQLiteOpenHelper and offers insert, replace,
 * query, update and delete calls that catch their exceptions instead of throwing them. Writes
 * report success as a boolean, and reads return a list or a count. Every operation runs inside a
 * synchronized block on the shared database object, so managers built over the same SQLiteDatabase
 * run their operations one at a time. Reads turn each cursor row into a ContentValues through
 * convert and close the cursor in a finally block.
 */
package com.base.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {
    /**
     * The database that every operation locks on and runs against; it is set once in the
     * constructor by reading it back from Databases.
     */
    private final SQLiteDatabase database;

    /**
     * getWritableDatabase may create or upgrade the database, so it can be slow or throw. Its
     * result is stored in Databases keyed by the helper's database name, and the field is then
     * read back under that same key.
     */
    private DatabaseManager(SQLiteOpenHelper openHelper) {
        Databases.put(openHelper.getDatabaseName(), openHelper.getWritableDatabase());
        database = Databases.get(openHelper.getDatabaseName());
    }

    /**
     * Builds a new manager on every call. The class lock only means two callers never run the
     * constructor's Databases put and get at the same time.
     */
    public static synchronized DatabaseManager getInstance(SQLiteOpenHelper openHelper) {
        DatabaseManager impl = new DatabaseManager(openHelper);
        return impl;
    }

    /**
     * 插入数据
     *
     * @param sql      SQL语句
     * @param bindArgs 绑定参数
     */
    public boolean insert(String sql, Object[] bindArgs) {

        // This overload takes only the database lock, not the instance lock. Any execSQL error,
        // such as bad syntax or a constraint violation, becomes a false return.
        synchronized (database) {
            try {
                database.execSQL(sql, bindArgs);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * 插入数据
     *
     * @param sql SQL语句
     */
    public synchronized boolean insert(String sql) {
        // No bind arguments are used, so any values must already be written into the SQL text. Any
        // exception yields false.
        synchronized (database) {
            try {
                database.execSQL(sql);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * 插入数据
     *
     * @param table          插入的表名
     * @param nullColumnHack values为空时填入NULL的列名
     * @param values         插入的键值对
     * @return 插入成功返回true
     */
    public synchronized boolean insert(String table, String nullColumnHack, ContentValues values) {

        synchronized (database) {
            long primaryKey;
            try {
                // SQLiteDatabase.insert returns the new row ID, or -1 when the insert fails
                // without throwing, for example on a constraint conflict.
                primaryKey = database.insert(table, nullColumnHack, values);
            } catch (Exception e) {
                return false;
            }

            if (primaryKey > -1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 替换数据
     *
     * @param table          插入的表名
     * @param nullColumnHack values为空时填入NULL的列名
     * @param values         插入的键值对
     * @return 返回值是false或者true
     */
    public synchronized boolean replace(String table, String nullColumnHack,
                                        ContentValues values) {

        synchronized (database) {
            long primaryKey;
            try {
                // REPLACE deletes any row that conflicts on a unique key and then inserts the new
                // one. It returns the new row ID, or -1 on failure, and the check below maps that
                // to a boolean.
                primaryKey = database.replace(table, nullColumnHack, values);
            } catch (Exception e) {
                return false;
            }

            if (primaryKey > -1) {
                return true;
            } else {
                return false;
            }
        }
    }

    public synchronized int queryCount(String tableName) {
        synchronized (database) {
            // Stays 0 when the query throws, for example for a table that does not exist, so an
            // error and an empty table give the same result.
            int count = 0;
            Cursor cursor = null;
            try {
                // Counts by selecting every row and asking the cursor for its size, so the cost
                // grows with the table. For example, a table of 3 rows gives 3. The table name is
                // concatenated into the SQL unquoted.
                String sql = "select * from " + tableName;
                cursor = database.rawQuery(sql, null);
                if (cursor != null) {
                    count = cursor.getCount();
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return count;
        }
    }

    /**
     * 查询所有数据
     *
     * @param tableName 表名
     */
    public synchronized List<ContentValues> queryAll(String tableName) {

        synchronized (database) {
            // If iteration throws partway, the rows already converted are still returned. A query
            // error before the first row yields an empty list.
            List<ContentValues> list = new ArrayList<ContentValues>();
            Cursor cursor = null;
            try {
                String sql = "select * from " + tableName;
                cursor = database.rawQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        list.add(convert(cursor));
                    }
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        }
    }

    /**
     * 通过条件查询数据
     *
     * @param sql          SQL语句
     * @param selectionArg 查询的条件
     */
    public synchronized List<ContentValues> query(String sql, String[] selectionArg) {

        synchronized (database) {
            List<ContentValues> list = new ArrayList<ContentValues>();
            Cursor cursor = null;
            try {
                // The selectionArg values replace the ? placeholders in order and are bound as
                // strings. Pass null when the SQL has no placeholders.
                cursor = database.rawQuery(sql, selectionArg);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        list.add(convert(cursor));
                    }
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        }
    }

    /**
     * 查询数据
     *
     * @param distinct      去掉重复
     * @param table         表名
     * @param columns       返回的列名
     * @param selection     条件的语句
     * @param selectionArgs 条件的参数
     * @param groupBy       分组的列名
     * @param having        分组的过滤条件
     * @param orderBy       排序的列名
     * @param limit         限制查询的返回结果
     * @return 查询结果
     */
    public synchronized List<ContentValues> query(boolean distinct, String table, String[] columns,
                                                  String selection, String[] selectionArgs, String groupBy,
                                                  String having, String orderBy, String limit) {

        synchronized (database) {
            List<ContentValues> list = new ArrayList<ContentValues>();
            Cursor cursor = null;
            try {
                // Builds the SELECT from its parts, and null parts are left out. For example, null
                // columns selects every column, and a null limit returns all rows.
                cursor = database.query(distinct, table, columns, selection, selectionArgs, groupBy,
                        having, orderBy, limit);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        list.add(convert(cursor));
                    }
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        }
    }

    /**
     * Copies the current row into a new ContentValues keyed by column name, reading each value
     * with getString, so an INTEGER 7 becomes "7" and SQL NULL becomes null. Duplicate column
     * names, as from a join that selects two id columns, collapse to one key that holds the later
     * column's value.
     */
    private ContentValues convert(Cursor cursor) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            values.put(cursor.getColumnName(i), cursor.getString(i));
        }
        return values;
    }

    /**
     * 更新表数据
     *
     * @param sql      SQL语句
     * @param bindArgs 绑定数据
     */
    public synchronized boolean update(String sql, Object[] bindArgs) {

        synchronized (database) {
            try {
                // execSQL gives no count of affected rows, so true only means the statement ran
                // without throwing.
                database.execSQL(sql, bindArgs);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * 更新表数据
     *
     * @param sql SQL语句
     */
    public synchronized boolean update(String sql) {

        synchronized (database) {
            try {
                database.execSQL(sql);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * 更新表内容
     *
     * @param table       表名
     * @param values      键值对
     * @param whereClause 查询的条件
     * @param whereArgs   条件
     */
    public synchronized boolean update(String table, ContentValues values, String whereClause,
                                       String[] whereArgs) {

        synchronized (database) {

            int count;
            try {
                // update returns the number of rows changed, so a where clause that matches no
                // rows still gives 0 and therefore true. Only an exception gives false.
                count = database.update(table, values, whereClause, whereArgs);
            } catch (Exception e) {
                return false;
            }

            if (count > -1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 删除数据
     *
     * @param table       删除的表名
     * @param whereClause 删除的条件
     * @param whereArgs   条件
     * @return 删除成功返回true
     */
    public synchronized boolean delete(String table, String whereClause, String[] whereArgs) {

        synchronized (database) {
            int count;
            try {
                // A count of 0 still yields true. A null whereClause removes every row in the
                // table.
                count = database.delete(table, whereClause, whereArgs);
            } catch (Exception e) {
                return false;
            }

            if (count > -1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 删除数据
     *
     * @param sql      SQL语句
     * @param bindArgs 条件
     */
    public synchronized boolean delete(String sql, Object[] bindArgs) {

        synchronized (database) {
            try {
                database.execSQL(sql, bindArgs);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * 删除数据
     *
     * @param sql SQL语句
     */
    public synchronized boolean delete(String sql) {

        synchronized (database) {
            try {
                database.execSQL(sql);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

}
