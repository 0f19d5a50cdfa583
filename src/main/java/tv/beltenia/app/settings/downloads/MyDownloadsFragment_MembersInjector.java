package tv.beltenia.app.settings.downloads;

import tv.beltenia.app.base.utils.PicassoContract;

public final class MyDownloadsFragment_MembersInjector {
  public static void injectBooksDownloadManager(MyDownloadsFragment instance, BooksDownloadManager booksDownloadManager) {
    instance.booksDownloadManager = booksDownloadManager;
  }

  public static void injectPicassoContract(MyDownloadsFragment instance, PicassoContract picassoContract) {
    instance.picassoContract = picassoContract;
  }
}
