/*
 * Binds Program entries to program_item rows in a RecyclerView. Each bind loads a cover through
 * Coil's shared loader: first the main poster, then the default poster if that fails, showing or
 * hiding the image overlay by the result. It then fills in the title, start time, duration and age
 * rating, and shows either the live-stream badge or the time and duration fields. Clicks publish a
 * VodState on VodStateBus, and rows that are neither playable nor live are greyed out. On Android
 * TV, focus shows or hides the stroke and play button.
 */
package ru.welsavia.channelone.tv1player.ui

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.target
import com.google.android.material.imageview.ShapeableImageView
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.player.VodState
import ru.welsavia.channelone.tv1player.util.TimeUtils
import ru.welsavia.channelone.tv1player.util.VodStateBus
import ru.welsavia.channelone.tv1player.util.hide
import ru.welsavia.channelone.tv1player.util.isAndroidTV
import ru.welsavia.channelone.tv1player.util.show
import tv.beltenia.app.R

class ProgramsListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read by position in onBindViewHolder. Assigning a new list does not trigger a redraw by
     * itself.
     */
    var programs = listOf<Program>()

    override fun getItemCount(): Int = programs.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val program = programs[position]
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        val programItem = holder as ViewHolder
        val programDuration = programItem.programDuration
        val programTime = programItem.programTime
        val programName = programItem.programName
        val coverImage = programItem.coverImage
        val unavailableOverlay = programItem.unavailableOverlay
        val liveStream = programItem.liveStream

        // A row is playable only when vod exists and its balancer is non-empty. A null vod gives
        // false.
        val isAvailable = program.vod?.balancer?.isNotEmpty() ?: false

        // The load is skipped only when both posters are missing. If only the main poster is
        // empty, the else branch requests it, it fails, and the error handler falls back to
        // defaultPoster.
        if (program.vod?.poster.isNullOrEmpty() && program.vod?.defaultPoster.isNullOrEmpty()) {
            // Sends a request with no data to the same view, so it takes the place of any earlier
            // request on this recycled view. This stops a poster from an earlier binding from
            // landing later. The drawable is then cleared.
            SingletonImageLoader.get(coverImage.context).enqueue(
                ImageRequest.Builder(coverImage.context).data(null).target(coverImage).build()
            )
            coverImage.setImageDrawable(null)
            programItem.imageOverlay.hide()
        } else {
            val imageLoader = SingletonImageLoader.get(coverImage.context)
            val imageRequest = ImageRequest.Builder(coverImage.context)
                .data(program.vod?.poster)
                .target(coverImage)
                .crossfade(true)
                .listener (
                    onError = { _, result ->
                        Log.d("COIL", result.throwable.message.toString())

                        // Fall back to the default poster when the main one fails to load
                        val imageRequest: ImageRequest
                        if (program.vod?.defaultPoster.isNullOrEmpty() || program.vod?.defaultPoster?.isEmpty() == true) {
                            // There is no fallback poster, so the overlay stays hidden over
                            // whatever the failed load left behind.
                            programItem.imageOverlay.hide()
                        } else {
                            imageRequest = ImageRequest.Builder(coverImage.context)
                                .data(program.vod?.defaultPoster)
                                .target(coverImage)
                                .crossfade(true)
                                .listener (
                                    onError = { _, result ->
                                        programItem.imageOverlay.hide()
                                    },
                                    onSuccess = { _, result ->
                                        programItem.imageOverlay.show()
                                    }
                                )
                                .build()
                            // The overlay is shown only if the second load succeeds, and hidden if
                            // it also fails.
                            imageLoader.enqueue(imageRequest)
                        }
                    },
                    onSuccess = { _, result ->
                        programItem.imageOverlay.show()
                    }
                )
                .build()
            // The overlay is shown only after the main poster loads successfully.
            imageLoader.enqueue(imageRequest)
        }

        programName.text = program.title

        programTime.text = TimeUtils.getFormattedTime(program.start_dt_iso8601)
        // The duration comes straight from vod. When vod is null, the template prints the text
        // null before the unit suffix.
        programDuration.text = "${program.vod?.duration} \u043c\u0438\u043d"
        programItem.ageRestrictions.text = program.vod?.ageRestriction

        // Playability is checked first. A program that is both playable and live publishes
        // SelectedProgramChanged, not ReturnToLive. A row that is neither does nothing when
        // clicked.
        programItem.itemView.setOnClickListener {
            if (isAvailable) {
                VodStateBus.publish(VodState.SelectedProgramChanged(program))
            } else if (program.vod?.isLiveStream == true) {
                VodStateBus.publish(VodState.ReturnToLive)
            }
        }

        // Live rows swap time and duration for the live badge. Both branches set all three views,
        // because recycled rows keep their last visibility.
        if (program.vod?.isLiveStream == true) {
            liveStream.show()
            programDuration.hide()
            programTime.hide()
        } else {
            liveStream.hide()
            programDuration.show()
            programTime.show()
        }

        // Greyed out only when the row is neither playable nor live. For example, a live row with
        // an empty balancer stays white, and clicking it returns to live.
        if (!isAvailable && !(program.vod?.isLiveStream == true)) {
            programName.setTextColor(
                ContextCompat.getColorStateList(
                    programItem.itemView.context,
                    R.color.disable_color
                )
            )
            unavailableOverlay.show()
        } else {
            programName.setTextColor(
                ContextCompat.getColorStateList(
                    programItem.itemView.context,
                    R.color.white
                )
            )
            unavailableOverlay.hide()
        }

        // Replaced on every bind, so the listener always belongs to the row's current contents.
        programItem.itemView.setOnFocusChangeListener { v, hasFocus ->
            val view = programItem.itemView
            val playButton = programItem.playButton
            val imageStroke = programItem.imageStroke

            val context = view.context
            // Off Android TV, focus changes leave the stroke and play button as they are.
            if (isAndroidTV(context)) {
                if (hasFocus) {
                    imageStroke.show()
                    playButton.show()
                } else {
                    imageStroke.hide()
                    playButton.hide()
                }
            }
        }
    }
        /**
         * Uses a single view type. Inflating with parent but attachToRoot false applies the
         * parent's layout params, and RecyclerView attaches the row itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.program_item, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Looks up every child view once per holder, so onBindViewHolder does no view lookups on
     * reuse.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageStroke = itemView.findViewById<ShapeableImageView>(R.id.imageStroke)
        val playButton = itemView.findViewById<ImageView>(R.id.vodPlayButton)
        val programTime: TextView = itemView.findViewById(R.id.programTime)
        val programName: TextView = itemView.findViewById(R.id.programName)
        val coverImage: ShapeableImageView = itemView.findViewById(R.id.coverImage)
        val unavailableOverlay: FrameLayout = itemView.findViewById(R.id.unavailableOverlay)
        val imageOverlay: View = itemView.findViewById(R.id.imageOverlay)
        val programDuration: TextView = itemView.findViewById(R.id.programDuration)
        val liveStream: LinearLayout = itemView.findViewById(R.id.liveStream)
        val ageRestrictions: TextView = itemView.findViewById(R.id.ageRestrictions)
    }
}
