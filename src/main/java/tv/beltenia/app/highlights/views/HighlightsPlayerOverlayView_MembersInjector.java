package tv.beltenia.app.highlights.views;

import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.highlights.presenters.HighlightDetailsPresenter;

/**
 * Field injector setting the presenter and picasso on HighlightsPlayerOverlayView.
 */
public final class HighlightsPlayerOverlayView_MembersInjector {
    public static void injectMPresenter(HighlightsPlayerOverlayView instance,
            HighlightDetailsPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }

    public static void injectPicasso(HighlightsPlayerOverlayView instance, PicassoContract picasso) {
        instance.picasso = picasso;
    }
}
