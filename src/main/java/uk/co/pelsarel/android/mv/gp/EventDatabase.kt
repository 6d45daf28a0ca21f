/*
 * Room database holding Event rows; Room generates the DAO implementation.
 */
package uk.co.pelsarel.android.mv.gp

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [Event::class], version = 20)
abstract class EventDatabase : RoomDatabase() {
    abstract fun eventDao(): TimestampEventDao
}
