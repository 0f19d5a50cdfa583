/*
 * Room access to stored suggestions: getAll returns only rows whose category is the literal
 * 'global', and insert replaces any row that conflicts on the table's key.
 */
package tv.beltenia.app.search.contracts

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import tv.beltenia.app.search.models.Suggestion

@Dao
interface SuggestionDao {

    @Query("SELECT * FROM suggestions WHERE category = 'global'")
    suspend fun getAll(): List<Suggestion>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(suggestion: Suggestion)
}
