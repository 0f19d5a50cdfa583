/*
 * Shows a heart toggle for one item and flips its favorite state on tap, delegating the work to a
 * presenter created in init. Callers set itemId and itemType, and the state is then fetched
 * through tryInit, which runs on attach or can be called directly. The three show callbacks swap
 * between the heart image, a progress bar, or neither.
 */
package tv.beltenia.app.favorites.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Toast
import kotlin.LazyThreadSafetyMode
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getDrawableCompat
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFrameLayout
import tv.beltenia.app.databinding.ViewFavoriteBinding
import tv.beltenia.app.favorites.contracts.FavoritesContract
import tv.beltenia.app.favorites.models.FavoritesTypes
import tv.beltenia.app.favorites.presenters.FavoritesPresenter

class FavoriteView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseMvpFrameLayout<FavoritesContract.View, FavoritesContract.Presenter>(context, attrs),
    FavoritesContract.View {

    private val binding: ViewFavoriteBinding

    /**
     * Loaded on first use with no locking, so only UI-thread access is expected; the !! throws if
     * the drawable resolves to null.
     */
    private val emptyHeartDrawable: Drawable by lazy(LazyThreadSafetyMode.NONE) { getDrawableCompat(R.drawable.ic_heart_outline)!! }
    private val fullHeartDrawable: Drawable by lazy(LazyThreadSafetyMode.NONE) { getDrawableCompat(R.drawable.ic_heart)!! }

    var itemId: String? = null
    var itemType: FavoritesTypes? = null

    override lateinit var presenter: FavoritesContract.Presenter

    init {
        LayoutInflater.from(context).inflate(R.layout.view_favorite, this)
        binding = ViewFavoriteBinding.bind(this)

        presenter = FavoritesPresenter(App.component.favoritesInteractor)

        binding.imageView.setOnClickListener {
            // Local copies of the mutable properties allow the null check to smart-cast them.
            val itemType = itemType
            val itemId = itemId
            if (itemType != null && itemId != null) {
                presenter.toggleFavorite(itemType, itemId)
            }
        }

        // Stays disabled until both the item id and type are known
        isEnabled = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Covers the case where id and type were set before the view was attached.
        tryInit()
    }

    /**
     * Does nothing until both fields are set; each successful call queries the presenter again.
     */
    fun tryInit() {
        val itemType = itemType
        val itemId = itemId
        if (itemType != null && itemId != null) {
            isEnabled = true
            presenter.isFavorite(itemType, itemId)
        }
    }

    override fun showIsFavorite(text: Int?, favorite: Boolean) {
        binding.imageView.visible()
        binding.imageView.setImageDrawable(if (favorite) fullHeartDrawable else emptyHeartDrawable)

        binding.progressBar.gone()

        // A toast appears only when a message resource id is passed.
        if (text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showIsFavoriteError() {
        // On error neither the heart nor the spinner is shown.
        binding.imageView.gone()
        binding.progressBar.gone()
    }

    override fun showIsFavoriteLoading() {
        binding.imageView.gone()
        binding.progressBar.visible()
    }
}
