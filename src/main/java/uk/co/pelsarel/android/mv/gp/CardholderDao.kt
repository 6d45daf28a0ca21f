package uk.co.pelsarel.android.mv.gp

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CardholderDao {
    @Query("SELECT * FROM Cardholder")
    suspend fun getAll(): List<Cardholder>

    @Query("SELECT * FROM Cardholder where lastName = :lastName LIMIT 1")
    suspend fun findByLastName(lastName: String): Cardholder?

    /**
     * Only cardCode is matched here, never cardCode2 to cardCode5.
     */
    @Query("SELECT * FROM Cardholder WHERE cardCode = :cardCode LIMIT 1")
    suspend fun findByCardCode(cardCode: String): Cardholder?

    /**
     * Inserting an existing uid replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(cardholder: Cardholder)

    @Delete
    suspend fun delete(cardholder: Cardholder)

    @Query("SELECT COUNT(*) FROM Cardholder")
    suspend fun getCount(): Int // count how many records there are in the dtb

    /**
     * The comparison is strict, so a record saved exactly at timeStamp is kept out.
     */
    @Query("SELECT * FROM Cardholder WHERE timeStamp < :timeStamp")
    suspend fun getOlderThan(timeStamp: Long): List<Cardholder> // list of records that were saved to the dtb before specific timeStamp

    @Query("SELECT COUNT(*) FROM Cardholder WHERE timeStamp < :timeStamp")
    suspend fun getOlderThanCount(timeStamp: Long): Int // count of records older than timeStamp

    @Query("DELETE FROM Cardholder")
    suspend fun deleteAll()

    /**
     * An empty searchTerm becomes '%%' and matches every row.
     */
    @Query("SELECT * FROM Cardholder WHERE lastName LIKE '%' || :searchTerm || '%' OR firstName LIKE '%' || :searchTerm || '%' OR cardCode LIKE '%' || :searchTerm || '%' OR company LIKE '%' || :searchTerm || '%' OR number LIKE '%' || :searchTerm || '%' OR type LIKE '%' || :searchTerm || '%'")
    suspend fun findBySearchTerm(searchTerm: String): List<Cardholder>

    @Query("SELECT * FROM Cardholder WHERE uid = :uid")
    suspend fun findByUID(uid: String): Cardholder?

}
