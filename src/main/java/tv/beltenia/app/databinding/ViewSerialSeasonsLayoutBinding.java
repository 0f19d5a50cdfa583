package tv.beltenia.app.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import tv.beltenia.app.serials.views.FlowCollectionHeaderView;

/**
 * Class is responsible for wrapping of serial seasons layout
 * */

public final class ViewSerialSeasonsLayoutBinding {

    /**
     * Holds the value of episodes recycler view
     * */
    @NonNull
    public final RecyclerView episodesRecyclerView;

    /**
     * Only the root RecyclerView is kept, as episodesRecyclerView. The header view and the
     * TabLayout are accepted but not stored.
     */
    public ViewSerialSeasonsLayoutBinding(@NonNull RecyclerView rootView, @NonNull FlowCollectionHeaderView episodesRecyclerView, @NonNull TabLayout header) {
        this.episodesRecyclerView = rootView;
    }

}
