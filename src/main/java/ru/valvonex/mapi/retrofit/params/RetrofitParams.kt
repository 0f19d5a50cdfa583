/*
 * Base for request parameter maps: every map operation is delegated to mMap, an insertion-ordered
 * LinkedHashMap by default, and the setters write app_version, session, user_ab_bucket and
 * partner_id. The session and AB bucket setters read static providers on Requester after asserting
 * them non-null; a null or empty value leaves the key unset, so any earlier entry survives.
 * mInitStacktrace is read only to extend the setSession assertion message.
 */
package ru.valvonex.mapi.retrofit.params

import androidx.annotation.Keep

import java.util.LinkedHashMap

import ru.valvonex.constants.GeneralConstants
import ru.valvonex.mapi.Requester
import ru.valvonex.utils.Assert
import ru.valvonex.utils.ExceptionsUtils

@Keep
abstract class RetrofitParams(
    @Keep
    private val mMap: MutableMap<String, String> = LinkedHashMap()
) : MutableMap<String, String> by mMap {

    var mInitStacktrace: Error? = null

    /**
     * Only -1 means no override: -1 writes appVersion, while any other developer value, 0
     * included, replaces it.
     */
    fun setAppVersion(appVersion: Int) {
        val sAppVersion = GeneralConstants.DevelopOptions.sAppVersion
        if (sAppVersion == -1) {
            this["app_version"] = appVersion.toString()
        } else {
            this["app_version"] = sAppVersion.toString()
        }
    }

    fun setSession() {
        Assert.assertNotNull(
            "session provider is empty!, please apply provider before doing requests " + ExceptionsUtils.getStackTrace(
                mInitStacktrace
            ), Requester.sSessionProvider
        )

        val session = Requester.sSessionProvider?.provideSession()

        if (!session.isNullOrEmpty()) {
            this["session"] = session!!
        }
    }

    /**
     * Overwrites any session already set, with no checks.
     */
    fun setCustomSession(session: String) {
        this["session"] = session
    }

    fun setMasterSession() {
        Assert.assertNotNull(Requester.sSessionProvider)

        val session = Requester.sSessionProvider?.provideMasterSession()

        if (!session.isNullOrEmpty()) {
            this["session"] = session!!
        }
    }

    fun setUserAbBucket() {
        Assert.assertNotNull(Requester.sAbBucketProvider)

        val abBucket = Requester.sAbBucketProvider?.provideAbBucket()

        if (!abBucket.isNullOrEmpty()) {
            this["user_ab_bucket"] = abBucket!!
        }
    }

    fun setPartnerId() {
        val partnerId = GeneralConstants.PARTNER_ID

        if (!partnerId.isNullOrEmpty()) {
            this["partner_id"] = partnerId
        }
    }

    fun setAgeRestriction() {
        val sessionProvider = Requester.sSessionProvider
        Assert.assertNotNull(null)
    }
}
