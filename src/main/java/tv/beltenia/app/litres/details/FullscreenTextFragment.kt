package tv.beltenia.app.litres.details

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * A long text (a book description) shown over the whole screen, scrollable; a tap closes it.
 */
class FullscreenTextFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
        val textView = TextView(context).apply {
            text = requireArguments().getCharSequence(TEXT_EXTRA)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, requireArguments().getFloat(TEXT_SIZE_EXTRA))
            setPadding(padding, padding, padding, padding)
            setOnClickListener { dismiss() }
        }
        return ScrollView(context).apply { addView(textView) }
    }

    companion object {
        private const val TEXT_EXTRA = "TEXT_EXTRA"
        private const val TEXT_SIZE_EXTRA = "TEXT_SIZE_EXTRA"

        /**
         * Shows the text of the given view; nothing happens outside an activity with fragments.
         */
        fun show(context: Context, textView: TextView) {
            val activity = context as? FragmentActivity ?: return
            FullscreenTextFragment().apply {
                arguments = bundleOf(TEXT_EXTRA to textView.text, TEXT_SIZE_EXTRA to textView.textSize)
            }.show(activity.supportFragmentManager, "FullscreenTextFragment")
        }
    }
}
