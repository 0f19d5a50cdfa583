package tv.beltenia.app.player.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import tv.beltenia.app.App
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.databinding.FragmentPlayerChanneloneBinding

/**
 * The web player of the first channel. The page is loaded again when the user signs in or out,
 * since what it may play depends on that.
 */
class FirstChannelPlayerFragment : Fragment() {

    companion object {
        private const val ARG_URL = "url"

        fun create(url: String) = FirstChannelPlayerFragment().apply {
            arguments = bundleOf(ARG_URL to url)
        }
    }

    lateinit var authManager: AuthManagerContract

    private var binding: FragmentPlayerChanneloneBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentPlayerChanneloneBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        binding.webView.onLoadingChangeListener = { isLoading ->
            binding.loadingStateView.setLoading(isLoading)
            binding.loadingStateView.isVisible = isLoading
        }
        binding.webView.onFullScreenChangeListener = { isFullScreen ->
            binding.toolbar.isVisible = !isFullScreen
        }
        binding.webView.webChromeClient = binding.webView.webChromeClientBackport
        val url = requireArguments().getString(ARG_URL).orEmpty()
        if (savedInstanceState == null || binding.webView.restoreState(savedInstanceState) == null) {
            binding.webView.loadUrl(url)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            authManager.isAuthorizedFlow.drop(1).collect {
                this@FirstChannelPlayerFragment.binding?.webView?.loadUrl(url)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding?.webView?.saveState(outState)
    }

    override fun onDestroyView() {
        binding?.webView?.destroy()
        binding = null
        super.onDestroyView()
    }
}
