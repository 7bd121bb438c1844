/*
 * Room's concrete database for two TEXT-keyed tables, auth_token and account_properties.
 * createOpenHelper builds the callback that creates, drops, opens and validates the schema at
 * version 1, then hands that callback to the configured SQLite helper factory. The DAO getters
 * create each DAO lazily, at most once per database instance, and every DAO shares this database.
 * clearAllTables empties both tables in one transaction. The invalidation tracker watches the same
 * two tables, so observers of queries on them are told about writes.
 */
package ru.qualedex.persistence;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase (version 1): the auth_token and account_properties tables
 * and their two DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO. It is volatile so that threads reading it without the lock see a DAO that was
  // fully built under the lock in getAuthTokenDao.
  private volatile AuthTokenDao _authTokenDao;

  private volatile AccountPropertiesDao _accountPropertiesDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 is the schema version that this code creates and validates. A database stored with
    // another version goes through Room's migration handling, and no migrations or auto-migrations
    // are supplied here.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Each table is keyed on a non-null TEXT column. The other column is nullable, which
        // matches AccountProperties' String? username.
        db.execSQL("CREATE TABLE IF NOT EXISTS `auth_token` (`account_id` TEXT NOT NULL, `auth_token` TEXT, PRIMARY KEY(`account_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `account_properties` (`id` TEXT NOT NULL, `username` TEXT, PRIMARY KEY(`id`))");
        // room_master_table stores the schema's identity hash. On later opens Room compares it
        // with the expected hash passed below, which catches a schema that changed without a
        // version bump.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '852419287082beb04f598973fe311ddc')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs for a destructive migration. The tables are dropped, Room then recreates them
        // through createAllTables, and every registered callback is told.
        db.execSQL("DROP TABLE IF EXISTS `auth_token`");
        db.execSQL("DROP TABLE IF EXISTS `account_properties`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database is stored and the invalidation tracker is set up on it before the
        // registered callbacks' onOpen runs, so each callback already sees a tracked database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Clears Room's FTS sync triggers before a migration; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Builds the expected shape of auth_token and compares it with what TableInfo.read finds
        // on disk. For account_id that shape is TEXT, not null and first primary-key column (1);
        // for auth_token it is TEXT, nullable and not in the key (0).
        final HashMap<String, TableInfo.Column> _columnsAuthToken = new HashMap<String, TableInfo.Column>(2);
        _columnsAuthToken.put("account_id", new TableInfo.Column("account_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthToken.put("auth_token", new TableInfo.Column("auth_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuthToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAuthToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuthToken = new TableInfo("auth_token", _columnsAuthToken, _foreignKeysAuthToken, _indicesAuthToken);
        final TableInfo _existingAuthToken = TableInfo.read(db, "auth_token");
        // Any difference, such as a missing column or a changed type or nullability, fails
        // validation with both shapes in the message. Room then throws instead of opening the
        // database.
        if (!_infoAuthToken.equals(_existingAuthToken)) {
          return new RoomOpenHelper.ValidationResult(false, "auth_token(ru.qualedex.models.AuthToken).\n"
                  + " Expected:\n" + _infoAuthToken + "\n"
                  + " Found:\n" + _existingAuthToken);
        }
        final HashMap<String, TableInfo.Column> _columnsAccountProperties = new HashMap<String, TableInfo.Column>(2);
        _columnsAccountProperties.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountProperties.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountProperties = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountProperties = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountProperties = new TableInfo("account_properties", _columnsAccountProperties, _foreignKeysAccountProperties, _indicesAccountProperties);
        final TableInfo _existingAccountProperties = TableInfo.read(db, "account_properties");
        if (!_infoAccountProperties.equals(_existingAccountProperties)) {
          return new RoomOpenHelper.ValidationResult(false, "account_properties(ru.qualedex.models.AccountProperties).\n"
                  + " Expected:\n" + _infoAccountProperties + "\n"
                  + " Found:\n" + _existingAccountProperties);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "852419287082beb04f598973fe311ddc", "9453faeea87db641d4ad3c18b48b1226");
    // The helper comes from the app's configured factory and uses the database name given to the
    // builder. The callback above drives its create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so the tracker maps nothing and watches only
    // the two tables named.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "auth_token","account_properties");
  }

  @Override
  public void clearAllTables() {
    // Clearing does blocking disk work, so a main-thread call is rejected unless the builder
    // allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `auth_token`");
      _db.execSQL("DELETE FROM `account_properties`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a WAL checkpoint runs, and then VACUUM gives the freed
      // pages back to the file. VACUUM cannot run inside a transaction, hence the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO reports the type converters it needs, so Room can check that they were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AuthTokenDao.class, AuthTokenDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AccountPropertiesDao.class, AccountPropertiesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public AuthTokenDao getAuthTokenDao() {
    // Double-checked locking: the unlocked read is the fast path, and the second check under the
    // lock ensures that only one DAO is ever created for this database.
    if (_authTokenDao != null) {
      return _authTokenDao;
    } else {
      synchronized(this) {
        if(_authTokenDao == null) {
          _authTokenDao = new AuthTokenDao_Impl(this);
        }
        return _authTokenDao;
      }
    }
  }

  @Override
  public AccountPropertiesDao getAccountPropertiesDao() {
    if (_accountPropertiesDao != null) {
      return _accountPropertiesDao;
    } else {
      synchronized(this) {
        if(_accountPropertiesDao == null) {
          _accountPropertiesDao = new AccountPropertiesDao_Impl(this);
        }
        return _accountPropertiesDao;
      }
    }
  }
}
