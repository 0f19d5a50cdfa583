/*
 * Room implementation of SuggestionDao that runs each call through performSuspending, getAll as a
 * read-only call and insert as a writing transaction. Inserts use one adapter built at
 * construction to bind a Suggestion into INSERT OR REPLACE. Reads prepare a statement, bind
 * 'global', map each row to a Suggestion, and close the statement.
 */
package tv.beltenia.app.search.contracts

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import tv.beltenia.app.search.models.Suggestion

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:no-consecutive-comments")
public class SuggestionDao_Impl(
  __db: RoomDatabase,
) : SuggestionDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSuggestion: EntityInsertAdapter<Suggestion>
  init {
    this.__db = __db
    this.__insertAdapterOfSuggestion = object : EntityInsertAdapter<Suggestion>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `suggestions` (`category`,`query`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Suggestion) {
        // Bind indices are 1-based and follow the column order in createQuery, so category is 1
        // and query is 2.
        statement.bindText(1, entity.category)
        statement.bindText(2, entity.query)
      }
    }
  }

  public override suspend fun insert(suggestion: Suggestion): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSuggestion.insert(_connection, suggestion)
  }

  public override suspend fun getAll(): List<Suggestion> {
    val _sql: String = "SELECT * FROM suggestions WHERE category = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, "global")
        // Column positions are looked up by name once, before the loop, and a missing column
        // throws instead of reading the wrong field.
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfQuery: Int = getColumnIndexOrThrow(_stmt, "query")
        val _result: MutableList<Suggestion> = mutableListOf()
        while (_stmt.step()) {
          val _item: Suggestion
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpQuery: String
          _tmpQuery = _stmt.getText(_columnIndexOfQuery)
          _item = Suggestion(_tmpCategory,_tmpQuery)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs after both success and an exception, so the prepared statement is released either
        // way.
        _stmt.close()
      }
    }
  }
}
