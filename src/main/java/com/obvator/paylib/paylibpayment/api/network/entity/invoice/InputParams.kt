/*
 * Parcelable triple of hint, code and validator strings, written and read in the same fixed order.
 */
package com.obvator.paylib.paylibpayment.api.network.entity.invoice

import android.os.Parcel
import android.os.Parcelable

data class InputParams(private val hint: String, private val code: String, val validator: String) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(hint)
        out.writeString(code)
        out.writeString(validator)
    }

    companion object CREATOR : Parcelable.Creator<InputParams> {
        /**
         * The non-null assertions throw NullPointerException if a slot holds null, because all
         * three properties are non-nullable String.
         */
        override fun createFromParcel(parcel: Parcel): InputParams = InputParams(
            hint = parcel.readString()!!,
            code = parcel.readString()!!,
            validator = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<InputParams?> {
            return arrayOfNulls(size)
        }
    }
}
