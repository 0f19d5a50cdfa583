/*
 * Binds the serial seasons layout: a LinearLayout root with a header view, a Material TabLayout
 * and an episodes RecyclerView. inflate builds R.layout.view_serial_seasons_layout and passes it
 * to bind, which finds the three children in order and throws a NullPointerException naming the
 * first one absent.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import tv.beltenia.app.R;
import tv.beltenia.app.serials.views.FlowCollectionHeaderView;

/**
 * Class is responsible for wrapping of serial seasons layout
 * */
public final class ViewSerialSeasonsLayoutBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so the inflated root must be of that type.
   */
  @NonNull
  public final LinearLayout rootView;

    /**
     * Holds the value of episodes recycler view
     * */
    @NonNull
    public final RecyclerView episodesRecyclerView;

  /**
   * Found under R.id.header; the FlowCollectionHeaderView type is enforced by cast when bind
   * assigns it.
   */
  @NonNull
  public final FlowCollectionHeaderView header;

  /**
   * The Material TabLayout type is likewise enforced by the cast at its lookup.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Plain assignment; references from bind are already non-null, while direct callers must ensure
   * it themselves.
   */
  public ViewSerialSeasonsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView episodesRecyclerView, @NonNull FlowCollectionHeaderView header,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.episodesRecyclerView = episodesRecyclerView;
    this.header = header;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSerialSeasonsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; addView attaches afterwards when
   * attachToParent is true, and parent must then not be null.
   */
  @NonNull
  public static ViewSerialSeasonsLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_serial_seasons_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks episodesRecyclerView, header, then tabLayout; with only tabLayout absent, two lookups
   * succeed and the third throws with its name.
   */
  @NonNull
  public static ViewSerialSeasonsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.episodesRecyclerView;
      RecyclerView episodesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (episodesRecyclerView == null) {
        break missingId;
      }

      id = R.id.header;
      FlowCollectionHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ViewSerialSeasonsLayoutBinding((LinearLayout) rootView, episodesRecyclerView,
          header, tabLayout);
    }
    // id still holds the failed lookup, which getResourceName turns into the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
