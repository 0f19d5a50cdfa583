/*
 * Builds LibraryFeedRepository instances for Dagger from four providers covering the serials, home
 * and audiobooks APIs plus the auth manager. Nothing is resolved at construction. get() pulls each
 * provider once and constructs a new repository per call.
 */
package tv.beltenia.app.serials.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.home.HomeApiContract;
import tv.beltenia.app.litres.api.LitresApiContract;
import tv.beltenia.app.serials.SerialsApiContract;

public final class LibraryFeedRepository_Factory implements Factory<LibraryFeedRepository> {
  public final Provider<SerialsApiContract> serialApiProvider;

  public final Provider<HomeApiContract> homeApiProvider;

  /**
   * Feeds the third constructor argument in get(). Keep its position in step with the repository
   * constructor if that signature changes.
   */
  public final Provider<LitresApiContract> audioBooksApiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public LibraryFeedRepository_Factory(Provider<SerialsApiContract> serialApiProvider,
      Provider<HomeApiContract> homeApiProvider,
      Provider<LitresApiContract> audioBooksApiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    this.serialApiProvider = serialApiProvider;
    this.homeApiProvider = homeApiProvider;
    this.audioBooksApiProvider = audioBooksApiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public LibraryFeedRepository get() {
    return new LibraryFeedRepository(serialApiProvider.get(), homeApiProvider.get(), audioBooksApiProvider.get(), authManagerProvider.get());
  }
}
