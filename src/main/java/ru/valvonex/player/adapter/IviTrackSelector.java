/*
 * Sets up the default ExoPlayer track selector with parameters built from the given context so
 * that more than one adaptive track selection may be made at once.
 */
package ru.valvonex.player.adapter;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public final class IviTrackSelector extends DefaultTrackSelector {

    public IviTrackSelector(final Context context, final ExoTrackSelection.Factory trackSelectionFactory) {
        super(context, trackSelectionFactory);
        setParameters(new ParametersBuilder(context).setAllowMultipleAdaptiveSelections(true));
    }

}
