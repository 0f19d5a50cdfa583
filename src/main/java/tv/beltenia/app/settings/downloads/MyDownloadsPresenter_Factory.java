/*
 * Supplies MyDownloadsPresenter instances for dependency injection by pulling a
 * BooksDownloadManager from the stored provider on each get() call.
 */
package tv.beltenia.app.settings.downloads;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MyDownloadsPresenter_Factory implements Factory<MyDownloadsPresenter> {
  public final Provider<BooksDownloadManager> booksDownloadManagerProvider;

  public MyDownloadsPresenter_Factory(Provider<BooksDownloadManager> booksDownloadManagerProvider) {
    this.booksDownloadManagerProvider = booksDownloadManagerProvider;
  }

  @Override
  public MyDownloadsPresenter get() {
    // A new presenter is built on every call; whether presenters share one manager depends only on
    // how the bound provider answers.
    return new MyDownloadsPresenter(booksDownloadManagerProvider.get());
  }

  public static MyDownloadsPresenter_Factory create(Provider<BooksDownloadManager> booksDownloadManagerProvider) {
    return new MyDownloadsPresenter_Factory(booksDownloadManagerProvider);
  }
}
