/*
 * Card view for a sport home banner: it inflates the banner layout into itself, binds the result,
 * and redraws its outline on every focus change.
 */
package tv.beltenia.app.tv.sport.adapters

import android.content.Context

import androidx.leanback.widget.BaseCardView

import tv.beltenia.app.R
import tv.beltenia.app.databinding.TvItemSportHomeBannerBinding
import tv.beltenia.app.tv.sport.itempresenters.updateSportOutlineView

class SportHomeBannerItemView(context: Context) : BaseCardView(context, null /* attrs */, R.style.Ntv_CardStyle) {
    val binding: TvItemSportHomeBannerBinding
    init {
        inflate(context, R.layout.tv_item_sport_home_banner, this)
        // Binding assumes the inflated layout's root is the card's first child.
        binding = TvItemSportHomeBannerBinding.bind(getChildAt(0))
        isFocusable = true
        setOnFocusChangeListener { view, hasFocus ->
            updateSportOutlineView(binding.outlineView, hasFocus)
        }
    }
}
