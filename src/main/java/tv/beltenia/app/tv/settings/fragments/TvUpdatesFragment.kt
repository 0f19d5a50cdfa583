/*
 * Shows an update's release notes and a button that opens the update's address. Callers build the
 * fragment through create, which stores both strings in the arguments bundle that the args
 * delegates read back later. The view binding exists only between onCreateView and onDestroyView,
 * so the !! uses in onViewCreated and onResume depend on being called inside that span.
 */
package tv.beltenia.app.tv.settings.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.utils.HtmlCompat
import tv.beltenia.app.databinding.TvFragmentUpdatesBinding

class TvUpdatesFragment : Fragment() {

    companion object {
        private const val RELEASE_NOTES_EXTRA = "RELEASE_NOTES_EXTRA"
        private const val URL_EXTRA = "URL_EXTRA"

        fun create(releaseNotes: String, url: String): TvUpdatesFragment {
            return TvUpdatesFragment().apply {
                arguments = bundleOf(
                    RELEASE_NOTES_EXTRA to releaseNotes,
                    URL_EXTRA to url
                )
            }
        }
    }

    private var _binding: TvFragmentUpdatesBinding? = null

    private val releaseNotes: String by args(RELEASE_NOTES_EXTRA)
    private val url: String by args(URL_EXTRA)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.tv_fragment_updates, container, false).also {
            _binding = TvFragmentUpdatesBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The notes are parsed as HTML, so any markup in them shows as styled text instead of raw
        // tags.
        _binding!!.releaseNotesTextView.text = HtmlCompat.fromHtml(requireContext(), releaseNotes)

        _binding!!.updateButton.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, so the button gets focus again after the
        // user comes back from the screen that the click opened.
        _binding!!.updateButton.requestFocus()
    }
}
