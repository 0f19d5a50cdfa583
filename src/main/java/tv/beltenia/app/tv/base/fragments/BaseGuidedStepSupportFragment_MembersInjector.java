package tv.beltenia.app.tv.base.fragments;

import androidx.lifecycle.ViewModelProvider;

/**
 * Field injector for the TV guided-step base, shared by all guided-step screens.
 */
public final class BaseGuidedStepSupportFragment_MembersInjector {
  public static void injectViewModelFactory(BaseGuidedStepSupportFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
