package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 *  Class is responsible for wrapping of purchase
 *  */

public final class ViewPurchaseBinding {

    /**
     *  Holds the value of order id text view
     *  */
    @NonNull
    public final TextView orderIdTextView;

    /**
     *  Holds the value of sku text view
     *  */
    @NonNull
    public final TextView skuTextView;

    /**
     *  Holds the value of time text view
     *  */
    @NonNull
    public final TextView timeTextView;

    /**
     * Arguments map by position, not name. rootView becomes orderIdTextView, deleteButton becomes
     * skuTextView, and orderIdTextView becomes timeTextView.
     */
    public ViewPurchaseBinding(@NonNull TextView rootView, @NonNull TextView deleteButton, @NonNull TextView orderIdTextView) {
        this.orderIdTextView = rootView;
        this.skuTextView = deleteButton;
        this.timeTextView = orderIdTextView;
    }

}
