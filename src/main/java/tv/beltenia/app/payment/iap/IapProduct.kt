/*
 * Holds six strings describing an in-app purchase product and makes it Parcelable, so it can cross
 * Android Parcels as one value.
 */
package tv.beltenia.app.payment.iap

import android.os.Parcel
import android.os.Parcelable

data class IapProduct(val id:String,
    val price:String,
    val freeTrialPeriod:String,
    val introductoryPricePeriod:String,
    val introductoryPrice:String,
    val subscriptionPeriod:String):Parcelable{
    /**
     * Writes must keep constructor order, because createFromParcel reads the strings back by
     * position; reordering here swaps fields on the reading side.
     */
    override fun writeToParcel(out:Parcel, flags:Int){
        out.writeString(id)
        out.writeString(price)
        out.writeString(freeTrialPeriod)
        out.writeString(introductoryPricePeriod)
        out.writeString(introductoryPrice)
        out.writeString(subscriptionPeriod)
        }
    override fun describeContents():Int{
    return 0
    }
    companion object CREATOR:Parcelable.Creator<IapProduct>{
        override fun createFromParcel(parcel:Parcel):IapProduct{
        // Each !! turns a null string in the parcel into a NullPointerException instead of a
        // product.
        return IapProduct(parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!
          )
          }
          override fun newArray(size:Int):Array<IapProduct?>{
          return arrayOfNulls(size)
          }
          }
          }
