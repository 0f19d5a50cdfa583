/*
 * Builds two YandexInstreamView instances from one context during construction and calls
 * createView on each before the constructor returns. Both fields are final, so the getters return
 * the same pair for the holder's whole lifetime.
 */
package nsk.ads.sdk.library.adsmanagment.data.yandex.view;

import android.content.Context;

public class YandexViews {

    private final YandexInstreamView firstYandexInstreamView;
    private final YandexInstreamView secondYandexInstreamView;

    public YandexViews(Context context) {
        firstYandexInstreamView = new YandexInstreamView(context);
        firstYandexInstreamView.createView();
        secondYandexInstreamView = new YandexInstreamView(context);
        secondYandexInstreamView.createView();
    }

    public YandexInstreamView getFirstYandexInstreamView() {
        return firstYandexInstreamView;
    }

    public YandexInstreamView getSecondYandexInstreamView() {
        return secondYandexInstreamView;
    }
}
