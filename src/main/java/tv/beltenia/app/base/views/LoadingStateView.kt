/*
 * Inflates a status panel that shows one of three states over a content area: a progress bar, an
 * error with title, message and a large or small retry button, or a no-content message with an
 * optional title. Each state setter hides the other states' widgets, so the last call decides what
 * shows. Both retry buttons forward to onRefreshListener. showLoading and showError also set a
 * caller's content view visible or hidden in step with the panel.
 */
package tv.beltenia.app.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.databinding.ViewLoadingStateBinding

class LoadingStateView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    /**
     * The listener is read at click time, so it can be set after construction. While it is null,
     * both retry buttons do nothing.
     */
    var onRefreshListener: (() -> Unit)? = null
    private val binding: ViewLoadingStateBinding

    /** The call form of setting [onRefreshListener]. */
    @JvmName("setOnRefreshListenerFunction")
    fun setOnRefreshListener(listener: () -> Unit) {
        onRefreshListener = listener
    }

    /**
     * Passing false hides every widget in the panel, which is how showLoading and showError clear
     * it when content is shown.
     */
    fun setLoading(isLoading: Boolean) {
        binding.loadingProgressBar.setVisible(isLoading)
        binding.errorDescriptionTextView.gone()
        binding.errorTitleTextView.gone()
        binding.refreshButton.gone()
        binding.smallRefreshButton.gone()
        binding.noContentLayout.gone()
    }

    @JvmOverloads
    fun setError(
        @StringRes errorMessage: Int = R.string.data_load_error_check_network,
        @StringRes errorTitle: Int = R.string.screen_loading_failed_title,
        showButton: Boolean = true,
        small: Boolean = false
    ) {
        binding.loadingProgressBar.gone()
        binding.errorDescriptionTextView.visible()
        binding.errorDescriptionTextView.setText(errorMessage)
        // A title id of 0 hides the title instead of loading a resource.
        binding.errorTitleTextView.setVisible(errorTitle != 0)
        if (errorTitle != 0) {
            binding.errorTitleTextView.setText(errorTitle)
        }
        // At most one retry button shows: small picks the compact one, and showButton false hides
        // both.
        binding.refreshButton.setVisible(!small && showButton)
        binding.smallRefreshButton.setVisible(small && showButton)
        binding.noContentLayout.gone()
    }

    /**
     * The no-content image is left untouched here, since only setNoContentImage sets its
     * visibility.
     */
    fun setNoContent(noContentMessage: String, title: String?) {
        binding.loadingProgressBar.gone()
        binding.errorDescriptionTextView.gone()
        binding.errorTitleTextView.gone()
        binding.noContentTitleTextView.setVisible(!title.isNullOrBlank())
        binding.noContentTitleTextView.text = title
        binding.refreshButton.gone()
        binding.smallRefreshButton.gone()

        binding.noContentTextView.text = noContentMessage
        binding.noContentLayout.visible()
    }

    /**
     * binding has no initializer, so it must be assigned here before any state setter touches it.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_loading_state, this)
        binding = ViewLoadingStateBinding.bind(this)
        binding.refreshButton.setOnClickListener {
            onRefreshListener?.invoke()
        }

        binding.smallRefreshButton.setOnClickListener {
            onRefreshListener?.invoke()
        }

        // Gives the layout preview the default error state to draw.
        if (isInEditMode) {
            setError()
        }
    }

    fun setNoContent(@StringRes noContentMessage: Int) {
        setNoContent(context.getString(noContentMessage), null)
    }

    fun setNoContentImage(@DrawableRes resId: Int) {
        binding.noContentImageView.visibility =
            if (resId == 0) View.GONE else View.VISIBLE
        binding.noContentImageView.setImageResource(resId)
    }

    fun setTintColor(color: Int) {
        binding.errorDescriptionTextView.setTextColor(color)
        binding.errorTitleTextView.setTextColor(color)
        binding.noContentTextView.setTextColor(color)
        binding.noContentImageView.setColorFilter(color)
    }

    /**
     * show refers to the content: showLoading(list, false) hides list and shows the progress bar,
     * while showLoading(list, true) shows list and clears the panel.
     */
    fun showLoading(contentView: View, show: Boolean) {
        contentView.setVisible(show)
        setLoading(!show)
    }

    fun showError(
        contentView: View,
        @StringRes error: Int = R.string.data_load_error_check_network,
        @StringRes errorTitle: Int = R.string.screen_loading_failed_title,
        side: Boolean,
        showButton: Boolean = true
    ) {
        // When side is true, the content shows and the panel is cleared. When false, the content
        // hides and the error shows, always with the large button because small is not passed.
        contentView.setVisible(side)
        if (side) {
            setLoading(false)
        } else {
            setError(error, errorTitle, showButton)
        }
    }
}
