package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the description text and the nested RecyclerView of the continue watching section on the
 * home screen.
 */
public final class ItemHomeContinueWatchingBinding {
    @NonNull
    public final TextView descriptionTextView;
    @NonNull
    public final RecyclerView recyclerView;

    public ItemHomeContinueWatchingBinding(@NonNull TextView descriptionTextView, @NonNull RecyclerView recyclerView) {
        this.descriptionTextView = descriptionTextView;
        this.recyclerView = recyclerView;
    }
}
