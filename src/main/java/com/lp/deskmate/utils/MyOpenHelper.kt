package com.lp.deskmate.utils

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.lp.deskmate.greendao.DaoMaster
import org.greenrobot.greendao.database.Database

/**
 * On a schema change every table is dropped and created again.
 */
class MyOpenHelper(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?) :
    DaoMaster.OpenHelper(context, name, factory) {

    override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
        DaoMaster.dropAllTables(db, true)
        onCreate(db)
    }
}
