/*
 * Shows a TV screen with two buttons. Both buttons leave the screen through the activity's back
 * handling. The first button first calls PlatformUtils.openAddAccountSettings with this fragment's
 * context. The view binding is valid only between onCreateView and onDestroyView.
 */
package tv.beltenia.app.tv.payment.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.utils.PlatformUtils
import tv.beltenia.app.databinding.TvFragmentNoGoogleAccountBinding

class TvNoGoogleAccountFragment : Fragment() {
  companion object {
    fun create() = TvNoGoogleAccountFragment()
  }

  private var _binding: TvFragmentNoGoogleAccountBinding? = null
  /**
   * Non-null only while the view exists, so it must not be touched after onDestroyView.
   */
  private val binding get() = _binding!!

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Crashlytics.trackScreen(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = TvFragmentNoGoogleAccountBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.openSettingsButton.setOnClickListener {
      PlatformUtils.openAddAccountSettings(requireContext())
      // Dismisses this screen right after launching settings, instead of waiting for the user to
      // come back and close it.
      activity?.onBackPressed()
    }

    binding.closeButton.setOnClickListener {
      activity?.onBackPressed()
    }
  }
}
