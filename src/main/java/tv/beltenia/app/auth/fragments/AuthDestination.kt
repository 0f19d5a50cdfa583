/*
 * Defines a closed set of parcelable targets, each naming a screen, player or dialog together with
 * the arguments needed to reach it. Each subclass flattens its fields into a Parcel in a fixed
 * order, and its CREATOR reads them back in that same order. Stateless targets write one
 * placeholder int so that they still write something. Once restored, a target is handed to open,
 * which switches on the subtype and calls MainActivity to swap fragments, show a player, start
 * audio, or show a dialog.
 */
package tv.beltenia.app.auth.fragments

import android.os.Parcel
import android.os.Parcelable
import tv.beltenia.app.R
import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.channels.fragments.TelecastDetailsFragment
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.payment.EcoTelecomInfoDialog
import tv.beltenia.app.payment.fragments.PaymentLoadingDialogFragment
import tv.beltenia.app.payment.fragments.PresaleFragment
import tv.beltenia.app.payment.fragments.PurchasedBroadcastsFragment
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.PresaleData
import tv.beltenia.app.pin.ageControl.AgeControlSettingsFragment
import tv.beltenia.app.player.fragments.BroadcastsPlayerFragment
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment
import tv.beltenia.app.player.fragments.SerialPlayerFragment
import tv.beltenia.app.satellite.fragments.ContractsFragment
import tv.beltenia.app.serials.fragments.LibraryFeedFragment
import tv.beltenia.app.settings.downloads.MyDownloadsFragment
import tv.beltenia.app.settings.fragments.ActivateCouponFragment

/**
 * Subclasses are only declared here, so the when in open can list every case; a new subclass needs
 * its own branch there and its own CREATOR.
 */
sealed class AuthDestination : Parcelable {
    class PurchasedBroadcasts : AuthDestination() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The value carries no data because the class has no fields; it only has to match the
            // single readInt in createFromParcel so the parcel stays aligned.
            dest.writeInt(1)
        }

        /**
         * Android looks up a static field called CREATOR to rebuild a Parcelable, and a Kotlin
         * companion object with that name produces such a field.
         */
        companion object CREATOR : Parcelable.Creator<PurchasedBroadcasts> {
            override fun createFromParcel(parcel: Parcel): PurchasedBroadcasts {
                // Consumes and discards the placeholder int, keeping the read position in step
                // with writeToParcel.
                parcel.readInt()
                return PurchasedBroadcasts()
            }

            override fun newArray(size: Int): Array<PurchasedBroadcasts?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same one-int layout as PurchasedBroadcasts; open shows this screen with bottom navigation
     * turned off.
     */
    class MyDownloads() : AuthDestination() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<MyDownloads> {
            override fun createFromParcel(parcel: Parcel): MyDownloads {
                parcel.readInt()
                return MyDownloads()
            }

            override fun newArray(size: Int): Array<MyDownloads?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same one-int layout; open keeps the default bottom navigation setting for this screen.
     */
    class Contracts() : AuthDestination() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<Contracts> {
            override fun createFromParcel(parcel: Parcel): Contracts {
                parcel.readInt()
                return Contracts()
            }

            override fun newArray(size: Int): Array<Contracts?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same one-int layout; open turns bottom navigation off for the coupon screen.
     */
    class ActivateCoupon() : AuthDestination() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<ActivateCoupon> {
            override fun createFromParcel(parcel: Parcel): ActivateCoupon {
                parcel.readInt()
                return ActivateCoupon()
            }

            override fun newArray(size: Int): Array<ActivateCoupon?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same one-int layout; open turns bottom navigation off for age control settings.
     */
    class AgeControl : AuthDestination() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<AgeControl> {
            override fun createFromParcel(parcel: Parcel): AgeControl {
                parcel.readInt()
                return AgeControl()
            }

            override fun newArray(size: Int): Array<AgeControl?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same one-int layout; open builds a library feed from the fixed id "adult" and a title read
     * from string resources at open time.
     */
    class Adult : AuthDestination() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<Adult> {
            override fun createFromParcel(parcel: Parcel): Adult {
                parcel.readInt()
                return Adult()
            }

            override fun newArray(size: Int): Array<Adult?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Parcel layout is three strings followed by one int flag; the CREATOR reads them in exactly
     * this order, so reordering either side corrupts every field after the change.
     */
    data class TelecastDetails(
        val channelId: String,
        val channelName: String,
        val telecastId: String,
        val allowBottomNavigation: Boolean,
    ) : AuthDestination() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(channelId)
            dest.writeString(channelName)
            dest.writeString(telecastId)
            // The Boolean is encoded as 1 or 0 and decoded as != 0. For example, true writes 1 and
            // reads back as true; any nonzero value would also read as true.
            dest.writeInt(if (allowBottomNavigation) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<TelecastDetails> {
            /**
             * Each !! throws if the parcel holds a null string at that position; writeToParcel
             * only writes these non-null properties.
             */
            override fun createFromParcel(parcel: Parcel) = TelecastDetails(
                channelId = parcel.readString()!!,
                channelName = parcel.readString()!!,
                telecastId = parcel.readString()!!,
                allowBottomNavigation = parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<TelecastDetails?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Layout is the channel id string, then the Int timestamp, which is passed unchanged to
     * ChannelsPlayerFragment.create.
     */
    data class ChannelPlayer(
        val channelId: String,
        val timestamp: Int,
    ) : AuthDestination() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(channelId)
            dest.writeInt(timestamp)
        }

        companion object CREATOR : Parcelable.Creator<ChannelPlayer> {
            override fun createFromParcel(parcel: Parcel) = ChannelPlayer(
                channelId = parcel.readString()!!,
                timestamp = parcel.readInt(),
            )

            override fun newArray(size: Int): Array<ChannelPlayer?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A single string is the whole layout.
     */
    data class BroadcastPlayer(val broadcastId: String) : AuthDestination() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(broadcastId)
        }

        companion object CREATOR : Parcelable.Creator<BroadcastPlayer> {
            override fun createFromParcel(parcel: Parcel) = BroadcastPlayer(
                broadcastId = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<BroadcastPlayer?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Serial id is written before episode id, and createFromParcel reads them back in that order.
     */
    data class SerialPlayer(
        val serialId: String,
        val episodeId: String,
    ) : AuthDestination() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(serialId)
            dest.writeString(episodeId)
        }

        companion object CREATOR : Parcelable.Creator<SerialPlayer> {
            override fun createFromParcel(parcel: Parcel) = SerialPlayer(
                serialId = parcel.readString()!!,
                episodeId = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<SerialPlayer?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The Int type comes before the id string here, the reverse of most other subclasses, and the
     * CREATOR follows this order.
     */
    data class Presale(
        val type: Int,
        val id: String,
    ) : AuthDestination() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(type)
            dest.writeString(id)
        }

        companion object CREATOR : Parcelable.Creator<Presale> {
            override fun createFromParcel(parcel: Parcel) = Presale(
                type = parcel.readInt(),
                id = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<Presale?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class RadioPlayer(
        val radioStationId: String,
        val source: YandexMetrica.RadioPlaybackSource,
    ) : AuthDestination() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(radioStationId)
            // The enum is stored by constant name rather than ordinal, so reordering the constants
            // is harmless. Renaming a constant makes valueOf throw IllegalArgumentException for
            // parcels written before the rename.
            dest.writeString(source.name)
        }

        companion object CREATOR : Parcelable.Creator<RadioPlayer> {
            override fun createFromParcel(parcel: Parcel) = RadioPlayer(
                radioStationId = parcel.readString()!!,
                source = YandexMetrica.RadioPlaybackSource.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int): Array<RadioPlayer?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Defaults mean PaymentOffer(offer) writes the offer's fields, then 1, then 0.
     */
    data class PaymentOffer(
        val offer: Offer,
        val popOnResult: Boolean = true,
        val openDetailsOnSuccess: Boolean = false,
    ) : AuthDestination() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Offer's fields are written inline into the same parcel, with no class name or length
            // prefix. Reading therefore depends on Offer.CREATOR consuming exactly what
            // offer.writeToParcel produced, so the two flag ints that follow are read from the
            // correct position.
            offer.writeToParcel(dest, flags)
            dest.writeInt(if (popOnResult) 1 else 0)
            dest.writeInt(if (openDetailsOnSuccess) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<PaymentOffer> {
            /**
             * Offer must be read first because its bytes precede the two flags written in
             * writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel) = PaymentOffer(
                offer = Offer.CREATOR.createFromParcel(parcel),
                popOnResult = parcel.readInt() != 0,
                openDetailsOnSuccess = parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<PaymentOffer?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ExternalPurchase(val externalPurchase: PresaleData.OfferDetails.ExternalPurchase) :
        AuthDestination() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Written inline, like Offer in PaymentOffer; the CREATOR below reads it back directly
            // through the nested type's own CREATOR.
            externalPurchase.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<ExternalPurchase> {
            override fun createFromParcel(parcel: Parcel) = ExternalPurchase(
                externalPurchase = PresaleData.OfferDetails.ExternalPurchase.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<ExternalPurchase?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Performs the navigation for whichever subtype this is, using the restored fields as
     * arguments. Every branch calls into the given activity or its fragment manager.
     */
    fun open(activity: MainActivity) {
        // Branches fall into groups. Screens go through replaceFragment, sometimes with bottom
        // navigation disabled; players go through showPlayerFragment; radio starts the activity's
        // audioPlayer without any fragment; purchases show dialogs.
        when (this) {
            is PurchasedBroadcasts -> activity.replaceFragment(PurchasedBroadcastsFragment())
            is MyDownloads -> activity.replaceFragment(MyDownloadsFragment(), allowBottomNavigation = false)
            is Contracts -> activity.replaceFragment(ContractsFragment())
            is ActivateCoupon -> activity.replaceFragment(ActivateCouponFragment(), allowBottomNavigation = false)
            is AgeControl -> activity.replaceFragment(AgeControlSettingsFragment(), allowBottomNavigation = false)
            is Adult -> activity.replaceFragment(
                LibraryFeedFragment.create(
                    libraryId = "adult",
                    libraryName = activity.getString(R.string.adult)
                )
            )
            is TelecastDetails -> activity.replaceFragment(
                fragment = TelecastDetailsFragment.create(
                    channelId = channelId,
                    channelName = channelName,
                    telecastId = telecastId,
                ),
                allowBottomNavigation = allowBottomNavigation,
            )
            is ChannelPlayer -> activity.showPlayerFragment(
                ChannelsPlayerFragment.create(
                    channelId = channelId,
                    timestamp = timestamp,
                ),
            )
            is BroadcastPlayer -> activity.showPlayerFragment(
                BroadcastsPlayerFragment.create(
                    broadcastId = broadcastId,
                ),
            )
            is SerialPlayer -> activity.showPlayerFragment(
                SerialPlayerFragment.create(
                    serialId = serialId,
                    episodeId = episodeId,
                ),
            )
            is Presale -> activity.replaceFragment(
                fragment = PresaleFragment.create(
                    type = type,
                    id = id,
                ),
                allowBottomNavigation = false,
            )
            is RadioPlayer -> activity.audioPlayer.start(
                radioStationId = radioStationId,
                radioPlaybackSource = source,
            )
            is PaymentOffer -> PaymentLoadingDialogFragment.show(
                fragmentManager = activity.supportFragmentManager,
                offer = offer,
                popOnResult = popOnResult,
                openDetailsOnSuccess = openDetailsOnSuccess,
            )
            is ExternalPurchase -> {
                // The dialog receives the activity and the parcel-restored purchase details, and
                // nothing else is changed in the activity.
                EcoTelecomInfoDialog.show(activity, externalPurchase)
            }
        }
    }
}
