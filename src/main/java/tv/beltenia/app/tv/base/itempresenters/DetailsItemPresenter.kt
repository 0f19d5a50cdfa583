/*
 * Gives the full-width details row a bound-clipped overview frame and a logo that moves between
 * two precomputed heights. createRowViewHolder works out those heights into fullStateY and
 * halfStateY and places the logo. onLayoutLogo later reads the same fields to animate the logo on
 * each state change, so it relies on a holder having been created first.
 */
package tv.beltenia.app.tv.base.itempresenters

import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dimen

class DetailsItemPresenter(detailsPresenter: Presenter, logoPresenter: DetailsOverviewLogoItemPresenter)
  : FullWidthDetailsOverviewRowPresenter(detailsPresenter, logoPresenter) {

  /**
   * Both fields are shared by every holder this presenter creates and are rewritten each time
   * createRowViewHolder runs.
   */
  var fullStateY: Float = 0f
  var halfStateY: Float = 0f

  init {
    initialState = FullWidthDetailsOverviewRowPresenter.STATE_FULL
  }

  final override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
    val viewHolder = super.createRowViewHolder(parent) as FullWidthDetailsOverviewRowPresenter.ViewHolder

    // Clip the overview frame to its bounds.
    viewHolder.overviewView.run {
      outlineProvider = ViewOutlineProvider.BOUNDS
      clipToOutline = true
    }

    // Compute the logo positions for the half and full states.
    viewHolder.logoViewHolder.view.run {
      val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
      val blankHeight = parent.context.dimen(R.dimen.lb_details_v2_blank_height)
      val actionsHeight = parent.context.dimen(R.dimen.lb_details_v2_actions_height)
      val topLimit = blankHeight + actionsHeight
      halfStateY = topLimit.toFloat() + parent.context.dimen(R.dimen.lb_details_overview_description_margin_top).toFloat()
      // Centers the logo on the bottom edge of the blank area: with a blank height of 100 px and a
      // logo height of 40 px, fullStateY is 100 - 20 = 80.
      fullStateY = blankHeight.toFloat() - marginLayoutParams.height.toFloat() / 2

      y = fullStateY
    }

    return viewHolder
  }

  final override fun onLayoutLogo(holder: FullWidthDetailsOverviewRowPresenter.ViewHolder, oldState: Int, logoChanged: Boolean) {
    // Add start margin and move the logo according to the current state.
    holder.logoViewHolder.view.run {
      val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
      marginLayoutParams.marginStart = context.dimen(R.dimen.lb_details_v2_logo_margin_start)
      layoutParams = marginLayoutParams
      // States other than half and full leave the logo where it is.
      when (holder.state) {
        FullWidthDetailsOverviewRowPresenter.STATE_HALF -> animate().translationY(halfStateY)
        FullWidthDetailsOverviewRowPresenter.STATE_FULL -> animate().translationY(fullStateY)
      }
    }
  }
}
