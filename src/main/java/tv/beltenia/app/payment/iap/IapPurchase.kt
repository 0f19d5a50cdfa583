/*
 * Holds one purchase record and lets it cross Android component or process boundaries as a
 * Parcelable. writeToParcel and the private Parcel constructor must keep the same field order,
 * because a Parcel stores bare values with no field names. Android rebuilds instances through the
 * public CREATOR field, which @JvmField exposes as a static field.
 */
package tv.beltenia.app.payment.iap

import android.os.Parcel
import android.os.Parcelable

data class IapPurchase(
    val orderId: String,
    val purchaseTime: Long,
    val isPurchased: Boolean,
    val skus: List<String>,
    val purchaseToken: String,
    val paymentIdBase64: String?,
    val originalJson: String,
    val signature: String,
    val isAcknowledged: Boolean,
    val rustorePurchaseId: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IapPurchase> {
            override fun createFromParcel(parcel: Parcel) = IapPurchase(parcel)
            override fun newArray(size: Int) = arrayOfNulls<IapPurchase>(size)
        }
    }

    /**
     * Reads fields in exactly writeToParcel's order. Booleans come back from ints, where any
     * nonzero value means true. A null for any non-nullable string makes !! throw, so only
     * paymentIdBase64 and rustorePurchaseId may be absent.
     */
    private constructor(parcel: Parcel) : this(
        orderId = parcel.readString()!!,
        purchaseTime = parcel.readLong(),
        isPurchased = parcel.readInt() != 0,
        skus = parcel.createStringArrayList()!!,
        purchaseToken = parcel.readString()!!,
        paymentIdBase64 = parcel.readString(),
        originalJson = parcel.readString()!!,
        signature = parcel.readString()!!,
        isAcknowledged = parcel.readInt() != 0,
        rustorePurchaseId = parcel.readString(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
        dest.writeLong(purchaseTime)
        dest.writeInt(if (isPurchased) 1 else 0)
        dest.writeStringList(skus)
        dest.writeString(purchaseToken)
        dest.writeString(paymentIdBase64)
        dest.writeString(originalJson)
        dest.writeString(signature)
        dest.writeInt(if (isAcknowledged) 1 else 0)
        dest.writeString(rustorePurchaseId)
    }

    override fun describeContents() = 0
}
