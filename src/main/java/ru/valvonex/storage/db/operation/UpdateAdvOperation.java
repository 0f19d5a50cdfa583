/*
 * Sets a new last-ad-block time on the "avd" row with the given id, using the values Adv builds
 * from that time.
 */
package ru.valvonex.storage.db.operation;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.models.adv.Adv;
import ru.valvonex.storage.db.SimpleModifyOperations;

public class UpdateAdvOperation extends SimpleModifyOperations{

    private final long mTime;
    private final Integer mId;

    public UpdateAdvOperation(long lastTimeLinuxAdvBlockStart, Integer advId){
        mTime = lastTimeLinuxAdvBlockStart;
        mId = advId;
    }

    @Override
    public void doModifyOperations(@NonNull SQLiteDatabase database) {
        // The where clause formats to "id =?". A null id is bound as the text "null".
        database.update("avd", Adv.getContentValues(mTime),String.format("%1$2s =?", "id"),new String[]{String.valueOf(mId)});
    }
}
