/*
 * MVP contract for the downloads screen: the view renders presenter state and opens book details,
 * and the presenter handles book clicks and remove, pause and resume actions.
 */
package tv.beltenia.app.settings.downloads

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView

interface MyDownloadsContract {
    interface View : MvpView {
        fun renderState(state: MyDownloadsPresenter.State)
        fun goToBookDetails(bookId: String)
    }

    interface Presenter : MvpPresenter<View> {
        fun onBookClicked(meta: DownloadBookMeta)
        fun onRemoveDownloadClicked(meta: DownloadBookMeta)
        fun onPauseDownloadClicked(meta: DownloadBookMeta)
        fun onResumeDownloadClicked(meta: DownloadBookMeta)
    }
}
