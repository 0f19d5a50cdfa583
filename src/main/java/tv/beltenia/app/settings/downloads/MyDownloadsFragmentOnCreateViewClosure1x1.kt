/*
 * Suspending loop that reads the data partition's statistics with StatFs on each pass. It writes a
 * free-space percentage and an "available of total" text into the fragment's binding. Its caller
 * supplies the scope, and the loop ends once that scope is cancelled.
 */
package tv.beltenia.app.settings.downloads

import android.os.Environment
import android.os.StatFs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import tv.beltenia.app.R
import unnamed.FileSizeFormatter

// Refreshes the free storage indicator every 500 ms while the scope is active.
class MyDownloadsFragmentOnCreateViewClosure1x1(val fragment: MyDownloadsFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            val dataDirectory = Environment.getDataDirectory()
            val fs = StatFs(dataDirectory.path)
            val blockCountLong = fs.blockCountLong
            val blockSizeLong = fs.blockSizeLong
            val availableBlocksLong = fs.availableBlocksLong
            // Byte sizes are block count times block size; for example, 1,000 available blocks of
            // 4,096 bytes give 4,096,000 bytes.
            val availableSize = FileSizeFormatter.formatSize(fragment.requireContext(), availableBlocksLong * blockSizeLong)
            val totalSize = FileSizeFormatter.formatSize(fragment.requireContext(), blockSizeLong * blockCountLong)
            // The scope must be cancelled before _binding is cleared, because each pass
            // dereferences it with !!. Converting to double keeps the division from truncating:
            // 250 of 1,000 blocks gives 25.
            fragment._binding!!.storageProgressBar.progress =
                (availableBlocksLong.toDouble() / blockCountLong * 100).toInt()
            fragment._binding!!.storageDescriptionTextView.text =
                fragment.getString(R.string.available_storage_n_on_m, availableSize, totalSize)
            delay(500L)
        }
    }
}
