/*
 * Shows onboarding pages in a ViewPager2 with a row of dot indicators, and records the onboarding
 * as seen in preferences as soon as the fragment is created. onViewCreated builds one dot per
 * adapter item plus a matching boolean array, and the page-change callback moves the active dot
 * and flags each page reached. onDestroy counts the flagged pages and sends onboardingAll if every
 * page was reached, otherwise onboardingNotAll with the count.
 */
package tv.beltenia.app.main.fragments

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.isInNightMode
import tv.beltenia.app.databinding.FragmentOnboardingBinding

class OnboardingFragment : Fragment() {

  var _binding: FragmentOnboardingBinding? = null
  private val binding get() = _binding!!

  /**
   * Resolved on first read from the attached context; NONE skips locking because the drawables are
   * read only from view setup and the page callback on the main thread.
   */
  private val activeDotDrawable: Drawable? by lazy(LazyThreadSafetyMode.NONE) {
    context?.getDrawable(R.drawable.dot_green)
  }

  private val inactiveDotDrawable: Drawable? by lazy(LazyThreadSafetyMode.NONE) {
    context?.getDrawable(R.drawable.dot)
  }

  private lateinit var preferences: PreferencesContract

  private lateinit var yandexMetrica: YandexMetricaContract

  private lateinit var onboardingAdapter: OnboardingAdapter

  private val carouselDots = arrayListOf<View>()

  private var currentPagePosition = 0

  private lateinit var pagesWasShowed: BooleanArray

  override fun onCreate(savedInstanceState: Bundle?) {
    App.component.apply {
        this@OnboardingFragment.preferences = preferences()
        this@OnboardingFragment.yandexMetrica = yandexMetrica()
      }
    super.onCreate(savedInstanceState)
    Crashlytics.trackScreen(this)
    // Written before any page is viewed, so the flag is set even if the user leaves at once.
    preferences.putBoolean("dont_show_onboarding", true)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) = FragmentOnboardingBinding.inflate(inflater, container, false).also {
    _binding = it
  }.root

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val isDarkTheme = requireContext().isInNightMode()
    binding.carouselLinearLayout.dividerDrawable = GradientDrawable().apply {
      shape = GradientDrawable.RECTANGLE
      // Transparent divider between dots, 8 dp wide by 4 dp tall, which falls back to 0 by 0 if no
      // activity is attached.
      setSize(activity?.dipF(8)?.toInt() ?: 0, activity?.dipF(4)?.toInt() ?: 0)
      setColor(Color.TRANSPARENT)
    }
    binding.closeButtonImage.setOnClickListener {
      // The onboarding is a modal on the back stack; closing pops it.
      parentFragmentManager.popBackStack()
    }
    // init and add pagination dots
    onboardingAdapter = OnboardingAdapter(this, isDarkTheme)
    // Indexes in this array, in carouselDots and in pager positions all match, one per adapter
    // item.
    pagesWasShowed = BooleanArray(onboardingAdapter.items.size)
    // Clears dots left from an earlier view, since the fragment instance can outlive its view and
    // rebuild it.
    carouselDots.clear()
    for (position in onboardingAdapter.items.indices) {
      val paginationDot = View(view.context).apply {
        layoutParams = ViewGroup.LayoutParams(
          context.dip(4), context.dip(4))
        background = inactiveDotDrawable
      }
      carouselDots += paginationDot
      binding.carouselLinearLayout.addView(paginationDot)
    }

    // active first dot
    carouselDots[currentPagePosition].background = activeDotDrawable
    // The starting page is marked as seen right away, without waiting for a page-change callback.
    pagesWasShowed[currentPagePosition] = true

    /** Set swipe behavior for view pager */
    binding.viewPager.apply {
      adapter = onboardingAdapter
      registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
          super.onPageSelected(position)
          // The old dot is reset before currentPagePosition is overwritten; in the other order the
          // old dot would stay active.
          carouselDots[currentPagePosition].background = inactiveDotDrawable
          carouselDots[position].background = activeDotDrawable
          currentPagePosition = position
          pagesWasShowed[position] = true
        }
      })
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Rebinds every page when a configuration change reaches the fragment without it being
    // recreated.
    onboardingAdapter.notifyDataSetChanged()
  }

  override fun onDestroy() {
    super.onDestroy()
    // If the view was never created, the array is unset and no analytics event is sent.
    if (!::pagesWasShowed.isInitialized) return
    // Example: with 4 pages and pages 0, 1 and 3 reached, the count is 3, so onboardingNotAll(3)
    // is sent.
    val pagesIterated = pagesWasShowed.filter { it }.count()
    if (pagesIterated == pagesWasShowed.size) yandexMetrica.onboardingAll()
    else yandexMetrica.onboardingNotAll(pagesIterated)
  }
}
