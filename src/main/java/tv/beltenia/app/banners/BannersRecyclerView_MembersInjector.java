/*
 * Writes BannersRecyclerView's analytics tracker and banners repository straight into its fields;
 * the two static methods are independent and may run in either order.
 */
package tv.beltenia.app.banners;

import tv.beltenia.app.analytics.YandexMetricaContract;

public final class BannersRecyclerView_MembersInjector {
    public static void injectYandexMetrica(BannersRecyclerView instance,
            YandexMetricaContract yandexMetrica) {
        instance.yandexMetrica = yandexMetrica;
    }

    public static void injectBannersRepository(BannersRecyclerView instance,
            BannersRepository bannersRepository) {
        instance.bannersRepository = bannersRepository;
    }
}
