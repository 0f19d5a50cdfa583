/*
 * Returns true when the named system property is non-empty, reading it by reflection on the hidden
 * SystemProperties class. Any failure is logged and yields false.
 */
package tv.beltenia.app.base.utils

import timber.log.Timber

object VendorUtils {

    fun isNAGDevice(): Boolean {
        return try {
            val getMethod = Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java)
            val rc = getMethod.invoke(null, "persist.sys.sen5.serialno") as String
            rc.isNotEmpty()
        } catch (e: Exception) {
            Timber.e(e, "Unable to get SystemProperties")
            false
        }
    }
}
