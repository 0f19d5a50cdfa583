/*
 * Builds a three-level view tree for in-stream ads: a full-size, transparent RelativeLayout root
 * that starts hidden, an InstreamAdView centred inside it, and a hidden PlayerView inside that ad
 * view. createView must run before any getter, because the fields stay null until then. getView
 * hands out the root for the caller to attach and make visible. The ad view and player view are
 * exposed so playback can be wired to them.
 */
package nsk.ads.sdk.library.adsmanagment.data.yandex.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.media3.ui.PlayerView;

import com.yandex.mobile.ads.instream.player.ad.InstreamAdView;

import nsk.ads.sdk.library.adsmanagment.data.view.BaseView;

public class YandexInstreamView extends BaseView {

    private RelativeLayout yandexViewsLayout;
    private InstreamAdView instreamAdView;
    private PlayerView playerView;

    public YandexInstreamView(Context context) {
        super(context);
    }

    private void createMainView() {
        yandexViewsLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        yandexViewsLayout.setLayoutParams(linearLayoutParams);
        yandexViewsLayout.setId(View.generateViewId());
        // The root starts as GONE, so nothing shows until the caller sets it visible after
        // attaching it.
        yandexViewsLayout.setVisibility(View.GONE);
        yandexViewsLayout.setBackgroundColor(Color.TRANSPARENT);
        yandexViewsLayout.setTag("yandexViewsLayout");
    }

    private void createYandexInstreamAdView() {
        instreamAdView = new InstreamAdView(context);
        RelativeLayout.LayoutParams playerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // -1 is the value of RelativeLayout.TRUE, so this switches the centring rule on. With a
        // WRAP_CONTENT height, the ad view sits in the vertical middle of the root.
        playerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
        playerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
        instreamAdView.setLayoutParams(playerLayoutParams);
        instreamAdView.setId(View.generateViewId());
        instreamAdView.setBackgroundColor(Color.TRANSPARENT);
        instreamAdView.setTag("instreamAdView");
    }

    private void createYandexPlayerView() {
        playerView = new PlayerView(context);
        RelativeLayout.LayoutParams playerViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        playerViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        playerViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        playerView.setLayoutParams(playerViewLayoutParams);
        playerView.setId(View.generateViewId());
        playerView.setBackgroundColor(Color.TRANSPARENT);
        // The player view is hidden at creation, like the root, and takes up no space inside the
        // ad view until it is made visible.
        playerView.setVisibility(View.GONE);
    }

    @Override
    public void createView() {
        // The three builders must run first because they assign the fields that the addView calls
        // below use. Calling createView again builds fresh views and replaces the old ones in the
        // fields.
        createMainView();
        createYandexInstreamAdView();
        createYandexPlayerView();
        instreamAdView.addView(playerView);
        yandexViewsLayout.addView(instreamAdView);
    }

    public InstreamAdView getInstreamAdView() {
        return instreamAdView;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public View getView() {
        return yandexViewsLayout;
    }
}
