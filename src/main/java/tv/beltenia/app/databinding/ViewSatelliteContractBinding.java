package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Class is responsible for wrapping of satellite contract
 * */

public final class ViewSatelliteContractBinding {

    /**
     * Holds the value of dot view
     * */
    @NonNull
    public final View dotView;

    /**
     * Holds the value of number text view
     * */
    @NonNull
    public final TextView numberTextView;

    /**
     * Holds the value of online tv status text view
     * */
    @NonNull
    public final TextView onlineTvStatusTextView;

    /**
     * Holds the value of status text view
     * */
    @NonNull
    public final TextView statusTextView;

    /**
     * Arguments map by position: rootView becomes dotView, and each later argument fills the next
     * field, ending with onlineTvStatusTextView as statusTextView. Note that dotView is typed
     * View, while the later arguments are TextViews.
     */
    public ViewSatelliteContractBinding(@NonNull View rootView, @NonNull TextView dotView, @NonNull TextView numberTextView, @NonNull TextView onlineTvStatusTextView) {
        this.dotView = rootView;
        this.numberTextView = dotView;
        this.onlineTvStatusTextView = numberTextView;
        this.statusTextView = onlineTvStatusTextView;
    }

}
