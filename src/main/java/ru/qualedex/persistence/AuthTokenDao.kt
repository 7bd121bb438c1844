/*
 * Room access to the auth_token table by account_id: store a token, read it back, or clear only
 * the token value while the row stays.
 */
package ru.qualedex.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.qualedex.models.AuthToken

@Dao
interface AuthTokenDao {

    /**
     * A row with the same key is overwritten; the returned Long is the new rowId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(authToken: AuthToken) : Long

    //get AuthToken from db
    @Query("SELECT * FROM auth_token WHERE account_id = :id")
    suspend fun searchById(id: String): AuthToken?

    //Erasing token means setting authToken to null
    @Query("UPDATE auth_token SET auth_token = null WHERE account_id = :id")
    suspend fun nullifyToken(id: String): Int
}
