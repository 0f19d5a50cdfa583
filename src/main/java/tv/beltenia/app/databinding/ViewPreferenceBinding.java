package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

/**
 *  Class is responsible for wrapping of preference
 *  */

public final class ViewPreferenceBinding {

    /**
     *  Holds the value of badge text view
     *  */
    @NonNull
    public final AppCompatTextView badgeTextView;

    /**
     *  Holds the value of bottom divider
     *  */
    @NonNull
    public final View bottomDivider;

    /**
     *  Holds the value of summary text view
     *  */
    @NonNull
    public final TextView summaryTextView;

    /**
     *  Holds the value of switch widget
     *  */
    @NonNull
    public final SwitchCompat switchWidget;

    /**
     *  Holds the value of title text view
     *  */
    @NonNull
    public final TextView titleTextView;

    /**
     * Assignment is by position: rootView becomes badgeTextView, and each later argument fills the
     * next field. The last argument, switchWidget, becomes titleTextView. No root view is kept
     * separately from the five fields.
     */
    public ViewPreferenceBinding(@NonNull AppCompatTextView rootView, @NonNull View badgeTextView, @NonNull TextView bottomDivider, @NonNull SwitchCompat summaryTextView, @NonNull TextView switchWidget) {
        this.badgeTextView = rootView;
        this.bottomDivider = badgeTextView;
        this.summaryTextView = bottomDivider;
        this.switchWidget = summaryTextView;
        this.titleTextView = switchWidget;
    }

}
