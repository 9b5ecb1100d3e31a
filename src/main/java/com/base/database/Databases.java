package com.base.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * Open databases by name. An open one is kept, so every manager of a name locks the same object.
 */
public class Databases {
    private static final Map<String, SQLiteDatabase> DATABASES = new HashMap<>();

    public static synchronized void put(String dbName, SQLiteDatabase database) {
        SQLiteDatabase old = DATABASES.get(dbName);
        if (old == null || !old.isOpen()) {
            DATABASES.put(dbName, database);
        }
    }

    public static synchronized SQLiteDatabase get(String dbName) {
        return DATABASES.get(dbName);
    }
}
