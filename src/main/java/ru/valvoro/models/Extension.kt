/*
 * A closed set of ad extension types, each subclass carrying one typed value, told apart by
 * subclass. No subclass overrides equals, so two extensions match only when they are the same
 * instance.
 */
package ru.valvoro.models

import android.net.Uri

sealed class Extension {

    class BannerId(val bannerId: String) : Extension()

    /**
     * The only subclass with mutable fields set after construction; domain must be assigned before
     * it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    class AdTitle : Extension() {
        lateinit var domain: String
        var socialAdvertising: Int = 0
        var show: Int = 0
    }

    class AdTune(val token: String, val advertiserInfo: String, val show: Boolean) : Extension()

    class Exclusive : Extension()

    class CloseAct(val value: Boolean) : Extension()

    class SkipTime(val value: Double) : Extension()

    class SkipTime2(val value: Double) : Extension()

    class IsClickable(val value: Boolean) : Extension()

    class CustomTracking(val value: Uri) : Extension()

    class LinkTxt(val value: String) : Extension()

    class FiveSecondPoint(val value: Uri) : Extension()

    class SkipAd(val value: Uri? = null) : Extension()

    class AddClick(val value: Uri) : Extension()

    class StartTime(val value: Double) : Extension()

    class ValvoroTVIsInteractive(val value: Boolean) : Extension()
}
