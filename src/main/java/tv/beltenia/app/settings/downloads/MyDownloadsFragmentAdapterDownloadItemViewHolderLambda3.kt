/*
 * Click listener that passes the bound row's meta to the holder's onResumeDownloadClicked
 * callback, so that download can be resumed.
 */
package tv.beltenia.app.settings.downloads

import android.view.View

class MyDownloadsFragmentAdapterDownloadItemViewHolderLambda3(
    val holder: MyDownloadsFragment.Adapter.DownloadItemViewHolder,
    val progress: BooksDownloadManager.MetaWithProgress
) : View.OnClickListener {

    override fun onClick(view: View) {
        holder.onResumeDownloadClicked.invoke(progress.meta)
    }
}
