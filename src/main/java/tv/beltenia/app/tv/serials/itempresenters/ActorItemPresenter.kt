package tv.beltenia.app.tv.serials.itempresenters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.Presenter
import coil3.load
import coil3.util.CoilUtils
import tv.beltenia.app.R
import tv.beltenia.app.serials.models.Actor
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter
import tv.beltenia.app.tv.base.utils.updateLayoutBackground

/**
 * Card for an Actor: photo and name.
 */
class ActorItemPresenter(
    private val context: Context
) : SimplePresenter() {

    class ActorItemView(context: Context) : BaseCardView(context, null, R.style.Ntv_CardStyle) {
        init {
            inflate(context, R.layout.tv_item_actor, this)
        }

        val photoImageView: ImageView = findViewById(R.id.photoImageView)
        val bottomLayout: View = findViewById(R.id.bottomLayout)
        val nameTextView: TextView = findViewById(R.id.nameTextView)

        init {
            isFocusable = true
            setOnFocusChangeListener { _, hasFocus ->
                bottomLayout.updateLayoutBackground(hasFocus)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        Presenter.ViewHolder(ActorItemView(context))

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val view = viewHolder.view as ActorItemView
        val actor = item as Actor
        view.photoImageView.load(actor.image) {}
        view.nameTextView.text = actor.name
        view.bottomLayout.updateLayoutBackground(view.hasFocus())
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        CoilUtils.dispose((viewHolder.view as ActorItemView).photoImageView)
    }
}
