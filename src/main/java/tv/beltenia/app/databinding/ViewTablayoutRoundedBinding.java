package tv.beltenia.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

public final class ViewTablayoutRoundedBinding {
  @NonNull
  public final TabLayout rootView;

  public ViewTablayoutRoundedBinding(@NonNull TabLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ViewTablayoutRoundedBinding bind(@NonNull View rootView) {
    // A null root fails here with a plain message instead of later inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TabLayout.
    return new ViewTablayoutRoundedBinding((TabLayout) rootView);
  }
}
