package tv.beltenia.app.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.pin.views.AdultWarningView;

/**
 * Holds the views of the presale screen. The root FrameLayout passed to the constructor is not
 * kept, so only the named child views can be reached through this class.
 */
public final class FragmentPresaleBinding {
  @NonNull
  public final AdultWarningView adultWarningView;

  /**
   * Typed as a NestedScrollView even though its name suggests a plain layout container.
   */
  @NonNull
  public final NestedScrollView containerLayout;

  @NonNull
  public final TextView contentDescriptionTextView;

  @NonNull
  public final ShapeableImageView contentImageView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final LinearLayout promoLayout;

  @NonNull
  public final TextView promoTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow the same order as the fields. The two LinearLayout parameters, contentLayout
   * and promoLayout, share a type, so swapping them would compile without any error.
   */
  public FragmentPresaleBinding(@NonNull FrameLayout rootView,
      @NonNull AdultWarningView adultWarningView, @NonNull NestedScrollView containerLayout,
      @NonNull TextView contentDescriptionTextView, @NonNull ShapeableImageView contentImageView,
      @NonNull LinearLayout contentLayout, @NonNull LoadingStateView loadingStateView,
      @NonNull LinearLayout promoLayout, @NonNull TextView promoTextView,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.adultWarningView = adultWarningView;
    this.containerLayout = containerLayout;
    this.contentDescriptionTextView = contentDescriptionTextView;
    this.contentImageView = contentImageView;
    this.contentLayout = contentLayout;
    this.loadingStateView = loadingStateView;
    this.promoLayout = promoLayout;
    this.promoTextView = promoTextView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

}
