/*
 * Room database over the AuthToken and AccountProperties entities, giving out one DAO for each;
 * Room generates the abstract members.
 */
package ru.qualedex.persistence

import androidx.room.Database
import androidx.room.RoomDatabase
import ru.qualedex.models.AccountProperties
import ru.qualedex.models.AuthToken

/**
 * Schema version 1; exportSchema false means no schema JSON is written at build time.
 */
@Database(entities = [
    AuthToken::class,
    AccountProperties::class
], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase(){

    abstract val authTokenDao: AuthTokenDao
    abstract val accountPropertiesDao: AccountPropertiesDao

    companion object {
        const val DATABASE_NAME = "qualedex_app_db"
    }
}
