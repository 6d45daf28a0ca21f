/*
 * Stamps an event with the current wall-clock milliseconds, then passes it to insert.
 */
package uk.co.pelsarel.android.mv.gp

import androidx.room.Dao

@Dao
abstract class TimestampEventDao : EventDao {
    suspend fun insertWithTimeStamp(event: Event) {
        event.timeStamp = System.currentTimeMillis()
        insert(event)
    }
}
