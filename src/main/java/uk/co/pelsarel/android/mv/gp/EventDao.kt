/*
 * Declares suspend Room queries that read, count, add and delete Event rows in log_table, so
 * callers must run them from coroutines.
 */
package uk.co.pelsarel.android.mv.gp

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface EventDao {

    /**
     * No ORDER BY, so which 100 rows come back is unset.
     */
    @Query("SELECT * FROM log_table LIMIT 100")
    suspend fun getAll(): List<Event>

    @Query("SELECT * FROM log_table WHERE id IS :id")
    suspend fun findByID(id: String): Event?


    @Query("DELETE FROM log_table")
    suspend fun deleteAll()



        /**
         * Oldest event by timeStamp; null when the table is empty.
         */
        @Query("SELECT * FROM log_table ORDER BY timeStamp ASC LIMIT 1")
        suspend fun getFirst(): Event?

    @Query("SELECT COUNT(1) FROM log_table")
    suspend fun getCount() : Int


    @Insert
    suspend fun insertAll(vararg events: Event)

    @Insert
    suspend fun insert(event: Event)

    @Delete
    suspend fun delete(event: Event)

}
