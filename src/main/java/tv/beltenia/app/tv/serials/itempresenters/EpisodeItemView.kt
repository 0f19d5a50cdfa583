package tv.beltenia.app.tv.serials.itempresenters

import android.content.Context
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R
import tv.beltenia.app.tv.base.utils.updateLayoutBackground

class EpisodeItemView(context: Context) : BaseCardView(context, null, R.style.Ntv_CardStyle) {
    init {
        inflate(context, R.layout.tv_item_episode, this)
    }

    val thumbnailImageView: ImageView = findViewById(R.id.thumbnailImageView)
    val progressBar: ProgressBar = findViewById(R.id.progressBar)
    val accessLabelTextView: TextView = findViewById(R.id.accessLabelTextView)
    val bottomLayout: android.view.View = findViewById(R.id.bottomLayout)
    val nameTextView: TextView = findViewById(R.id.nameTextView)
    val subtitleTextView: TextView = findViewById(R.id.subtitleTextView)

    init {
        isFocusable = true
        setOnFocusChangeListener { _, hasFocus ->
            bottomLayout.updateLayoutBackground(hasFocus)
        }
    }
}
