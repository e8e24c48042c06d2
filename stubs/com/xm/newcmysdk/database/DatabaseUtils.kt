// Stand-in for the SDK's user database: the signed-in user's params JSON, kept in one SQLite table
// through android.database.sqlite. saveUser is what the SDK's sign-in calls.
package com.xm.newcmysdk.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase

class User(val params: String)

class DatabaseUtils private constructor() {

    fun saveUser(context: Context, params: String) {
        open(context).use {
            val values = ContentValues()
            values.put("id", 1)
            values.put("params", params)
            it.insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    /**
     * The stored user; with none stored, a user whose params are "".
     */
    fun getSpecifyUser(context: Context): User = open(context).use { db ->
        db.query("user", arrayOf("params"), null, null, null, null, null).use {
            User(if (it.moveToFirst()) it.getString(0) else "")
        }
    }

    private fun open(context: Context): SQLiteDatabase {
        val db = context.openOrCreateDatabase("user.db", Context.MODE_PRIVATE, null)
        db.execSQL("CREATE TABLE IF NOT EXISTS user (id INTEGER PRIMARY KEY, params TEXT NOT NULL)")
        return db
    }

    companion object {
        val instance = DatabaseUtils()
    }
}
