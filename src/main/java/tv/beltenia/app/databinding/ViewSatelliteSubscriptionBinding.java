package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Class is responsible for wrapping of satellite subscription
 * */

public final class ViewSatelliteSubscriptionBinding {

    /**
     * Holds the value of date text view
     * */
    @NonNull
    public final TextView dateTextView;

    /**
     * Holds the value of description text view
     * */
    @NonNull
    public final TextView descriptionTextView;

    /**
     * Holds the value of name text view
     * */
    @NonNull
    public final TextView nameTextView;

    /**
     * Arguments map by position: rootView becomes dateTextView, dateTextView becomes
     * descriptionTextView, and descriptionTextView becomes nameTextView.
     */
    public ViewSatelliteSubscriptionBinding(@NonNull TextView rootView, @NonNull TextView dateTextView, @NonNull TextView descriptionTextView) {
        this.dateTextView = rootView;
        this.descriptionTextView = dateTextView;
        this.nameTextView = descriptionTextView;
    }

}
