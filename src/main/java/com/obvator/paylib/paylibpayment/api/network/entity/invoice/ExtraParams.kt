/*
 * Carries SMS and code-entry limits and counters as an Android Parcelable, so the record can be
 * passed between components in a Parcel.
 */
package com.obvator.paylib.paylibpayment.api.network.entity.invoice

import android.os.Parcel
import android.os.Parcelable

data class ExtraParams(
    val smsSendMaxAttemptsNumber: Int,
    val smsCodeEnterAttemptsNumber: Int,
    val smsRequestInterval: Int,
    val smsCodeLength: Int,
    val smsSentTime: Long,
    val smsCodeExpiredTime: Int,
    val codeEnterAttemptsNumber: Int,
    val sentSmsNumber: Int,
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Writes the eight fields in declaration order. createFromParcel must read them back in
     * exactly this order and with the same types, or every later value is misread.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(smsSendMaxAttemptsNumber)
        out.writeInt(smsCodeEnterAttemptsNumber)
        out.writeInt(smsRequestInterval)
        out.writeInt(smsCodeLength)
        // smsSentTime is the only Long, so it is written with writeLong and read with readLong to
        // keep the later Int slots aligned.
        out.writeLong(smsSentTime)
        out.writeInt(smsCodeExpiredTime)
        out.writeInt(codeEnterAttemptsNumber)
        out.writeInt(sentSmsNumber)
    }

    companion object CREATOR : Parcelable.Creator<ExtraParams> {
        override fun createFromParcel(parcel: Parcel): ExtraParams = ExtraParams(
            smsSendMaxAttemptsNumber = parcel.readInt(),
            smsCodeEnterAttemptsNumber = parcel.readInt(),
            smsRequestInterval = parcel.readInt(),
            smsCodeLength = parcel.readInt(),
            smsSentTime = parcel.readLong(),
            smsCodeExpiredTime = parcel.readInt(),
            codeEnterAttemptsNumber = parcel.readInt(),
            sentSmsNumber = parcel.readInt(),
        )

        /**
         * Returns an array of nulls of the requested size for the platform to fill.
         */
        override fun newArray(size: Int): Array<ExtraParams?> {
            return arrayOfNulls(size)
        }
    }
}
