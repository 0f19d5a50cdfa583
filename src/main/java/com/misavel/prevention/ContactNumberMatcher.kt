/*
 * Answers whether a phone number matches any number stored in the device contacts. It scans every
 * phone row from the contacts provider and compares each one using the platform's number-matching
 * rules, which differ by API level.
 */
package com.misavel.prevention

import android.os.Build
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager

internal class ContactNumberMatcher(
    private val telephonyManager: TelephonyManager?,
    private val permissionChecker: PermissionChecker,
    private val appContext: AppContextHolder
) : ContactsLookup {

    override fun isNumberInContacts(number: String?): Boolean {
        // Without contacts permission, or with a null number, no query runs and the result is
        // false.
        if (permissionChecker.hasContactsPermission() && number != null) {
            appContext.context.contentResolver
                .query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                    null, null, null
                )?.use { cursor ->
                    val countryCode =
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) "ru"
                        else telephonyManager?.networkCountryIso ?: "ru"

                    while (cursor.moveToNext()) {
                        val phone = cursor.getString(0)
                        // From API level S onward the comparison is country-aware, using the
                        // network country ISO or "ru" when that is null; below S the country value
                        // is computed but unused.
                        val isPhoneNumberEquals =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                PhoneNumberUtils.areSamePhoneNumber(number, phone, countryCode)
                            } else {
                                PhoneNumberUtils.compare(number, phone)
                            }
                        // Stops at the first match; a null cursor or no match at all falls through
                        // to false.
                        if (isPhoneNumberEquals) return true
                    }
                }
        }
        return false
    }
}
