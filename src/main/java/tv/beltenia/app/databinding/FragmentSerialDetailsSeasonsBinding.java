/*
 * Binds the serial details seasons layout: a ConstraintLayout root with a LoadingStateView, a
 * TabLayout, a title TextView, a Toolbar and a ViewPager2, each in a final field. inflate inflates
 * the layout without attaching it, optionally adds it to the parent, and passes the root to bind.
 * bind looks up the five children by ID in field-name order and builds the instance, or throws
 * NullPointerException naming the first ID it could not find.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Its references are set once; binding another inflated copy needs a new instance.
 */
public final class FragmentSerialDetailsSeasonsBinding implements ViewBinding {
  /**
   * The ConstraintLayout root that getRoot returns; bind casts the layout root to this class.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Held as ViewPager2, so the layout entry with this ID must be a ViewPager2, not the older
   * ViewPager class.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the views as given with no checks; bind is what confirms each is present.
   */
  public FragmentSerialDetailsSeasonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingStateView loadingStateView, @NonNull TabLayout tabLayout,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.loadingStateView = loadingStateView;
    this.tabLayout = tabLayout;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * Returns ConstraintLayout rather than View, so no cast is needed for ConstraintLayout methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSerialDetailsSeasonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static FragmentSerialDetailsSeasonsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment false keeps the return value as the layout's own root; parent only supplies its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_serial_details_seasons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first absent ID among the five, and ClassCastException if
   * rootView is not a ConstraintLayout.
   */
  @NonNull
  public static FragmentSerialDetailsSeasonsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id naming the failed lookup; only a complete set reaches the return inside
    // the block.
    missingId: {
      // Order matters for the report: if tabLayout and viewPager were both absent, the message
      // names tabLayout, and viewPager is never looked up.
      id = R.id.loadingStateView;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root's class is checked only here, after all five children were found.
      return new FragmentSerialDetailsSeasonsBinding((ConstraintLayout) rootView, loadingStateView,
          tabLayout, titleTextView, toolbar, viewPager);
    }
    // Turns the numeric ID into its package:type/entry name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
