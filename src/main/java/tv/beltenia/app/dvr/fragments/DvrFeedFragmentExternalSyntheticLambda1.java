/*
 * Menu item click listener that chooses its action by classId, with target cast to the fragment
 * type that value expects. With 0 it opens a SearchFragment from the DvrFeedFragment's
 * MainActivity; any other value opens a LibraryFilterFragment built from the
 * SerialsFilterResultsFragment's preset params. Unlike the click listener classes, the constructor
 * takes the fragment first and the id second.
 */
package tv.beltenia.app.dvr.fragments;

import android.view.MenuItem;

import tv.beltenia.app.base.mvp.BaseMvpFragment;
import tv.beltenia.app.base.mvp.BaseMvpFragmentKt;
import tv.beltenia.app.filter.LibraryFilterFragment;
import tv.beltenia.app.main.activities.MainActivity;
import tv.beltenia.app.search.fragments.SearchFragment;
import tv.beltenia.app.serials.fragments.SerialsFilterResultsFragment;

public final class DvrFeedFragmentExternalSyntheticLambda1 implements MenuItem.OnMenuItemClickListener {
    public final int classId;
    public final BaseMvpFragment target;

    public DvrFeedFragmentExternalSyntheticLambda1(BaseMvpFragment baseMvpFragment, int i) {
        this.classId = i;
        this.target = baseMvpFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.classId) {
            case 0:
                MainActivity mainActivity = BaseMvpFragmentKt.getMainActivity((DvrFeedFragment) this.target);
                if (mainActivity != null) {
                    MainActivity.replaceFragment$default(mainActivity, new SearchFragment(), false, null, 28);
                }
                // Returning true marks the click as handled even when no MainActivity was found
                // and nothing opened.
                return true;
            default:
                SerialsFilterResultsFragment serialsFilterResultsFragment = (SerialsFilterResultsFragment) this.target;
                MainActivity mainActivity2 = BaseMvpFragmentKt.getMainActivity(serialsFilterResultsFragment);
                if (mainActivity2 != null) {
                    MainActivity.replaceFragment$default(mainActivity2,
                            LibraryFilterFragment.Companion.create(serialsFilterResultsFragment.getPresetParams()), false, null, 28);
                }
                return true;
        }
    }
}
