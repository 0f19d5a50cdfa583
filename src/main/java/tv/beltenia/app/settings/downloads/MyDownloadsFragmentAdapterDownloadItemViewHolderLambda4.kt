/*
 * Click listener that also sends the bound row's meta to the holder's onResumeDownloadClicked
 * callback, for a second control.
 */
package tv.beltenia.app.settings.downloads

import android.view.View

class MyDownloadsFragmentAdapterDownloadItemViewHolderLambda4(
    val holder: MyDownloadsFragment.Adapter.DownloadItemViewHolder,
    val progress: BooksDownloadManager.MetaWithProgress
) : View.OnClickListener {

    override fun onClick(view: View) {
        holder.onResumeDownloadClicked.invoke(progress.meta)
    }
}
