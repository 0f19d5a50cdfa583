/*
 * Provides a base for Leanback details screens: an overview row followed by list rows, a loading
 * view and a header image. onCreate gets the overview presenter from the subclass, connects the
 * shared-element enter transition, and builds an empty overview row with its actions adapter and
 * the rows adapter. onViewCreated adds the loading view and puts the header image behind the other
 * content. The header image follows the selection: it shows on the very first item, hides once
 * focus leaves row 0, and otherwise stays as it was. Subclasses fill the adapters after onCreate
 * and use the views after onViewCreated.
 */
package tv.beltenia.app.tv.base.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.SparseArrayObjectAdapter
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dimen
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.tv.base.ColorProvider
import tv.beltenia.app.tv.base.itempresenters.BaseRowPresenter
import tv.beltenia.app.tv.base.itempresenters.DetailsItemPresenter

/**
 * All fields are lateinit. The adapters and presenter exist only after onCreate, and the views
 * only after onViewCreated. Reading a field earlier throws.
 */
abstract class BaseDetailsFragment : DetailsSupportFragment() {

    lateinit var loadingStateView: TvLoadingStateView

    lateinit var detailsPresenter: FullWidthDetailsOverviewRowPresenter

    lateinit var headerImageView: ImageView

    lateinit var actionsAdapter: SparseArrayObjectAdapter
    lateinit var detailsOverviewRow: DetailsOverviewRow
    lateinit var rowsAdapter: ArrayObjectAdapter


    abstract fun createDetailsItemPresenter(): DetailsItemPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        detailsPresenter = createDetailsItemPresenter()
        detailsPresenter.backgroundColor = ColorProvider.tvCardBackgroundColor

        val sharedElementHelper =
            FullWidthDetailsOverviewSharedElementHelper()
        sharedElementHelper.setSharedElementEnterTransition(
            activity,
            "her_ego_znaet_chto_eto"
        )

        detailsPresenter.setListener(sharedElementHelper)
        // prepareEntranceTransition holds back the fragment's entrance transition until
        // startEntranceTransition is called. The overview presenter is kept out of that
        // transition.
        detailsPresenter.isParticipatingEntranceTransition = false
        prepareEntranceTransition()

        actionsAdapter = SparseArrayObjectAdapter()

        // A placeholder item and a transparent image let the row be added and drawn before any
        // real content is set.
        detailsOverviewRow = DetailsOverviewRow(Any())
        detailsOverviewRow.actionsAdapter = actionsAdapter
        detailsOverviewRow.imageDrawable = ColorDrawable(Color.TRANSPARENT)

        // Rows are matched to presenters by class. The overview row uses detailsPresenter and each
        // ListRow uses BaseRowPresenter(4). This selector has no presenter for any other row
        // class.
        val presenterSelector = ClassPresenterSelector()
        presenterSelector.addClassPresenter(
            DetailsOverviewRow::class.java,
            detailsPresenter
        )
        presenterSelector.addClassPresenter(
            ListRow::class.java,
            BaseRowPresenter(4)
        )

        rowsAdapter = ArrayObjectAdapter(presenterSelector)
        adapter = rowsAdapter
    }

    /**
     * A missing grid counts as position 0. At (0,0) the image is shown, and at (2,0) it is hidden.
     * At (0,3), on the overview row but not its first item, the image is left unchanged.
     */
    private fun updateDetailsHeaderImageVisibility() {
        val selectedPosition = this.rowsSupportFragment.verticalGridView?.selectedPosition ?: 0
        val selectedSubPosition = this.rowsSupportFragment.verticalGridView?.selectedSubPosition ?: 0
        if (selectedPosition == 0 && selectedSubPosition == 0) {
            headerImageView.setVisible(true)
        } else if (selectedPosition != 0) {
            headerImageView.setVisible(false)
        }
    }

    override fun onResume() {
        super.onResume()
        updateDetailsHeaderImageVisibility()
    }

    /**
     * This applies the same visibility rule as updateDetailsHeaderImageVisibility, using the
     * positions from the callback. It is final so subclasses cannot change the rule.
     */
    final override fun onSetDetailsOverviewRowStatus(
        presenter: FullWidthDetailsOverviewRowPresenter,
        viewHolder: FullWidthDetailsOverviewRowPresenter.ViewHolder,
        adapterPosition: Int,
        selectedPosition: Int,
        selectedSubPosition: Int
    ) {
        super.onSetDetailsOverviewRowStatus(
            presenter,
            viewHolder,
            adapterPosition,
            selectedPosition,
            selectedSubPosition
        )

        if (selectedPosition == 0 && selectedSubPosition == 0) {
            headerImageView.setVisible(true)
        } else if (selectedPosition != 0) {
            headerImageView.setVisible(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingStateView = TvLoadingStateView(view.context)
        // The loading view is attached only when the layout has R.id.dummy. Otherwise it is
        // created but never added.
        view.findViewById<FrameLayout>(R.id.dummy)?.addView(loadingStateView)

        val rootView: FrameLayout = view.findViewById(R.id.details_fragment_root)

        // The height is the actions alignment dimension, or 0 when there is no activity. Adding
        // the view at index 0 places it beneath the rows.
        headerImageView = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                activity?.dimen(R.dimen.lb_details_v2_align_pos_for_actions) ?: 0,
                Gravity.TOP
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        rootView.addView(headerImageView, 0)
    }

    /**
     * INVISIBLE keeps the grid's layout space while it is hidden and not focusable. Showing the
     * grid reapplies the selection rule, and hiding it always hides the image.
     */
    fun setDetailsContentVisible(value: Boolean) {
        rowsSupportFragment.verticalGridView?.apply {
            visibility = if (value) View.VISIBLE else View.INVISIBLE
            isFocusable = value
        }
        if (value) {
            updateDetailsHeaderImageVisibility()
        } else {
            headerImageView.setVisible(false)
        }
    }
}
