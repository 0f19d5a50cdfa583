/*
 * Builds a BookDetailsPresenter for a book id chosen at call time, pairing that id with the
 * repository, download manager and audio player it pulls from the providers held by a
 * BookDetailsPresenter_Factory.
 */
package tv.beltenia.app.litres.details;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class BookDetailsContract_PresenterFactory_Impl implements BookDetailsContract.PresenterFactory {
  public final BookDetailsPresenter_Factory delegateFactory;

  public BookDetailsContract_PresenterFactory_Impl(BookDetailsPresenter_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BookDetailsPresenter create(String bookId) {
    // All three dependencies are fetched again on every create, so whether two presenters share
    // them depends on how those providers are set up.
    return new BookDetailsPresenter(bookId, delegateFactory.bookDetailsRepositoryProvider.get(), delegateFactory.booksDownloadManagerProvider.get(), delegateFactory.audioPlayerProvider.get());
  }

  public static Provider<BookDetailsContract.PresenterFactory> createFactoryProvider(
      BookDetailsPresenter_Factory delegateFactory) {
    // InstanceFactory hands out the one Impl built here on every get, so all callers share a
    // single factory object.
    return InstanceFactory.create(new BookDetailsContract_PresenterFactory_Impl(delegateFactory));
  }
}
