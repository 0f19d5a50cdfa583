package tv.beltenia.app.settings.downloads

// Builds the downloads adapter with its callbacks bound to the presenter.
class MyDownloadsFragmentLambda1(val fragment: MyDownloadsFragment) : () -> MyDownloadsFragment.Adapter {

    /**
     * Method references are bound now, so the adapter keeps calling the presenter instance that
     * existed at creation time.
     */
    override fun invoke(): MyDownloadsFragment.Adapter {
        return MyDownloadsFragment.Adapter(
            fragment.presenter::onRemoveDownloadClicked,
            fragment.presenter::onResumeDownloadClicked,
            fragment.presenter::onPauseDownloadClicked,
            fragment.presenter::onBookClicked
        )
    }
}
