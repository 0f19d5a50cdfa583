/*
 * Ties an MVP presenter to a rows fragment's view lifecycle. After the view is created, it looks
 * up the list and loading views and then attaches itself to the presenter. When the view is
 * destroyed, it detaches. The subclass supplies the presenter through getPresenter, which is
 * called at both ends.
 */
package tv.beltenia.app.tv.base.fragments

import android.os.Bundle
import android.view.View
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import tv.beltenia.app.R
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView

abstract class MvpRowsSupportFragment<V : MvpView, P : MvpPresenter<V>> : RowsSupportFragment(),
    MvpView {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var containerList: VerticalGridView
    lateinit var loadingStateView: TvLoadingStateView

    abstract fun getPresenter(): P

    override fun onDestroyView() {
        super.onDestroyView()
        getPresenter().detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        containerList = view.findViewById(R.id.container_list)
        loadingStateView = view.findViewById(R.id.loadingStateView)
        // Attaching happens after the views are found, so the presenter can use them at once. The
        // cast is unchecked, so the subclass must itself implement V.
        getPresenter().attachView(this as V)
    }
}
