package uk.co.pelsarel.android.mv.gp

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

//events kept in a room database
@Entity(tableName = "log_table")
data class Event(  @PrimaryKey(autoGenerate = true) val id: Int =0,
                   @ColumnInfo(name = "timeStamp") var timeStamp: Long = 0,
                   @ColumnInfo(name = "logType") val logType: String,
                   @ColumnInfo(name = "logData") val logData: String )
