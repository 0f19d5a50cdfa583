package tv.beltenia.app

import androidx.preference.PreferenceManager
import backend.BackendServer

/**
 * App itself, started with the backend_host setting pointing at the backend replacement
 * (stubs/java/backend) on this machine, as the README's start command runs it.
 */
class BackendApp : App() {
    override fun onCreate() {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
            .putString("backend_host", backend.baseUrl()).commit()
        super.onCreate()
    }

    companion object {
        val backend: BackendServer by lazy { BackendServer.start(0) }
    }
}
