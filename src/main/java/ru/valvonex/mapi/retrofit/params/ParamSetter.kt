/*
 * Sealed set of steps that CustomParams runs on itself at construction. AppVersionSetter takes the
 * developer override only when it is positive, so an override of 0 or -1 gives mAppVersion;
 * PartnerIdSetter just calls setPartnerId.
 */
package ru.valvonex.mapi.retrofit.params

import ru.valvonex.constants.GeneralConstants

sealed class ParamSetter {

    abstract fun applyParam(customParams: CustomParams)

    class AppVersionSetter(
        private val mAppVersion: Int
    ) : ParamSetter() {

        override fun applyParam(customParams: CustomParams) {
            val sAppVersion = GeneralConstants.DevelopOptions.sAppVersion
            customParams.setAppVersion(if (sAppVersion <= 0) mAppVersion else sAppVersion)
        }
    }

    object PartnerIdSetter : ParamSetter() {

        override fun applyParam(customParams: CustomParams) {
            customParams.setPartnerId()
        }
    }
}
