/*
 * Click listener that passes the bound row's meta to the holder's onPauseDownloadClicked callback,
 * so that download can be paused.
 */
package tv.beltenia.app.settings.downloads

import android.view.View

class MyDownloadsFragmentAdapterDownloadItemViewHolderLambda2(
    val holder: MyDownloadsFragment.Adapter.DownloadItemViewHolder,
    val progress: BooksDownloadManager.MetaWithProgress
) : View.OnClickListener {

    override fun onClick(view: View) {
        holder.onPauseDownloadClicked.invoke(progress.meta)
    }
}
