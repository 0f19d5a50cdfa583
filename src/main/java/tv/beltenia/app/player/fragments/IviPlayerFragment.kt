/*
 * Hosts a web view that plays a stream URL and keeps system UI fullscreen in step with
 * orientation, multi-window mode and the page's own fullscreen requests. play stores the URL and
 * loads it at once if the view exists. onStart loads the stored URL again, so a call made earlier
 * still takes effect.
 */
package tv.beltenia.app.player.fragments

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import kotlin.LazyThreadSafetyMode

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.isVisible
import tv.beltenia.app.base.utils.Urls
import tv.beltenia.app.databinding.FragmentIviPlayerBinding
import tv.beltenia.app.main.contracts.SystemUiHelperProvider
import tv.beltenia.app.player.utils.SystemUiHelper

class IviPlayerFragment : Fragment() {

  /**
   * Set only between onCreateView and onDestroyView; every use goes through ?. so callbacks after
   * onDestroyView do nothing.
   */
  private var binding: FragmentIviPlayerBinding? = null
  private var streamUrl: String? = null
  /**
   * Null when the activity does not implement SystemUiHelperProvider, which turns fullscreen calls
   * into no-ops; the first read needs an attached activity.
   */
  private val systemUiHelper: SystemUiHelper? by lazy(LazyThreadSafetyMode.NONE) {
    requireActivity().let { if (it is SystemUiHelperProvider) it.provideSystemUiHelper() else null }
  }

  private val isLandscape: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

  private val isInMultiWindowMode: Boolean
    get() = activity?.isInMultiWindowMode == true

  /**
   * Example: a phone in portrait outside multi-window gives false, while landscape or split screen
   * gives true.
   */
  private val isFullscreenRequired: Boolean
    get() = isLandscape || isInMultiWindowMode

  private val isTablet: Boolean
    get() = resources.getBoolean(R.bool.isTablet)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return FragmentIviPlayerBinding.inflate(inflater, container, false)
      .also { binding = it }
      .root
  }

  @SuppressLint("SetJavaScriptEnabled")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding?.webView?.setOnLoadingChangeListener { isLoading ->
      binding?.loadingStateView?.setLoading(isLoading)
      binding?.loadingStateView?.isVisible = isLoading
      binding?.webView?.isVisible = !isLoading
    }

    binding?.webView?.setOnExternalUrlClickListener { url ->
      AlertDialog
        .Builder(requireContext(), R.style.Ntv_Dialog)
        .setMessage(R.string.ivi_external_url_dialog_message)
        .setPositiveButton(R.string.yes) { _, _ ->
          Urls.openUrlIgnoringErrors(requireContext(), url.toString())
        }
        .setNegativeButton(R.string.no) { dialog, _ ->
          dialog.dismiss()
        }
        .show()
    }

    binding?.webView?.setOnFullScreenChangeListener { isFullScreen ->
      when {
        isFullScreen -> setFullscreen(true)
        // Leaving page fullscreen exits only when fullscreen isn't required or on tablets, so a
        // landscape phone stays fullscreen.
        !isFullscreenRequired || isTablet -> setFullscreen(false)
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // Reloads on every start, e.g. after returning from background, and does nothing before play
    // is called.
    loadStream()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
    super.onMultiWindowModeChanged(isInMultiWindowMode)
    setFullscreen(isFullscreenRequired)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    setFullscreen(isFullscreenRequired)
  }

  fun play(streamUrl: String) {
    // Repeating the current URL is ignored, so playback is not restarted.
    if (this.streamUrl == streamUrl) return

    this.streamUrl = streamUrl
    loadStream()
  }

  private fun loadStream() {
    val streamUrl = streamUrl ?: return
    binding?.webView?.play(streamUrl)
  }

  private fun setFullscreen(value: Boolean) =
    when (value) {
      true -> systemUiHelper?.enterFullscreen()
      false -> {
        systemUiHelper?.exitFullscreen()
        // Also hides the web chrome client's custom view, so the page leaves its own fullscreen
        // too.
        binding?.webView?.getWebChromeClientBackport()?.onHideCustomView()
      }
    }
}
