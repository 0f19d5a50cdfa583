/*
 * Loads every stored task of one type: query selects the task rows whose type matches, and read
 * turns each row's gzip-compressed data blob into UTF-8 text, parses it with Jsoner and keeps only
 * PersistTask results.
 */
package ru.valvonex.storage.db.operation

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.io.IOException
import ru.valvonex.mapping.Jsoner
import ru.valvonex.storage.db.ReadOperations
import ru.valvonex.tools.persisttask.PersistTask
import ru.valvonex.utils.GZIPUtils

class ReadPersistTaskOfTypeOperation(private val mType: String) : ReadOperations<MutableCollection<PersistTask>> {
    override fun query(db: SQLiteDatabase): Cursor {
        return db.rawQuery("SELECT * FROM tasks WHERE type = ? ", arrayOf(mType))
    }

    @Throws(IOException::class)
    override fun read(cursor: Cursor): MutableCollection<PersistTask> {
        val result: MutableCollection<PersistTask> = mutableListOf()
        // The do-while reads the current row before advancing, so the cursor must already be on
        // its first row when read is called.
        do {
            val idColumnIndex = cursor.getColumnIndex("data")
            if (idColumnIndex >= 0) {
                val data = cursor.getBlob(idColumnIndex)
                // Rows with a null blob or without that column are skipped without an error.
                if (data != null) {
                    val dataString = String(GZIPUtils.decompressBytes(data), Charsets.UTF_8)
                    val persistTask = Jsoner.read(dataString)
                    if (persistTask is PersistTask) {
                        result.add(persistTask)
                    }
                }
            }
        } while (cursor.moveToNext())
        return result
    }
}
