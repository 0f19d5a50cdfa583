/*
 * A card that inflates the tv_item_pay_with_site layout into itself, takes no data and turns off
 * its own focusability when it is built.
 */
package tv.beltenia.app.tv.payment.itempresenters

import android.content.Context
import android.util.AttributeSet
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R

class PayWithSiteItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.style.Ntv_CardStyle
) : BaseCardView(context, attrs, defStyleAttr) {
  init {
    inflate(context, R.layout.tv_item_pay_with_site, this)
    isFocusable = false
  }
}
