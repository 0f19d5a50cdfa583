package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Views of the search bar, merged into the bar view: the query field, its buttons and the suggestions list.
 */
public final class ViewSearchBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final AppCompatEditText searchTextView;

  @NonNull
  public final FrameLayout suggestionsContainer;

  @NonNull
  public final RecyclerView suggestionsRecyclerView;

  @NonNull
  public final View suggestionsShadow;

  @NonNull
  public final ImageView voiceSearchButton;

  public ViewSearchBarBinding(@NonNull View rootView, @NonNull ImageView backButton,
      @NonNull ImageView clearButton, @NonNull TextView descriptionTextView,
      @NonNull AppCompatEditText searchTextView, @NonNull FrameLayout suggestionsContainer,
      @NonNull RecyclerView suggestionsRecyclerView, @NonNull View suggestionsShadow,
      @NonNull ImageView voiceSearchButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.descriptionTextView = descriptionTextView;
    this.searchTextView = searchTextView;
    this.suggestionsContainer = suggestionsContainer;
    this.suggestionsRecyclerView = suggestionsRecyclerView;
    this.suggestionsShadow = suggestionsShadow;
    this.voiceSearchButton = voiceSearchButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_search_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSearchBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clearButton;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.searchTextView;
      AppCompatEditText searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.suggestionsContainer;
      FrameLayout suggestionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsContainer == null) {
        break missingId;
      }

      id = R.id.suggestionsRecyclerView;
      RecyclerView suggestionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.suggestionsShadow;
      View suggestionsShadow = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsShadow == null) {
        break missingId;
      }

      id = R.id.voiceSearchButton;
      ImageView voiceSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceSearchButton == null) {
        break missingId;
      }

      return new ViewSearchBarBinding((View) rootView, backButton, clearButton, descriptionTextView,
          searchTextView, suggestionsContainer, suggestionsRecyclerView, suggestionsShadow,
          voiceSearchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
