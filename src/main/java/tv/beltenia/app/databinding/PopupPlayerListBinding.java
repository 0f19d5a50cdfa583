package tv.beltenia.app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class PopupPlayerListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * labelTextView is accepted but not stored, so callers cannot reach the label through this
   * binding.
   */
  public PopupPlayerListBinding(@NonNull LinearLayout rootView, @NonNull TextView labelTextView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }
}
