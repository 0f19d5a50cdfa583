package nsk.ads.sdk.library.adsmanagment.ads.parent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import nsk.ads.sdk.library.adsmanagment.data.yandex.view.YandexViews;

/**
 * The views ads are shown in: one container for the VAST players and the two Yandex instream
 * views, all laid over each other in one main view.
 */
public class AdsContainers {
    private final Activity activity;
    private final RelativeLayout vastContainer;
    private final YandexViews yandexViews;

    public AdsContainers(Activity activity) {
        this.activity = activity;
        vastContainer = new RelativeLayout(activity);
        vastContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        vastContainer.setId(View.generateViewId());
        vastContainer.setTag("vastContainer");
        yandexViews = new YandexViews(activity);
    }

    public RelativeLayout getVastContainer() {
        return vastContainer;
    }

    public YandexViews getYandexViews() {
        return yandexViews;
    }

    /**
     * Builds a new main view holding the VAST container and the Yandex views; each is moved out
     * of a main view made earlier.
     */
    public RelativeLayout createMainView() {
        RelativeLayout mainView = new RelativeLayout(activity);
        mainView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainView.setId(View.generateViewId());
        addDetached(mainView, vastContainer);
        addDetached(mainView, yandexViews.getFirstYandexInstreamView().getView());
        addDetached(mainView, yandexViews.getSecondYandexInstreamView().getView());
        return mainView;
    }

    private static void addDetached(ViewGroup parent, View child) {
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.addView(child);
    }
}
