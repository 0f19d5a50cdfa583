/*
 * Shows a stream full screen on TV inside a web view. The stream address arrives through the
 * fragment arguments written by create, is reported to Crashlytics on creation, and is handed to
 * the web view's play on each start. While loading, a progress bar replaces the web view. Clicks
 * on external links do nothing. The binding exists only between onCreateView and onDestroyView, so
 * every use is a null-safe call.
 */
package tv.beltenia.app.tv.player.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.databinding.TvFragmentIviPlayerBinding

class TVIviPlayerFragment : Fragment() {
    private var binding: TvFragmentIviPlayerBinding? = null
    /**
     * Read from the "STREAM_URI" argument, the same key create writes.
     */
    val streamUrl: String by args("STREAM_URI")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this, "url" to streamUrl)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return try {
            binding = TvFragmentIviPlayerBinding.inflate(inflater, container, false)
            binding?.root
        } catch (exception: Exception) {
            // If inflation throws, the activity is asked to go back and the base Fragment result
            // is returned. The binding then stays null, so the later steps do nothing.
            activity?.onBackPressedDispatcher?.onBackPressed()
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.webView?.settings?.userAgentString =
            "Mozilla/5.0 (Linux; Android 12; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/108.0.5359.128 Mobile Safari/537.36"
        binding?.webView?.setOnLoadingChangeListener { isLoading ->
            binding?.loadingProgressBar?.setVisible(isLoading)
            binding?.webView?.setVisible(!isLoading)
        }
        // External links are ignored
        binding?.webView?.setOnExternalUrlClickListener { _ -> }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back to the fragment calls play again with the same
        // address.
        binding?.webView?.play(streamUrl)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun create(streamUrl: String): TVIviPlayerFragment {
            return TVIviPlayerFragment().apply {
                arguments = bundleOf(
                    "STREAM_URI" to streamUrl,
                )
            }
        }
    }
}
