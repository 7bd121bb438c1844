/*
 * Room data access for the account_properties table: two inserts with different conflict handling,
 * lookups by id or username, and a username update by id.
 */
package ru.qualedex.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.qualedex.models.AccountProperties

@Dao
interface AccountPropertiesDao {

    /**
     * On a key conflict the existing row stays untouched and Room returns -1 instead of a rowId.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertOrIgnore(accountProperties: AccountProperties) : Long

    /**
     * A conflicting row is deleted and this one is inserted; the new rowId is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAndReplace(accountProperties: AccountProperties) : Long

    /**
     * A missing pk gives null.
     */
    @Query("SELECT * FROM account_properties WHERE id = :id")
    suspend fun searchById(id: String): AccountProperties?

    @Query("SELECT * FROM account_properties WHERE username = :username")
    suspend fun searchByUsername(username: String): AccountProperties?

    @Query("UPDATE account_properties SET username = :username WHERE id = :id")
    suspend fun updateAccountProperties(id: String, username: String)
}
