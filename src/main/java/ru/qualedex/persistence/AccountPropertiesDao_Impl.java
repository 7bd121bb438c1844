/*
 * Stores and looks up AccountProperties rows in the account_properties table through Room. Each
 * operation is a suspend call that takes a Kotlin Continuation and runs via
 * CoroutinesRoom.execute. The constructor prepares two insert adapters that differ only in their
 * conflict clause, plus one shared update statement, all bound to the same RoomDatabase. Writes
 * run inside begin, setTransactionSuccessful and end, so an exception before the success mark
 * rolls the change back. Reads bind their argument first and return the first matching row or
 * null. Null strings are bound as SQL NULL throughout.
 */
package ru.qualedex.persistence;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.qualedex.models.AccountProperties;

public final class AccountPropertiesDao_Impl implements AccountPropertiesDao {
  private final RoomDatabase db;

  /**
   * Any row that clashes on a unique constraint is replaced by the given object; id is bound to
   * position 1 and username to position 2.
   */
  private final EntityInsertionAdapter<AccountProperties> insertAdapter;

  /**
   * Binds exactly like insertAdapter, but on a clash the existing row stays and the new one is
   * dropped.
   */
  private final EntityInsertionAdapter<AccountProperties> insertIgnoreAdapter;

  /**
   * One compiled UPDATE reused across calls; each use must acquire it and then release it so later
   * calls can take it again.
   */
  private final SharedSQLiteStatement updateStatement;

  public AccountPropertiesDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertAdapter = new EntityInsertionAdapter<AccountProperties>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `account_properties` (`id`,`username`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountProperties value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUsername());
        }
      }
    };
    this.insertIgnoreAdapter = new EntityInsertionAdapter<AccountProperties>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `account_properties` (`id`,`username`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountProperties value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUsername());
        }
      }
    };
    this.updateStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE account_properties SET username = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertAndReplace(final AccountProperties accountProperties,
      final Continuation<? super Long> continuation) {
    // The returned id is the one reported for the newly inserted row, even when REPLACE first
    // deleted a colliding row.
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          long _result = insertAdapter.insertAndReturnId(accountProperties);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrIgnore(final AccountProperties accountProperties,
      final Continuation<? super Long> continuation) {
    // When a clashing row already exists nothing is written and the insert reports -1, which tells
    // a skip apart from a real insert.
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          long _result = insertIgnoreAdapter.insertAndReturnId(accountProperties);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateAccountProperties(final String id, final String username,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is taken and bound before the transaction starts. It is released only in
        // the finally block after the transaction ends, so it is freed even if the update throws.
        final SupportSQLiteStatement _stmt = updateStatement.acquire();
        // Placeholder 1 is the SET value and placeholder 2 the WHERE key, matching the SQL text;
        // swapping the binds would match on the username and write the id.
        int _argIndex = 1;
        if (username == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, username);
        }
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        db.beginTransaction();
        try {
          // The changed-row count is discarded, so an id with no row finishes normally and changes
          // nothing.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          updateStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object searchById(final String id, final Continuation<? super AccountProperties> continuation) {
    final String _sql = "SELECT * FROM account_properties WHERE id = ?";
    // The query is acquired and bound outside the callable. Each call therefore owns one
    // statement, which the finally block releases after its single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and because id = NULL is never true in SQL, the lookup then yields
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<AccountProperties>() {
      @Override
      public AccountProperties call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are found by name, so a table lacking id or username fails here with an
          // exception instead of reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final AccountProperties _result;
          // Only the first row is read; an empty cursor gives a null result rather than an error.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            _result = new AccountProperties(_tmpId,_tmpUsername);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object searchByUsername(final String username,
      final Continuation<? super AccountProperties> continuation) {
    // If several rows share the username, only the first one the cursor yields is returned, and
    // without ORDER BY which row that is is not fixed.
    final String _sql = "SELECT * FROM account_properties WHERE username = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<AccountProperties>() {
      @Override
      public AccountProperties call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final AccountProperties _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            _result = new AccountProperties(_tmpId,_tmpUsername);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Empty because both columns are bound and read as plain strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
