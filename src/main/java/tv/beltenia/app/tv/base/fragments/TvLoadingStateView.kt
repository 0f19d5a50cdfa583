/*
 * A FrameLayout overlay that inflates its own layout and switches between a plain loading spinner,
 * a dimmed focus-holding spinner and an error message with an optional refresh button. Each state
 * method resets the background, focusability and visibility of every child view, so the last call
 * wins whatever the order. showLoading and showError also show or hide a given content view
 * opposite to the overlay. Refresh clicks go to a listener that can be set or replaced at any
 * time.
 */
package tv.beltenia.app.tv.base.fragments

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.databinding.TvViewLoadingStateBinding

class TvLoadingStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): FrameLayout(context, attrs) {

    val binding: TvViewLoadingStateBinding

    /**
     * While null, clicks on the refresh button do nothing.
     */
    private var onRefreshListener: (() -> Unit)? = null


    init {
        // Inflated with attachToRoot false and then added explicitly, so the returned view is the
        // layout root that bind expects.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.tv_view_loading_state, this, false)
            .also(this::addView)

        binding = TvViewLoadingStateBinding.bind(view)

        binding.refreshButton.setOnClickListener {
            onRefreshListener?.invoke()
        }

        // Starts with no spinner, no error views and no focus.
        setLoading(value = false)
    }


    fun setOnRefreshListener(onRefreshListener: (() -> Unit)?) {
        this.onRefreshListener = onRefreshListener
    }

    fun showLoading(content: View, visible: Boolean) {
        content.setVisible(visible)
        // Example: visible true shows the content and hides the spinner; false hides the content
        // and shows the spinner.
        setLoading(value = !visible)
    }

    fun setLoading(value: Boolean) {
        with (binding) {
            rootLayout.setBackgroundColor(Color.TRANSPARENT)
            rootLayout.isFocusable = value
            // Hiding the overlay also releases any focus it held.
            if (!value) rootLayout.clearFocus()
            loadingProgressBar.setVisible(value)
            with (errorTextView) { gone() }
            with (errorDescriptionTextView) { gone() }
            with (refreshButton) { gone() }
        }
    }

    fun setLoadingFaded() {
        with (binding) {
            rootLayout.setBackgroundColor(this@TvLoadingStateView.getColorCompat(R.color.black_50))
            rootLayout.isFocusable = true
            // Focus moves onto the dimmed overlay so it is off the content underneath.
            rootLayout.requestFocus()
            loadingProgressBar.visible()
            with (errorTextView) { gone() }
            with (errorDescriptionTextView) { gone() }
            with (refreshButton) { gone() }
        }
    }

    fun showError(content: View, visible: Boolean) {
        content.setVisible(visible)
        // Hidden content is replaced by the default error with refresh, not by a spinner.
        if (visible) setLoading(value = false)
        else setError()
    }

    fun setError() = setError(
        textRes = R.string.data_load_error_check_network,
        descriptionRes = -1,
        showRefresh = true
    )

    fun setError(
        @StringRes textRes: Int,
        @StringRes descriptionRes: Int,
        showRefresh: Boolean
    ) {
        with (binding) {
            rootLayout.setBackgroundColor(Color.TRANSPARENT)
            rootLayout.isFocusable = false
            with (errorTextView) {
                visible()
                setText(textRes)
            }
            // -1 means there is no description to show
            with (errorDescriptionTextView) {
                if (descriptionRes != -1) {
                    visible()
                    setText(descriptionRes)
                }
                else gone()
            }
            with (refreshButton) {
                setVisible(showRefresh)
                // Focus goes to refresh so it can be pressed right away.
                if (showRefresh) requestFocus()
            }
            with (loadingProgressBar) { gone() }
        }
    }

}
