/*
 * Room database over the single Cardholder table, reached through its DAO.
 */
package uk.co.pelsarel.android.mv.gp

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Changing Cardholder's columns requires raising this version.
 */
@Database(entities = [Cardholder::class], version = 1, exportSchema = false)
abstract class CardholderDatabase : RoomDatabase() {
    abstract fun cardholderDao(): CardholderDao
}
