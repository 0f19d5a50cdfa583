/*
 * Runnable that carries one captured object and a selector: selector 0 hands the object to
 * StubPlayer.runTimeout as a StubPlayer, and any other value treats the object as a
 * TvSportHomeRowFragment.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.stub;

import tv.beltenia.app.tv.sport.fragments.TvSportHomeRowFragment;

public final /* synthetic */ class StubPlayer$$ExternalSyntheticLambda5 implements Runnable {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ StubPlayer$$ExternalSyntheticLambda5(int i, Object obj) {
        classId = i;
        this.f$0 = obj;
    }

    @Override
    public final void run() {
        switch (classId) {
            case 0:
                StubPlayer.runTimeout((StubPlayer) this.f$0);
                return;
            default:
                TvSportHomeRowFragment fragment = (TvSportHomeRowFragment) this.f$0;
                TvSportHomeRowFragment.Companion companion = TvSportHomeRowFragment.Companion_2;
                // Focus is restored with argument 0 before the fragment is asked to load more
                // sportcasts.
                fragment.restoreBroadcastFocusIfNeeded(0);
                fragment.maybeLoadMoreSportcasts();
                return;
        }
    }
}
