/*
 * Persists AuthToken rows in the auth_token table through Room suspend calls run by
 * CoroutinesRoom.execute, matching rows by account_id. insert writes or replaces a whole row.
 * nullifyToken clears only the token column and leaves the row in place. searchById reads a row
 * back. Writes use an explicit transaction around a reusable statement, while the read binds its
 * argument up front and releases its query after one run.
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

import kotlin.coroutines.Continuation;

import ru.qualedex.models.AuthToken;

public final class AuthTokenDao_Impl implements AuthTokenDao {
  private final RoomDatabase db;

  /**
   * With REPLACE, inserting for an account that already clashes overwrites the stored token
   * instead of failing; account_id is bound first and auth_token second.
   */
  private final EntityInsertionAdapter<AuthToken> insertAdapter;

  /**
   * Shared UPDATE that sets auth_token to NULL for one account_id; it is acquired and released
   * around each nullifyToken call.
   */
  private final SharedSQLiteStatement nullifyStatement;

  public AuthTokenDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertAdapter = new EntityInsertionAdapter<AuthToken>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `auth_token` (`account_id`,`auth_token`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuthToken value) {
        if (value.getAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountId());
        }
        if (value.getAuthToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAuthToken());
        }
      }
    };
    this.nullifyStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE auth_token SET auth_token = null WHERE account_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final AuthToken authToken, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          long _result = insertAdapter.insertAndReturnId(authToken);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object nullifyToken(final String id, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = nullifyStatement.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        db.beginTransaction();
        try {
          // The number of changed rows is boxed to Integer, for example 1 when the account had a
          // row and 0 when none matched, so callers can see whether anything was cleared.
          final Integer _result = _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
          // Released after endTransaction so the pooled statement is freed even when the update
          // throws.
          nullifyStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object searchById(final String id, final Continuation<? super AuthToken> continuation) {
    final String _sql = "SELECT * FROM auth_token WHERE account_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which never equals a stored account_id, so the result is then null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<AuthToken>() {
      @Override
      public AuthToken call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfAuthToken = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_token");
          final AuthToken _result;
          // A row cleared by nullifyToken still comes back as an AuthToken with a null token,
          // which differs from the null result for a missing row.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpAuthToken;
            if (_cursor.isNull(_cursorIndexOfAuthToken)) {
              _tmpAuthToken = null;
            } else {
              _tmpAuthToken = _cursor.getString(_cursorIndexOfAuthToken);
            }
            _result = new AuthToken(_tmpId,_tmpAuthToken);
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
   * No type converters are needed because both columns are read and written as strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
