/*
 * Builds the standard map: app version, session unless withSession is false, AB bucket, partner
 * id.
 */
package ru.valvonex.mapi.retrofit.params

class DefaultParams @JvmOverloads constructor(appVersion: Int, withSession: Boolean = true) : RetrofitParams() {

    init {
        setAppVersion(appVersion)
        if (withSession) {
            setSession()
        }
        setUserAbBucket()
        setPartnerId()
    }
}
