package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import tv.beltenia.app.R;

/**
 * Binding for the content info view; the layout is merged into the view itself.
 */
public final class TvViewContentInfoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public TvViewContentInfoBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TvViewContentInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tv_view_content_info, parent);
    return bind(parent);
  }

  @NonNull
  public static TvViewContentInfoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TvViewContentInfoBinding((View) rootView);
  }
}
