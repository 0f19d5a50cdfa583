package tv.beltenia.app.tv.player.fragments

import androidx.leanback.widget.ViewHolderTask
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import tv.beltenia.app.tv.player.models.PlayerProgrammeChannel

/**
 * The first, second and third fields are read two ways: as analytics event arguments in invoke,
 * and as fragment, view and channel model in run. Each use needs matching types or the casts fail.
 */
class LoadCompletedAndFocusTask(
    private val first: Any,
    private val second: Any,
    private val third: Any
) : ListenerSet.Event<AnalyticsListener>, ViewHolderTask
{
    override fun invoke(listener: AnalyticsListener) {
        listener.onLoadCompleted(this.first as AnalyticsListener.EventTime, this.second as LoadEventInfo, this.third as MediaLoadData)
    }

    override fun run(holder: RecyclerView.ViewHolder?) {
        val fragment = this.first as PlayerProgrammeFragment
        val view = this.second as View
        val model = this.third as PlayerProgrammeChannel
        // Focus is applied only if the fragment still shows the same view, is still waiting for
        // focus, and the holder matches the selected category and channel.
        if (fragment.view == view &&
            fragment.pendingChannelFocus &&
            fragment.selectedCategoryId == model.categoryId &&
            fragment.selectedChannelId == model.channel.id) {
            var hasFocus = false
            if (holder != null) {
                val itemView = holder.itemView
                if (itemView != null) hasFocus = itemView.requestFocus()
            }
            // The request stays pending if focus could not be taken, so a later attempt can retry.
            fragment.pendingChannelFocus = !hasFocus
        }
    }
}
