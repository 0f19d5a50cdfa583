/*
 * Assigns App's dependencies, API access, an app-wide coroutine scope, identifier handling, two
 * analytics trackers, theming and PIN handling, by writing each one directly into an App field.
 * Each method is static and independent of the others, so they can run in any order, but the App
 * instance must already exist and its fields must be visible to this package.
 */
package tv.beltenia.app;

import kotlinx.coroutines.CoroutineScope;

import tv.beltenia.app.analytics.AppsFlyerContract;
import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.IdsManagerContract;
import tv.beltenia.app.base.ThemeManager;
import tv.beltenia.app.pin.PinManager;

public final class App_MembersInjector {
    public static void injectApi(App instance, ApiContract api) {
        instance.api = api;
    }

    /**
     * The scope is stored exactly as given; this class neither creates nor cancels it.
     */
    public static void injectAppScope(App instance, CoroutineScope appScope) {
        instance.appScope = appScope;
    }

    public static void injectIdsManager(App instance, IdsManagerContract idsManager) {
        instance.idsManager = idsManager;
    }

    public static void injectYandexMetrica(App instance, YandexMetricaContract yandexMetrica) {
        instance.yandexMetrica = yandexMetrica;
    }

    public static void injectAppsFlyer(App instance, AppsFlyerContract appsFlyer) {
        instance.appsFlyer = appsFlyer;
    }

    public static void injectThemeManager(App instance, ThemeManager themeManager) {
        instance.themeManager = themeManager;
    }

    public static void injectPinManager(App instance, PinManager pinManager) {
        instance.pinManager = pinManager;
    }
}
