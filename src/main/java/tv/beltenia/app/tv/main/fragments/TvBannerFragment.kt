/*
 * Shows a queue of banners one at a time on a TV screen, each with a short layout and an optional
 * details layout. The banner list arrives through the fragment arguments, and showBanners displays
 * its first element while closures capture the rest. Closing or finishing a banner calls
 * showBanners again with the remainder until the list is empty, which triggers a back press. The
 * back handler either leaves the details layout or pops the back stack, depending on the
 * SHOW_DETAILS_EXTRA flag.
 */
package tv.beltenia.app.tv.main.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.onBackPressed
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.utils.HtmlCompat
import tv.beltenia.app.databinding.TvFragmentBannerBinding
import tv.beltenia.app.features.models.Banner
import tv.beltenia.app.tv.main.TvMainActivity

class TvBannerFragment : Fragment() {

    private var _binding: TvFragmentBannerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because onDestroyView clears _binding.
     */
    private val binding get() = _binding!!

    /**
     * Read from the "BANNERS_EXTRA" argument, which create stores as an ArrayList.
     */
    private val banners: ArrayList<Banner> by args("BANNERS_EXTRA")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)

        onBackPressed {
            // When details were opened from the short layout, back returns to it; when the
            // fragment was created with SHOW_DETAILS_EXTRA true, back leaves the screen. A missing
            // argument bundle counts as not true.
            if (binding.detailsLayout.isVisible && arguments?.getBoolean("SHOW_DETAILS_EXTRA") != true) {
                setDetailsVisibility(false)
            } else {
                activity?.popBackStack()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TvFragmentBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing bundle or flag means the short layout shows first.
        val showDetails = arguments?.getBoolean("SHOW_DETAILS_EXTRA") ?: false
        showBanners(banners, showDetails)
    }

    /**
     * Shows exactly one of the two layouts and moves focus to a button inside it, so D-pad input
     * lands on something visible.
     */
    private fun setDetailsVisibility(isVisible: Boolean) {
        binding.shortLayout.setVisible(!isVisible)
        binding.detailsLayout.setVisible(isVisible)
        if (isVisible) {
            binding.detailsCloseButton.requestFocus()
        } else {
            binding.actionButton.requestFocus()
        }
    }

    private fun showBanners(banners: List<Banner>, isDetails: Boolean) {
        // This ends the chain: with [A, B, C], closing C recurses with an empty list and lands
        // here.
        if (banners.isEmpty()) {
            activity?.onBackPressedDispatcher?.onBackPressed()
            return
        }

        // Each banner starts on the short layout, even if the previous one ended in details.
        setDetailsVisibility(false)

        val banner = banners.first()
        val otherBanners = banners.drop(1)

        // If parsing fails, the color from the previous banner (or the layout default) stays.
        runCatching { Color.parseColor(banner.backgroundColor) }
            .onSuccess { binding.rootLayout.setBackgroundColor(it) }

        runCatching { Color.parseColor(banner.titleColor) }
            .onSuccess { binding.shortTitleTextView.setTextColor(it) }
        binding.shortTitleTextView.text = banner.title
        binding.shortDescriptionTextView.text = if (banner.isShortTextAsHtml()) HtmlCompat.fromHtml(requireContext(), banner.shortText) else banner.shortText
        binding.actionButton.text = banner.button.caption

        // An empty remainder closes the screen via the empty-list branch above
        val navigateNext = { showBanners(otherBanners, false) }

        // The details title copies the short title's current color, so it matches whatever color
        // parsing produced. A null longText passes "" to the HTML path and null to the plain path.
        val showDetails = {
            setDetailsVisibility(true)
            binding.detailsTitleTextView.setTextColor(binding.shortTitleTextView.currentTextColor)
            binding.detailsTitleTextView.text = banner.title
            binding.detailsDescriptionTextView.text = if (banner.isLongTextAsHtml()) HtmlCompat.fromHtml(requireContext(), banner.longText ?: "") else banner.longText
            binding.detailsCloseButton.setOnClickListener { navigateNext() }
        }

        when (banner.button.action) {
            Banner.Button.ActionType.DEEPLINK -> binding.actionButton.setOnClickListener {
                // The banner screen is removed before the deeplink opens TvMainActivity.
                activity?.popBackStack()
                TvMainActivity.startActivity(requireContext(), banner.button.deeplink)
            }
            Banner.Button.ActionType.DETAILS -> binding.actionButton.setOnClickListener { showDetails() }
            else -> binding.actionButton.setOnClickListener { navigateNext() }
        }
        binding.closeButton.setOnClickListener { navigateNext() }

        // Only the first call can auto-open details, because navigateNext always passes false.
        if (isDetails && banner.button.action == Banner.Button.ActionType.DETAILS) {
            showDetails()
        }

    }

    companion object {

        fun create(banners: List<Banner>): TvBannerFragment = TvBannerFragment().apply {
            // The list is copied into an ArrayList to match the type that the banners delegate
            // reads back.
            arguments = bundleOf("BANNERS_EXTRA" to ArrayList(banners))
        }

        fun newInstance(banner: Banner, showDetails: Boolean = false): TvBannerFragment = create(listOf(banner)).apply {
            // create has already set the arguments, so requireArguments finds the bundle to add
            // the flag to.
            requireArguments().putBoolean("SHOW_DETAILS_EXTRA", showDetails)
        }
    }
}
