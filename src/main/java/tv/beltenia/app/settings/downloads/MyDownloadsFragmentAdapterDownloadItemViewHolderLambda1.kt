/*
 * Click listener that passes the bound row's meta to the holder's onRemoveDownloadClicked
 * callback, so that download can be removed.
 */
package tv.beltenia.app.settings.downloads

import android.view.View

class MyDownloadsFragmentAdapterDownloadItemViewHolderLambda1(
    val holder: MyDownloadsFragment.Adapter.DownloadItemViewHolder,
    val progress: BooksDownloadManager.MetaWithProgress
) : View.OnClickListener {

    override fun onClick(view: View) {
        holder.onRemoveDownloadClicked.invoke(progress.meta)
    }
}
