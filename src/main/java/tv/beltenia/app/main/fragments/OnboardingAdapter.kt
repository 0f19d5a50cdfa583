/*
 * Feeds a ViewPager2 with a fixed list of onboarding pages, building a new page fragment for each
 * position and passing it its page through the arguments bundle. The premium flag only switches
 * the image of the third page between its black and white drawables.
 */
package tv.beltenia.app.main.fragments

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import tv.beltenia.app.R
import tv.beltenia.app.main.models.OnboardingPage

class OnboardingAdapter(fragment: OnboardingFragment, isPremiumUser: Boolean) : FragmentStateAdapter(fragment) {

    /**
     * List order sets the pager order, and only the last page shows the login button.
     */
    val items = listOf(
        OnboardingPage(R.string.onboarding_try_free_title, R.string.onboarding_try_free_description, R.drawable.onboarding_try_free),
        OnboardingPage(R.string.onboarding_either_device_title, R.string.onboarding_either_device_description, R.drawable.onboarding_either_device),
        OnboardingPage(R.string.onboarding_watch_more_title, R.string.onboarding_watch_more_description, if (isPremiumUser) R.drawable.onboarding_watch_more_black else R.drawable.onboarding_watch_more_white, isImageBottomAligned = true),
        OnboardingPage(R.string.onboarding_when_convenience_title, R.string.onboarding_when_convenience_description, R.drawable.onboarding_when_convenience, isImageBottomAligned = true),
        OnboardingPage(R.string.onboarding_satellite_customers_title, R.string.onboarding_satellite_customers_description, R.drawable.onboarding_satellite_customers, isLoginVisible = true)
    )

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * ViewPager2 asks only for positions from 0 to getItemCount() minus 1. Passing the page in
     * arguments lets a fragment recreated by the system get its page back.
     */
    override fun createFragment(position: Int): Fragment {
        val page = items[position]
        return OnboardingPageFragment().apply {
            arguments = bundleOf(OnboardingPageFragment.ONBOARDING_PAGE_EXTRA to page)
        }
    }
}
