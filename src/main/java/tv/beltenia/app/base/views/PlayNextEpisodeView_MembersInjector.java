/*
 * Sets a PlayNextEpisodeView's picasso field to the given image-loading contract.
 */
package tv.beltenia.app.base.views;

import tv.beltenia.app.base.utils.PicassoContract;

public final class PlayNextEpisodeView_MembersInjector {
    public static void injectPicasso(PlayNextEpisodeView instance, PicassoContract picasso) {
        instance.picasso = picasso;
    }
}
