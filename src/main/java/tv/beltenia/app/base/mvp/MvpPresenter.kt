/*
 * Presenter contract: a view of type V is attached, and later detached.
 */
package tv.beltenia.app.base.mvp

interface MvpPresenter<V : MvpView> {
    fun attachView(view: V)

    fun detachView()
}
