/*
 * Wraps the fragment_preferences layout in an object whose final fields give typed access to its
 * CoordinatorLayout root and 28 required child views. Callers either inflate, which inflates the
 * layout and passes the new root to bind, or call bind on a root they already hold. bind looks
 * each required id up in a fixed order and builds the object only when every lookup succeeds. The
 * first id that comes back null ends the bind with a NullPointerException naming that id. The
 * fields are final, so a binding stays tied to the one view tree it was built from.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.settings.views.PreferenceView;

/**
 * View binding for the fragment_preferences layout.
 */
public final class FragmentPreferencesBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns. bind casts its argument to
   * CoordinatorLayout only after all child lookups have succeeded, so a layout with another root
   * type fails there with a ClassCastException rather than with the missing-id error.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * This field and the child fields below are non-null because bind constructs the binding only
   * after the matching lookup returned a view. The constructor does not check, so code that calls
   * it directly must keep that promise itself.
   */
  @NonNull
  public final PreferenceView aboutAppPreferenceView;

  @NonNull
  public final PreferenceView activateCouponPreferenceView;

  @NonNull
  public final PreferenceView adultPreferenceView;

  @NonNull
  public final PreferenceView ageControlView;

  /**
   * Declared as LinearLayout, so the view carrying this id in the layout must be a LinearLayout or
   * a subclass for bind to succeed.
   */
  @NonNull
  public final LinearLayout balanceContainer;

  @NonNull
  public final TextView balanceValueTextView;

  @NonNull
  public final PreferenceView broadcastSettingsPreferenceView;

  @NonNull
  public final PreferenceView contactUsPreferenceView;

  /**
   * Typed as a plain View, so any widget carrying this id satisfies bind; the layout can change
   * the divider's class without touching this field.
   */
  @NonNull
  public final View dividerBalance;

  @NonNull
  public final TextView loginActionTextView;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final TextView loginDescriptionTextView;

  @NonNull
  public final ImageView loginImageView;

  @NonNull
  public final TextView loginTitleTextView;

  @NonNull
  public final TextView logoutTextView;

  @NonNull
  public final PreferenceView myBroadcastsPreferenceView;

  @NonNull
  public final PreferenceView myDownloadsPreferenceView;

  @NonNull
  public final PreferenceView notificationsPreferenceView;

  @NonNull
  public final PreferenceView satelliteCustomersPreferenceView;

  /**
   * A NestedScrollView is required here; an ordinary ScrollView with the same id would fail the
   * cast when bind assigns the lookup result.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final PreferenceView subscriptionsPreferenceView;

  @NonNull
  public final PreferenceView themePreferenceView;

  /**
   * The AndroidX AppCompat Toolbar, not the platform android.widget.Toolbar; the two are separate
   * classes, and bind's assignment needs the AppCompat one.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PreferenceView unfinishedPurchasePreferenceView;

  @NonNull
  public final PreferenceView updateDataPreferenceView;

  @NonNull
  public final PreferenceView updatePreferenceView;

  @NonNull
  public final TextView versionTextView;

  @NonNull
  public final PreferenceView videoSettingsPreferenceView;

  /**
   * Stores the views exactly as given, with no lookups and no checks. The parameter order must
   * match the argument order in bind's final call, because many parameters share a type (22 are
   * PreferenceView), and a swap would still compile but wire the wrong views to the fields.
   */
  public FragmentPreferencesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PreferenceView aboutAppPreferenceView,
      @NonNull PreferenceView activateCouponPreferenceView,
      @NonNull PreferenceView adultPreferenceView, @NonNull PreferenceView ageControlView,
      @NonNull LinearLayout balanceContainer, @NonNull TextView balanceValueTextView,
      @NonNull PreferenceView broadcastSettingsPreferenceView,
      @NonNull PreferenceView contactUsPreferenceView, @NonNull View dividerBalance,
      @NonNull TextView loginActionTextView, @NonNull LinearLayout loginContainer,
      @NonNull TextView loginDescriptionTextView, @NonNull ImageView loginImageView,
      @NonNull TextView loginTitleTextView, @NonNull TextView logoutTextView,
      @NonNull PreferenceView myBroadcastsPreferenceView,
      @NonNull PreferenceView myDownloadsPreferenceView,
      @NonNull PreferenceView notificationsPreferenceView,
      @NonNull PreferenceView satelliteCustomersPreferenceView,
      @NonNull NestedScrollView scrollView, @NonNull PreferenceView subscriptionsPreferenceView,
      @NonNull PreferenceView themePreferenceView, @NonNull Toolbar toolbar,
      @NonNull PreferenceView unfinishedPurchasePreferenceView,
      @NonNull PreferenceView updateDataPreferenceView,
      @NonNull PreferenceView updatePreferenceView, @NonNull TextView versionTextView,
      @NonNull PreferenceView videoSettingsPreferenceView) {
    this.rootView = rootView;
    this.aboutAppPreferenceView = aboutAppPreferenceView;
    this.activateCouponPreferenceView = activateCouponPreferenceView;
    this.adultPreferenceView = adultPreferenceView;
    this.ageControlView = ageControlView;
    this.balanceContainer = balanceContainer;
    this.balanceValueTextView = balanceValueTextView;
    this.broadcastSettingsPreferenceView = broadcastSettingsPreferenceView;
    this.contactUsPreferenceView = contactUsPreferenceView;
    this.dividerBalance = dividerBalance;
    this.loginActionTextView = loginActionTextView;
    this.loginContainer = loginContainer;
    this.loginDescriptionTextView = loginDescriptionTextView;
    this.loginImageView = loginImageView;
    this.loginTitleTextView = loginTitleTextView;
    this.logoutTextView = logoutTextView;
    this.myBroadcastsPreferenceView = myBroadcastsPreferenceView;
    this.myDownloadsPreferenceView = myDownloadsPreferenceView;
    this.notificationsPreferenceView = notificationsPreferenceView;
    this.satelliteCustomersPreferenceView = satelliteCustomersPreferenceView;
    this.scrollView = scrollView;
    this.subscriptionsPreferenceView = subscriptionsPreferenceView;
    this.themePreferenceView = themePreferenceView;
    this.toolbar = toolbar;
    this.unfinishedPurchasePreferenceView = unfinishedPurchasePreferenceView;
    this.updateDataPreferenceView = updateDataPreferenceView;
    this.updatePreferenceView = updatePreferenceView;
    this.versionTextView = versionTextView;
    this.videoSettingsPreferenceView = videoSettingsPreferenceView;
  }

  /**
   * Overrides ViewBinding's getRoot with the narrower CoordinatorLayout return type, so callers
   * can use the root's own methods without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach; the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when attachToParent is true, the code
   * dereferences parent to add the root.
   */
  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root, which bind
    // needs; with true it would return parent instead. A non-null parent still supplies layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.fragment_preferences, parent, false);
    // The root is added before bind runs, so if bind then throws for a missing id, the root is
    // left attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Sends both inflate forms through bind, so every entry point applies the same lookups and the
    // same failure path.
    return bind(root);
  }

  /**
   * Resolves the required children in the listed order, which is alphabetical by id name, then
   * builds the binding. Example: if loginContainer is absent, the lookups from
   * aboutAppPreferenceView through loginActionTextView succeed. The loginContainer lookup returns
   * null, control leaves the block with id still holding R.id.loginContainer, and the exception
   * names that id. Later ids are never checked, so only the first missing view is reported.
   */
  @NonNull
  public static FragmentPreferencesBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it names exactly the view that was not
    // found.
    int id;
    // The labeled block gives every failed lookup one exit to the error code after it, while a
    // complete pass returns from inside the block and never reaches that code.
    missingId: {
      id = R.id.aboutAppPreferenceView;
      PreferenceView aboutAppPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppPreferenceView == null) {
        break missingId;
      }

      id = R.id.activateCouponPreferenceView;
      PreferenceView activateCouponPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (activateCouponPreferenceView == null) {
        break missingId;
      }

      id = R.id.adultPreferenceView;
      PreferenceView adultPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (adultPreferenceView == null) {
        break missingId;
      }

      id = R.id.ageControlView;
      PreferenceView ageControlView = ViewBindings.findChildViewById(rootView, id);
      if (ageControlView == null) {
        break missingId;
      }

      id = R.id.balanceContainer;
      // The lookup is generic, so its result is cast at this assignment. If the view with this id
      // is not a LinearLayout, a ClassCastException is thrown here instead of taking the
      // missing-id path.
      LinearLayout balanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (balanceContainer == null) {
        break missingId;
      }

      id = R.id.balanceValueTextView;
      TextView balanceValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceValueTextView == null) {
        break missingId;
      }

      id = R.id.broadcastSettingsPreferenceView;
      PreferenceView broadcastSettingsPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (broadcastSettingsPreferenceView == null) {
        break missingId;
      }

      id = R.id.contactUsPreferenceView;
      PreferenceView contactUsPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (contactUsPreferenceView == null) {
        break missingId;
      }

      id = R.id.dividerBalance;
      // Any view class passes this lookup, because the variable is a plain View.
      View dividerBalance = ViewBindings.findChildViewById(rootView, id);
      if (dividerBalance == null) {
        break missingId;
      }

      id = R.id.loginActionTextView;
      TextView loginActionTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginActionTextView == null) {
        break missingId;
      }

      id = R.id.loginContainer;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.loginDescriptionTextView;
      TextView loginDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.loginImageView;
      ImageView loginImageView = ViewBindings.findChildViewById(rootView, id);
      if (loginImageView == null) {
        break missingId;
      }

      id = R.id.loginTitleTextView;
      TextView loginTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginTitleTextView == null) {
        break missingId;
      }

      id = R.id.logoutTextView;
      TextView logoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (logoutTextView == null) {
        break missingId;
      }

      id = R.id.myBroadcastsPreferenceView;
      PreferenceView myBroadcastsPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (myBroadcastsPreferenceView == null) {
        break missingId;
      }

      id = R.id.myDownloadsPreferenceView;
      PreferenceView myDownloadsPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (myDownloadsPreferenceView == null) {
        break missingId;
      }

      id = R.id.notificationsPreferenceView;
      PreferenceView notificationsPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsPreferenceView == null) {
        break missingId;
      }

      id = R.id.satelliteCustomersPreferenceView;
      PreferenceView satelliteCustomersPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (satelliteCustomersPreferenceView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subscriptionsPreferenceView;
      PreferenceView subscriptionsPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsPreferenceView == null) {
        break missingId;
      }

      id = R.id.themePreferenceView;
      PreferenceView themePreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (themePreferenceView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unfinishedPurchasePreferenceView;
      PreferenceView unfinishedPurchasePreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedPurchasePreferenceView == null) {
        break missingId;
      }

      id = R.id.updateDataPreferenceView;
      PreferenceView updateDataPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (updateDataPreferenceView == null) {
        break missingId;
      }

      id = R.id.updatePreferenceView;
      PreferenceView updatePreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (updatePreferenceView == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      id = R.id.videoSettingsPreferenceView;
      PreferenceView videoSettingsPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsPreferenceView == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned non-null. The root cast is the last step, so a
      // wrong root type shows up only for a layout whose children are otherwise complete.
      return new FragmentPreferencesBinding((CoordinatorLayout) rootView, aboutAppPreferenceView,
          activateCouponPreferenceView, adultPreferenceView, ageControlView, balanceContainer,
          balanceValueTextView, broadcastSettingsPreferenceView, contactUsPreferenceView,
          dividerBalance, loginActionTextView, loginContainer, loginDescriptionTextView,
          loginImageView, loginTitleTextView, logoutTextView, myBroadcastsPreferenceView,
          myDownloadsPreferenceView, notificationsPreferenceView, satelliteCustomersPreferenceView,
          scrollView, subscriptionsPreferenceView, themePreferenceView, toolbar,
          unfinishedPurchasePreferenceView, updateDataPreferenceView, updatePreferenceView,
          versionTextView, videoSettingsPreferenceView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. If
    // the id has no name in these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException at bind time, rather than failing
    // later at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
