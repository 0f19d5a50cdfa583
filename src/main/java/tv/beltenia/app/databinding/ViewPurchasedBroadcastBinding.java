package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Class is responsible for wrapping of purchased broadcast
 * */

public final class ViewPurchasedBroadcastBinding {

    /**
     * Holds the value of date text view
     * */
    @NonNull
    public final TextView dateTextView;

    /**
     * Holds the value of name text view
     * */
    @NonNull
    public final TextView nameTextView;

    /**
     * Arguments map by position: rootView becomes dateTextView, and the dateTextView argument
     * becomes nameTextView.
     */
    public ViewPurchasedBroadcastBinding(@NonNull TextView rootView, @NonNull TextView dateTextView) {
        this.dateTextView = rootView;
        this.nameTextView = dateTextView;
    }

}
