/*
 * Creates SportHomePresenter objects for Dagger from one SportHomeRepository provider; the
 * repository is only requested when get() runs, and each call yields a new presenter.
 */
package tv.beltenia.app.sport.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.sport.repos.SportHomeRepository;

public final class SportHomePresenter_Factory implements Factory<SportHomePresenter> {
  public final Provider<SportHomeRepository> repositoryProvider;

  public SportHomePresenter_Factory(Provider<SportHomeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SportHomePresenter get() {
    return new SportHomePresenter(repositoryProvider.get());
  }
}
