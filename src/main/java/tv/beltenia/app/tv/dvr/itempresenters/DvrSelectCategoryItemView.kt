/*
 * Card view adding nothing to BaseCardView; @JvmOverloads generates the one-, two- and
 * three-argument constructors.
 */
package tv.beltenia.app.tv.dvr.itempresenters

import android.content.Context
import android.util.AttributeSet
import androidx.leanback.widget.BaseCardView

class DvrSelectCategoryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr)
