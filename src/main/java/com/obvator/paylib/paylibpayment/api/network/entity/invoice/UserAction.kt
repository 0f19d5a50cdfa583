/*
 * Parcelable user action that bundles input fields, an update key and SMS parameters, and nests
 * its children's own parcel code inside its own.
 */
package com.obvator.paylib.paylibpayment.api.network.entity.invoice

import android.os.Parcel
import android.os.Parcelable

data class UserAction(
    val inputs: List<InputParams>,
    val updateKey: String,
    val extraParams: ExtraParams,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the list length first so that createFromParcel knows how many InputParams to
        // read. An empty list writes only 0.
        out.writeInt(inputs.size)
        inputs.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(updateKey)
        extraParams.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<UserAction> {
        override fun createFromParcel(parcel: Parcel): UserAction = UserAction(
            inputs = (0 until parcel.readInt()).map {
                InputParams.createFromParcel(parcel)
            },
            updateKey = parcel.readString()!!,
            extraParams = ExtraParams.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<UserAction?> {
            return arrayOfNulls(size)
        }
    }
}
