package uk.co.pelsarel.android.mv.gp

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * uid is the primary key but defaults to empty, so two records left at the default clash on
 * insert. timeStamp is taken when the object is constructed, not when the row is written.
 */
@Entity
data class Cardholder(
    @PrimaryKey var uid: String = "",
    var cardCode: String,
    var cardCode2: String,
    var cardCode3: String,
    var cardCode4: String,
    var cardCode5: String,
    val photo: String?, // nullable as may not have photo

    val firstName: String,
    val lastName: String,
    val secGroupName: String,
    var insideAreaName: String,
    val status: String,
    val needEscort: Boolean,

    val email: String,
    val company: String,
    val number: String,
    val type: String,

    val lastPassTimeStamp: Long = 0,
    var mobileGuardLastPassTimeStamp: Long = 0,
    var currentLastPassTimeStamp: Long = 0,

    val timeStamp: Long = System.currentTimeMillis(), // this is used to save the time this record was synced

    val ownerSiteUID: String
)
