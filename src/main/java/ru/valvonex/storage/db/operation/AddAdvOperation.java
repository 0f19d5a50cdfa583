/*
 * Inserts one ad record into the "avd" table, stamped with the current wall-clock time in
 * milliseconds, as a single step run through the SimpleModifyOperations base.
 */
package ru.valvonex.storage.db.operation;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.models.adv.Adv;
import ru.valvonex.storage.db.SimpleModifyOperations;

public class AddAdvOperation  extends SimpleModifyOperations {
    private final Adv mAdv;
    private final String mWatchedId;
    private final String mSite;

    public AddAdvOperation(Adv adv, String watchedId,String siteId) {
        mAdv = adv;
        mWatchedId = watchedId;
        mSite = siteId;
    }

    @Override
    public void doModifyOperations(@NonNull SQLiteDatabase database) {
        // There is no update path here, so running the same operation twice attempts a second
        // insert.
        database.insert("avd", null,
                mAdv.getContentValues(mWatchedId, System.currentTimeMillis(),mSite,mAdv.type));
    }
}
