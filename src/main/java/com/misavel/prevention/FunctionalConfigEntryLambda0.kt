package com.misavel.prevention

import android.util.Log
import androidx.datastore.core.CorruptionException
import com.google.firebase.sessions.settings.SessionConfigsSerializer

class FunctionalConfigEntryLambda0(val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (classId) {
        // Encodes by ordinal, so reordering CommunicationChannel entries changes encoded values.
        0 -> (p1 as CommunicationChannel).ordinal
        else -> {
            // Any other classId requires a CorruptionException argument.
            val exception = p1 as CorruptionException
            Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", exception)
            SessionConfigsSerializer.defaultValue
        }
    }
}
