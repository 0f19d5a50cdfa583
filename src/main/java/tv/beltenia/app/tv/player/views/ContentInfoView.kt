/*
 * A frame that inflates the content-info layout into itself, binds it, and uses the black_50
 * colour as its background.
 */
package tv.beltenia.app.tv.player.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.databinding.TvViewContentInfoBinding

class ContentInfoView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context) {

    private val binding: TvViewContentInfoBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.tv_view_content_info, this)
        // The binding must come after the inflate, because it looks up the children that were just
        // added to this frame.
        binding = TvViewContentInfoBinding.bind(this)

        // Accessing the component fails early if the app component is not initialized
        App.component
        setBackgroundColor(getColorCompat(R.color.black_50))
    }
}
