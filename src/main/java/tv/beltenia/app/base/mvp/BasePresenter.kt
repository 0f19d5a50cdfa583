package tv.beltenia.app.base.mvp

import androidx.lifecycle.ViewModel

/**
 * A presenter kept as a ViewModel, so it outlives configuration changes while its view comes and
 * goes; view is null between detachView and the next attachView.
 */
abstract class BasePresenter<V : MvpView> : ViewModel(), MvpPresenter<V> {

    var view: V? = null
        protected set

    override fun attachView(view: V) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }
}
