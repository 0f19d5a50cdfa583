/*
 * Click listener that passes the bound row's meta to the holder's onItemClicked callback.
 */
package tv.beltenia.app.settings.downloads

import android.view.View

class MyDownloadsFragmentAdapterDownloadItemViewHolderLambda0(
    val holder: MyDownloadsFragment.Adapter.DownloadItemViewHolder,
    val progress: BooksDownloadManager.MetaWithProgress
) : View.OnClickListener {

    override fun onClick(view: View) {
        holder.onItemClicked.invoke(progress.meta)
    }
}
