package tv.beltenia.app.sport.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.main.fragments.MainFragment

/**
 * The screen of all highlights opened from the sport home: a toolbar over the highlights list.
 */
class HighlightsContainerFragment : Fragment(), MainFragment.Scroller {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sport_pager_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.monthTextView).gone()
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setTitle(R.string.highlights)
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener { activity?.onBackPressed() }
        }
        if (childFragmentManager.findFragmentById(R.id.pagerContainer) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.pagerContainer, HighlightsFragment())
                .commit()
        }
    }

    override fun scrollUp() {
        (childFragmentManager.findFragmentById(R.id.pagerContainer) as? MainFragment.Scroller)?.scrollUp()
    }
}
