/*
 * Deferred action bound to one DvrFeedFragment and one DvrTelecast. Invoking it opens
 * TelecastDetailsFragment for the telecast's channel id, channel name and telecast id in the
 * fragment's current activity. The telecast is captured at construction, so each instance always
 * opens the same telecast.
 */
package tv.beltenia.app.dvr.fragments;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import tv.beltenia.app.channels.fragments.TelecastDetailsFragment;
import tv.beltenia.app.dvr.models.DvrTelecast;
import tv.beltenia.app.tv.base.utils.ExtensionsKt;

public final class DvrFeedFragmentExternalSyntheticLambda10 implements Function0 {
    public final DvrFeedFragment fragment;
    public final DvrTelecast telecast;

    public DvrFeedFragmentExternalSyntheticLambda10(DvrFeedFragment dvrFeedFragment, DvrTelecast dvrTelecast) {
        this.fragment = dvrFeedFragment;
        this.telecast = dvrTelecast;
    }

    @Override
    public final Object invoke() {
        FragmentActivity activity = this.fragment.getActivity();
        // A fragment detached from its activity skips navigation but still returns Unit.
        if (activity != null) {
            TelecastDetailsFragment.Companion companion = TelecastDetailsFragment.Companion;
            DvrTelecast dvrTelecast = this.telecast;
            ExtensionsKt.replaceFragment$default(activity,
                    TelecastDetailsFragment.Companion.create$default(companion, dvrTelecast.getChannelId(),
                    dvrTelecast.getChannelName(), dvrTelecast.getId()), false, 14);
        }
        return Unit.INSTANCE;
    }
}
