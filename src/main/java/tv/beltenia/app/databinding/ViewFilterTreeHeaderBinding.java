package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Here the header text view is itself the root, so no other child views are held.
 */
public final class ViewFilterTreeHeaderBinding {
    @NonNull
    public final TextView rootView;

    public ViewFilterTreeHeaderBinding(@NonNull final TextView rootView) {
        this.rootView = rootView;
    }
}
