package tv.beltenia.app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Pairs an icon and a label for one client menu entry; both references are fixed at construction.
 */
public final class ItemClientMenuBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;

    /**
     * Argument order is image first, then text, matching the field order.
     */
    public ItemClientMenuBinding(@NonNull ImageView imageView, @NonNull TextView textView) {
        this.imageView = imageView;
        this.textView = textView;
    }
}
