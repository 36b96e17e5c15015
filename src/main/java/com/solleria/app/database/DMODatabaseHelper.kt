/*
 * Opens the app's SQLite file DMO.sqlite through SQLiteOpenHelper, which compares the stored
 * schema version with DATABASE_VERSION to choose between onCreate, onUpgrade or neither when the
 * database is first opened.
 */
package com.solleria.app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DMODatabaseHelper(context: Context?) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {

    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }

    companion object {
        //バージョン
        private const val DATABASE_VERSION = 1

        //データベース名
        private const val DATABASE_NAME = "DMO.sqlite"
    }
}
