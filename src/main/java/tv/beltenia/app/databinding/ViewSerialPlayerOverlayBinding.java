package tv.beltenia.app.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.serials.views.SerialPlayerOverlayView;

/**
 *  Class is responsible for wrapping of serial player overlay
 *  */

public final class ViewSerialPlayerOverlayBinding {

    /**
     *  Holds the value of content layout
     *  */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     *  Holds the value of items recycler view
     *  */
    @NonNull
    public final RecyclerView itemsRecyclerView;

    /**
     *  Holds the value of loading state view
     *  */
    @NonNull
    public final LoadingStateView loadingStateView;

    /**
     *  Holds the value of recommendations text view
     *  */
    @NonNull
    public final TextView recommendationsTextView;

    /**
     * rootView and closeButton are not stored, and contentLayout keeps its name. After it, each
     * argument shifts by one field: includedSeasonsTabLayout becomes itemsRecyclerView,
     * itemsRecyclerView becomes loadingStateView, and loadingStateView becomes
     * recommendationsTextView.
     */
    public ViewSerialPlayerOverlayBinding(@NonNull SerialPlayerOverlayView rootView, @NonNull ImageButton closeButton, @NonNull LinearLayout contentLayout, @NonNull RecyclerView includedSeasonsTabLayout, @NonNull LoadingStateView itemsRecyclerView, @NonNull TextView loadingStateView) {
        this.contentLayout = contentLayout;
        this.itemsRecyclerView = includedSeasonsTabLayout;
        this.loadingStateView = itemsRecyclerView;
        this.recommendationsTextView = loadingStateView;
    }

}
