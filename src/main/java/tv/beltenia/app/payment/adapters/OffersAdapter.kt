/*
 * Shows a mixed list of purchasable offers (subscriptions, single broadcasts and movies) in a
 * RecyclerView and reports clicks back through two callbacks. Callers fill items with
 * SubscriptionPM, BroadcastPM or MoviePM entries. Each entry's type picks the layout in
 * onCreateViewHolder and the binding branch in onBindViewHolder. Binding copies offer fields into
 * views that the holder looked up once when it was created. It then wires the buy and details
 * clicks to whichever listeners are set at that moment.
 */
package tv.beltenia.app.payment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import com.google.android.material.button.MaterialButton
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.items.PresentationModel
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.payment.models.PresaleData
import tv.beltenia.app.payment.utils.PriceFormatter

class OffersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read into a local at bind time, so a listener set after a row is bound reaches that row only
     * once it is rebound; null makes the click a no-op.
     */
    var onBuyClickListener: ((PresaleData.OfferDetails) -> Unit)? = null
    var onDetailsClickListener: ((PresaleData.OfferDetails) -> Unit)? = null
    /**
     * Public and mutable, so callers must call the adapter's notify methods after changing it.
     * Only entries whose type is one of the three TYPE constants below can be shown.
     */
    val items = arrayListOf<PresentationModel>()

    /**
     * The model's own TYPE becomes the view type, so onCreateViewHolder and onBindViewHolder
     * switch on the same constants.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any other type throws here, so an unsupported model in items crashes when its row is
        // first created.
        return when (viewType) {
            SubscriptionPM.TYPE -> SubscriptionVH(inflater, parent)
            BroadcastPM.TYPE -> BroadcastVH(inflater, parent)
            MoviePM.TYPE -> MovieVH(inflater, parent)
            else -> throw IllegalArgumentException("Unable to create view holder for viewType=$viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position]
        // Dispatch by the model's view type; unknown types are left unbound
        when (model.type) {
            // This cast is valid because the holder was created from this same model type; reusing
            // a TYPE value across model classes would break it.
            SubscriptionPM.TYPE -> (holder as SubscriptionVH).apply {
                model as SubscriptionPM
                val offer = model.offer
                val isHavePaySite = model.isHavePaySite
                val buyListener = onBuyClickListener
                val detailsListener = onDetailsClickListener

                // A null isDistinguish counts as false, so the marker is hidden.
                distinguishView.setVisible(offer.isDistinguish == true)

                backgroundImageView.load(offer.backgroundUrl)
                titleTextView.text = offer.title
                // The headline price switches to the site price when a pay site exists, but the
                // subtitle below always formats priceFormatted.
                priceTextView.text = if (isHavePaySite) {
                    offer.sitePrice
                } else {
                    offer.priceFormatted
                }
                subtitleTextView.text = PriceFormatter.format(
                    context = itemView.context,
                    price = offer.priceFormatted,
                    duration = offer.duration,
                    trialText = offer.descriptionPromo
                )
                descriptionTextView.text = model.contentDescription

                // The label depends only on hasTrial(): the trial wording if it is true, the
                // subscribe wording otherwise.
                buyButton.setText(
                    if (offer.hasTrial()) {
                        R.string.offer_action_try
                    } else {
                        R.string.offer_action_subscribe
                    }
                )
                detailsButton.setOnClickListener { detailsListener?.invoke(model.offer) }

                // Both the button and a tap anywhere on the row trigger a purchase; the details
                // callback is reached only through detailsButton.
                buyButton.setOnClickListener { buyListener?.invoke(model.offer) }
                itemView.setOnClickListener { buyListener?.invoke(model.offer) }
            }

            BroadcastPM.TYPE -> (holder as BroadcastVH).apply {
                model as BroadcastPM
                val offer = model.offer
                val broadcast = model.broadcast
                val buyListener = onBuyClickListener

                distinguishView.setVisible(offer.isDistinguish == true)

                // Broadcast rows title themselves with the offer's description rather than its
                // title.
                titleTextView.text = offer.description
                priceTextView.text = offer.priceFormatted
                subtitleTextView.text = broadcast.eventName

                // Only exactly two teams get the logo-and-name layout; zero, one or three teams
                // fall back to the broadcast name. Both branches set visibility explicitly so a
                // recycled row does not keep the previous layout.
                if (broadcast.teams.count() == 2) {
                    val team1 = broadcast.teams[0]
                    val team2 = broadcast.teams[1]

                    team1LogoImageView.load(team1.logo)
                    team2LogoImageView.load(team2.logo)
                    team1NameTextView.text = team1.name
                    team2NameTextView.text = team2.name

                    nameTextView.gone()
                    teamsInfoGroup.visible()
                } else {
                    nameTextView.text = broadcast.name
                    nameTextView.visible()
                    teamsInfoGroup.gone()
                }

                buyButton.setOnClickListener { buyListener?.invoke(model.offer) }
                itemView.setOnClickListener { buyListener?.invoke(model.offer) }

                // Argument 1 (start) fills day, full month name, year and 24-hour HH:MM; argument
                // 2 (end) supplies only its HH:MM after the dash.
                datetimeTextView.text = DateTime.format(
                    "%1\$td %1\$tB %1\$tY, %1\$tR–%2\$tR",
                    broadcast.startTime,
                    broadcast.endTime
                )
            }

            MoviePM.TYPE -> (holder as MovieVH).apply {
                model as MoviePM
                val offer = model.offer
                val buyListener = onBuyClickListener

                distinguishView.setVisible(offer.isDistinguish == true)

                titleTextView.text = offer.title
                //@formatter:off
                val price = if (model.isHavePaySite) {
                    offer.sitePriceFormatted
                } else {
                    null
                } ?: offer.priceFormatted
                //@formatter:on
                priceTextView.text = itemView.resources.getString(R.string.ruble, price)
                descriptionTextView.text = offer.description
                // Movie rows have no details button, so only purchase clicks are wired.
                buyButton.setOnClickListener { buyListener?.invoke(model.offer) }
                itemView.setOnClickListener { buyListener?.invoke(model.offer) }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Model for a subscription row; isHavePaySite selects which price is shown as the headline.
     */
    data class SubscriptionPM(
        val offer: PresaleData.OfferDetails,
        val isHavePaySite: Boolean,
        val contentDescription: String
    ) : PresentationModel(TYPE) {
        companion object {
            /**
             * Must differ from the other TYPE values, since both the create and bind switches key
             * on it.
             */
            const val TYPE = 0
        }
    }

    /**
     * Holds the subscription layout's views, found once per holder and reused on every bind.
     */
    class SubscriptionVH(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.view_offer_subscription, parent, false)) {
        val distinguishView: View = itemView.findViewById(R.id.distinguishView)

        val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
        val priceTextView: TextView = itemView.findViewById(R.id.priceTextView)
        val subtitleTextView: TextView = itemView.findViewById(R.id.subtitleTextView)
        val descriptionTextView: TextView = itemView.findViewById(R.id.descriptionTextView)
        val backgroundImageView: ImageView = itemView.findViewById(R.id.backgroundImageView)

        val detailsButton: MaterialButton = itemView.findViewById(R.id.detailsButton)
        val buyButton: MaterialButton = itemView.findViewById(R.id.buyButton)
    }

    /**
     * Model for a single broadcast; the broadcast supplies the event name, teams, name and time
     * range.
     */
    data class BroadcastPM(
        val offer: PresaleData.OfferDetails,
        val broadcast: PresaleData.Broadcast
    ) : PresentationModel(TYPE) {
        companion object {
            const val TYPE = 1
        }
    }

    /**
     * teamsInfoGroup toggles all four team views together, while nameTextView is the alternative
     * for other team counts.
     */
    class BroadcastVH(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.view_offer_broadcast, parent, false)) {
        val distinguishView: View = itemView.findViewById(R.id.distinguishView)
        val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
        val priceTextView: TextView = itemView.findViewById(R.id.priceTextView)
        val subtitleTextView: TextView = itemView.findViewById(R.id.subtitleTextView)

        val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)
        val team1LogoImageView: ImageView = itemView.findViewById(R.id.team1LogoImageView)
        val team1NameTextView: TextView = itemView.findViewById(R.id.team1NameTextView)
        val team2LogoImageView: ImageView = itemView.findViewById(R.id.team2LogoImageView)
        val team2NameTextView: TextView = itemView.findViewById(R.id.team2NameTextView)
        val teamsInfoGroup: Group = itemView.findViewById(R.id.teamsInfoGroup)

        val buyButton: MaterialButton = itemView.findViewById(R.id.buyButton)
        val datetimeTextView: TextView = itemView.findViewById(R.id.datetimeTextView)
    }

    /**
     * Model for a movie row; like SubscriptionPM, isHavePaySite controls which price is preferred.
     */
    data class MoviePM(
        val offer: PresaleData.OfferDetails,
        val isHavePaySite: Boolean
    ) : PresentationModel(TYPE) {
        companion object {
            const val TYPE = 2
        }
    }

    /**
     * Smallest holder, with no subtitle, image or details button.
     */
    class MovieVH(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.view_offer_movie, parent, false)) {
        val distinguishView: View = itemView.findViewById(R.id.distinguishView)
        val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
        val priceTextView: TextView = itemView.findViewById(R.id.priceTextView)
        val descriptionTextView: TextView = itemView.findViewById(R.id.descriptionTextView)
        val buyButton: MaterialButton = itemView.findViewById(R.id.buyButton)
    }
}
