/*
 * Routes clicks on items in the subscription details rows to the next screen by replacing the
 * current fragment in the hosting activity. Channel and serial items open the matching player by
 * item id. The more-channels tile opens the channels grid for its category. A clickable
 * subscription description opens either the prolong screen or the full details screen. Each
 * navigation is skipped when the fragment has no activity, and items of any other type do nothing.
 */
package tv.beltenia.app.tv.payment.fragments

import androidx.core.os.bundleOf
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.channels.fragments.TvChannelsGridFragment
import tv.beltenia.app.tv.channels.models.ChannelsMoreItem
import tv.beltenia.app.tv.payment.itempresenters.SubscriptionChannelItem
import tv.beltenia.app.tv.payment.itempresenters.SubscriptionSerialItem
import tv.beltenia.app.tv.payment.models.SubscriptionDescription
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment
import tv.beltenia.app.tv.player.fragments.SerialPlayerFragment

class SubscriptionDetailsItemClickListener(
    private val fragment: SubscriptionDetailsFragment,
) : BaseOnItemViewClickedListener<Any> {

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Any?
    ) {
        when (item) {
            is SubscriptionChannelItem -> {
                fragment.activity?.replaceFragment(
                    ChannelPlayerFragment.create(item.item.id)
                )
            }

            is SubscriptionSerialItem -> {
                fragment.activity?.replaceFragment(
                    SerialPlayerFragment.create(item.item.id, null)
                )
            }

            is ChannelsMoreItem -> {
                fragment.activity?.replaceFragment(
                    TvChannelsGridFragment().apply {
                        // Serial cards are switched off for this grid.
                        arguments = bundleOf(
                            "CATEGORY_ID_EXTRA" to item.categoryId,
                            "CATEGORY_NAME_EXTRA" to item.categoryName,
                            "USE_SERIAL_CARD_EXTRA" to false,
                        )
                    }
                )
            }

            is SubscriptionDescription -> {
                // A click on a non-clickable description is ignored.
                if (item.isClickable) {
                    // Prolonging needs only the current fragment's item type and id. The full
                    // details screen receives the whole description, which it reads back under the
                    // same key.
                    if (item.isProlong) {
                        fragment.activity?.replaceFragment(
                            ProlongSubscriptionFragment().apply {
                                arguments = bundleOf(
                                    "item_type" to fragment.itemType,
                                    "item_id" to fragment.itemId,
                                )
                            }
                        )
                    } else {
                        fragment.activity?.replaceFragment(
                            SubscriptionFullDetailsFragment().apply {
                                arguments = bundleOf(
                                    "SUBSCRIPTION_DESCRIPTION_EXTRA" to item
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}
