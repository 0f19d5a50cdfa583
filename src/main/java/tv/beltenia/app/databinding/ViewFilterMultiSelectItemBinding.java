package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the text view of one multi-select filter item; the reference is fixed at construction and
 * never reassigned.
 */
public final class ViewFilterMultiSelectItemBinding {
    @NonNull
    public final TextView nameTextView;

    public ViewFilterMultiSelectItemBinding(@NonNull final TextView nameTextView) {
        this.nameTextView = nameTextView;
    }
}
