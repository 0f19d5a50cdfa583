package tv.beltenia.app.banners;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.base.utils.PicassoContract;

/**
 * Field injectors for BannersRecyclerView; each assigns one dependency to a non-private field
 * without null checks.
 */
public final class BannersRecyclerView_MembersInjector {
    public static void injectPicasso(BannersRecyclerView instance, PicassoContract picasso) {
        instance.picasso = picasso;
    }

    public static void injectYandexMetrica(BannersRecyclerView instance,
            YandexMetricaContract yandexMetrica) {
        instance.yandexMetrica = yandexMetrica;
    }

    public static void injectBannersRepo(BannersRecyclerView instance,
            BannersRepoContract bannersRepo) {
        instance.bannersRepo = bannersRepo;
    }
}
