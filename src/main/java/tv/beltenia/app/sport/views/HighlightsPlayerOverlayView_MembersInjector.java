package tv.beltenia.app.sport.views;

import tv.beltenia.app.sport.presenters.HighlightDetailsPresenter;

/**
 * Field injector setting mPresenter on HighlightsPlayerOverlayView.
 */
public final class HighlightsPlayerOverlayView_MembersInjector {
    public static void injectMPresenter(HighlightsPlayerOverlayView instance, HighlightDetailsPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
