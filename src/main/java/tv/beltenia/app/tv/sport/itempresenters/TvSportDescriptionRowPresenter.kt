/*
 * Renders a sport item's description card as a Leanback row. The card shows the description text,
 * an optional channel logo, a table of properties and a details button that passes the item to
 * onClick. createRowViewHolder inflates and pads the card, and DescriptionViewHolder looks up its
 * child views once and links the button's focus to the outline. onBindRowViewHolder fills those
 * views from the row's item. onUnbindRowViewHolder clears the listener, the logo and the property
 * rows, so a recycled holder keeps nothing from its last item.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TextView

import androidx.core.view.updatePaddingRelative
import androidx.leanback.widget.RowPresenter

import coil3.imageLoader
import coil3.request.ImageRequest
import coil3.request.target

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.tv.base.ColorProvider
import tv.beltenia.app.tv.sport.models.TvSportDescriptionItem
import tv.beltenia.app.tv.sport.models.TvSportDescriptionRow

class TvSportDescriptionRowPresenter(
    val onClick: (TvSportDescriptionItem) -> Unit,
) : RowPresenter() {

    /**
     * With no header presenter, no row header view is built, and with the select effect off,
     * RowPresenter applies no selection dimming to this row.
     */
    init {
        headerPresenter = null
        selectEffectEnabled = false
    }

    override fun createRowViewHolder(parent: ViewGroup): ViewHolder {
        return DescriptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tv_item_sport_description_card, parent, false).also {
                // Padding is set as start and end rather than left and right, so it mirrors in
                // right-to-left layouts.
                val horizontalPadding = parent.resources.getDimensionPixelSize(R.dimen.lb_sport_details_horizontal_padding)
                it.updatePaddingRelative(
                    start = horizontalPadding,
                    end = horizontalPadding,
                )
            },
        )
    }

    override fun onBindRowViewHolder(viewHolder: ViewHolder, item: Any?) {
        super.onBindRowViewHolder(viewHolder, item)
        // A null item or one of another type returns after the base bind and leaves the card's
        // views as they were; the local name shadows the item parameter from here on.
        val item = (item as? TvSportDescriptionRow)?.item ?: return
        val descriptionViewHolder = viewHolder as DescriptionViewHolder
        val detailsButton = descriptionViewHolder.detailsButton
        val propertiesTableLayout = descriptionViewHolder.propertiesTableLayout

        val description = item.description
        // In night mode the dark logo variant is preferred when available
        val channelLogo = item.channelLogo.let { if (ColorProvider.isInNightMode) item.channelLogoDark ?: it else it }
        // Blank text hides the description view, and a null or blank logo URL hides the whole logo
        // container. For example, "   " counts as no description.
        val hasDescription = description.isNotBlank()
        val hasChannelLogo = !channelLogo.isNullOrBlank()

        descriptionViewHolder.descriptionTextView.text = item.description
        descriptionViewHolder.descriptionTextView.setVisible(hasDescription)
        descriptionViewHolder.descriptionTitleTextView.setVisible(true)
        descriptionViewHolder.channelLogoContainer.setVisible(hasChannelLogo)
        // The image request is enqueued whether or not a logo exists; only the container's
        // visibility depends on hasChannelLogo.
        with(descriptionViewHolder.channelLogoImageView) {
            val imageRequest = ImageRequest.Builder(context)
                .data(channelLogo)
                .target(this)
                .build()
            context.imageLoader.enqueue(imageRequest)
        }
        descriptionViewHolder.descriptionHeaderLayout.setVisible(true)

        with(propertiesTableLayout) {
            // Clearing first keeps a rebind from appending a second copy of the property rows.
            removeAllViews()
            item.properties.forEach { property ->
                val view = LayoutInflater.from(descriptionViewHolder.view.context).inflate(R.layout.tv_view_serial_property, this, false)
                with(view.findViewById<TextView>(R.id.nameTextView)) {
                    // The icon goes at the start of the name, and the zeros leave the other three
                    // sides without a drawable.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(property.iconRes, 0, 0, 0)
                    compoundDrawablePadding = context.dip(12)
                    text = property.name
                }
                view.findViewById<TextView>(R.id.valueTextView).text = property.value
                addView(view)
            }
        }

        // This syncs the outline with the button's current focus right away, because a recycled
        // holder may be rebound while the button is focused.
        descriptionViewHolder.detailsOutlineView.updateSportOutlineView(detailsButton.isFocused, animate = false)
        // The listener is replaced on every bind, so a click always reports the item from the
        // latest bind.
        detailsButton.setOnClickListener {
            onClick.invoke(item)
        }
    }

    /**
     * Clearing these here releases the previous item's click target, logo image and inflated rows
     * before the holder is reused.
     */
    override fun onUnbindRowViewHolder(viewHolder: ViewHolder) {
        super.onUnbindRowViewHolder(viewHolder)
        with(viewHolder as DescriptionViewHolder) {
            detailsButton.setOnClickListener(null)
            channelLogoImageView.setImageDrawable(null)
            propertiesTableLayout.removeAllViews()
        }
    }

    /**
     * Looks up each child view once per holder, so binds don't search the layout again.
     */
    class DescriptionViewHolder(view: View) : ViewHolder(view) {
        val descriptionTextView: TextView = view.findViewById(R.id.descriptionTextView)
        val descriptionTitleTextView: TextView = view.findViewById(R.id.descriptionTitleTextView)
        val descriptionHeaderLayout: View = view.findViewById(R.id.descriptionHeaderLayout)
        val channelLogoContainer: View = view.findViewById(R.id.channelLogoContainer)
        val channelLogoImageView: ImageView = view.findViewById(R.id.channelLogoImageView)
        val propertiesTableLayout: TableLayout = view.findViewById(R.id.propertiesTableLayout)
        val detailsButton: View = view.findViewById(R.id.detailsButton)
        val detailsOutlineView: View = view.findViewById(R.id.detailsOutlineView)

        init {
            // The card root doesn't take focus itself, which leaves focus to children such as the
            // details button.
            view.isFocusable = false
            // Focus changes use the default animate = true, so the outline update is posted rather
            // than applied immediately.
            detailsButton.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                detailsOutlineView.updateSportOutlineView(hasFocus)
            }
        }
    }
}
