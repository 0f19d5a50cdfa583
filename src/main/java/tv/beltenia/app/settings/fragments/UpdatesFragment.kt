/*
 * Shows the release notes for an available update and a button that opens the update link. create
 * packs the notes and URL into the arguments bundle, and the args delegates read them back by the
 * same keys. onCreateView inflates the binding, onViewCreated fills it, and onDestroyView clears
 * it.
 */
package tv.beltenia.app.settings.fragments

import android.net.Uri
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.utils.HtmlCompat
import tv.beltenia.app.databinding.FragmentUpdatesBinding

/**
 * Экран с информацией об обновлении.
 */
class UpdatesFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated relies on that with !!.
     */
    private var _binding: FragmentUpdatesBinding? = null

    private val releaseNotes by args<String>(RELEASE_NOTES_EXTRA)

    private val url by args<String>(URL_EXTRA)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUpdatesBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = _binding!!

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        // Notes that fail to parse as HTML are shown as raw text instead.
        binding.releaseNotesTextView.text = try {
            HtmlCompat.fromHtml(requireContext(), releaseNotes)
        } catch (ex: Exception) {
            releaseNotes
        }
        // Opens the URL in any app that handles ACTION_VIEW, such as a browser.
        binding.updateButton.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }

    companion object {
        private const val RELEASE_NOTES_EXTRA = "RELEASE_NOTES_EXTRA"
        private const val URL_EXTRA = "URL_EXTRA"

        /**
         * Use this instead of the constructor, so that both arguments are present when the
         * delegates read them.
         */
        fun create(releaseNotes: String, url: String): UpdatesFragment {
            return UpdatesFragment().apply {
                arguments = bundleOf(
                    RELEASE_NOTES_EXTRA to releaseNotes,
                    URL_EXTRA to url
                )
            }
        }
    }
}
