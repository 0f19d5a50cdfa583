/*
 * Holds the three providers a BookDetailsPresenter needs apart from its book id. It has no get
 * method and builds nothing itself; BookDetailsContract_PresenterFactory_Impl reads these public
 * fields directly whenever it creates a presenter.
 */
package tv.beltenia.app.litres.details;

import dagger.internal.Provider;

import tv.beltenia.app.radio.player.AudioPlayer;
import tv.beltenia.app.settings.downloads.BooksDownloadManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BookDetailsPresenter_Factory {
  // These public fields are read by name from BookDetailsContract_PresenterFactory_Impl, so
  // renaming or retyping one must be matched there.
  public final Provider<BookDetailsRepo> bookDetailsRepositoryProvider;

  public final Provider<BooksDownloadManager> booksDownloadManagerProvider;

  public final Provider<AudioPlayer> audioPlayerProvider;

  public BookDetailsPresenter_Factory(
      Provider<BookDetailsRepo> bookDetailsRepositoryProvider,
      Provider<BooksDownloadManager> booksDownloadManagerProvider,
      Provider<AudioPlayer> audioPlayerProvider) {
    this.bookDetailsRepositoryProvider = bookDetailsRepositoryProvider;
    this.booksDownloadManagerProvider = booksDownloadManagerProvider;
    this.audioPlayerProvider = audioPlayerProvider;
  }

  // Only stores the providers and calls none of them, so no repository, download manager or player
  // is made until a presenter is created.
  public static BookDetailsPresenter_Factory create(Provider<BookDetailsRepo> bookDetailsRepositoryProvider, Provider<BooksDownloadManager> booksDownloadManagerProvider, Provider<AudioPlayer> audioPlayerProvider) {
    return new BookDetailsPresenter_Factory(bookDetailsRepositoryProvider, booksDownloadManagerProvider, audioPlayerProvider);
  }
}
