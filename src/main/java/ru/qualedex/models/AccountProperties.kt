package ru.qualedex.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room row of account_properties, keyed by id.
 */
@Entity(tableName = "account_properties")
data class AccountProperties(
    @PrimaryKey
    @ColumnInfo(name = "id") var id: String,
    @ColumnInfo(name = "username") var username: String?
)
