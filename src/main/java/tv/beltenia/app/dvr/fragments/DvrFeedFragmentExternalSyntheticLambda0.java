/*
 * Click listener that picks its action by classId and casts target to match, so the pair passed to
 * the constructor must agree or onClick throws ClassCastException. With 0 the DvrFeedFragment's
 * activity performs a back press through its OnBackPressedDispatcher; any other value pops the
 * back stack of the BalanceFragment's activity. In both cases nothing happens when the fragment
 * has no activity.
 */
package tv.beltenia.app.dvr.fragments;

import android.view.View;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import tv.beltenia.app.base.extensions.ActivityExtensionsKt;
import tv.beltenia.app.tv.settings.fragments.BalanceFragment;

public final class DvrFeedFragmentExternalSyntheticLambda0 implements View.OnClickListener {
    public final int classId;
    public final Fragment target;

    public DvrFeedFragmentExternalSyntheticLambda0(int i, Fragment fragment) {
        this.classId = i;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                FragmentActivity activity = ((DvrFeedFragment) this.target).getActivity();
                if (activity != null) {
                    OnBackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
                    if (onBackPressedDispatcher != null) {
                        onBackPressedDispatcher.onBackPressed();
                    }
                    return;
                }
                return;
            default:
                // Every classId other than 0 lands here, not just 1.
                FragmentActivity activity2 = ((BalanceFragment) this.target).getActivity();
                if (activity2 != null) {
                    ActivityExtensionsKt.popBackStack(activity2);
                    return;
                }
                return;
        }
    }
}
