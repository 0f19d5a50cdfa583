/*
 * Parameterless action whose behaviour is chosen by classId and whose target is cast accordingly.
 * With 0 it hides the DvrFeedFragment's feed description and updates the next-show timestamp in
 * the presenter's preferences. With 1 it returns the DataStore file for a Context. Any other value
 * looks up the description EditText of a ContactSupportFragment's action item at index 1, or null
 * when that view is absent.
 */
package tv.beltenia.app.dvr.fragments;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.datastore.DataStoreFile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import tv.beltenia.app.R;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.dvr.adapters.DvrFeedAdapter;
import tv.beltenia.app.dvr.presenters.DvrFeedPresenter;
import tv.beltenia.app.tv.settings.fragments.ContactSupportFragment;

public final class DvrFeedFragmentExternalSyntheticLambda2 implements Function0 {
    public final int classId;
    public final Object target;

    public DvrFeedFragmentExternalSyntheticLambda2(int i, Object obj) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                DvrFeedFragment dvrFeedFragment = (DvrFeedFragment) this.target;
                DvrFeedAdapter feedAdapter = dvrFeedFragment.getFeedAdapter();
                feedAdapter.setDescriptionVisibility(false);
                DvrFeedPresenter dvrFeedPresenter = dvrFeedFragment.getPresenter();
                // Current time in whole seconds, used both as the default for the lookup and as
                // the base of the next timestamp.
                long currentTimeMillis = System.currentTimeMillis() / 1000;
                PreferencesContract preferencesContract = dvrFeedPresenter.preferences;
                // The default equals now only when no value is stored or the stored one happens to
                // equal now. A first close at 1,000,000 s stores 1,172,800; a later close finds
                // that value and stores -1.
                if (preferencesContract.getLong("dvr_next_show_timestamp", currentTimeMillis) == currentTimeMillis) {
                    // show again in two days (timestamp in seconds)
                    preferencesContract.putLong("dvr_next_show_timestamp", currentTimeMillis + 172800);
                } else {
                    preferencesContract.putLong("dvr_next_show_timestamp", -1L);
                }
                return Unit.INSTANCE;
            case 1:
                return DataStoreFile.dataStoreFile((Context) this.target, "aqs/sessionDataStore.data");
            default:
                View actionItemView = ((ContactSupportFragment) this.target).getActionItemView(1);
                if (actionItemView != null) {
                    return (EditText) actionItemView.findViewById(R.id.guidedactions_item_description);
                }
                return null;
        }
    }
}
