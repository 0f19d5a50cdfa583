package tv.beltenia.app.channels.views;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.channels.contracts.ChannelInfoBannersRepoContract;

/**
 * Sets the injected fields of a ChannelInfoBannersRecyclerView directly. Each setter only assigns
 * and checks nothing, so a null argument is stored as given.
 */
public final class ChannelInfoBannersRecyclerView_MembersInjector {
  public static void injectPicasso(ChannelInfoBannersRecyclerView instance,
      PicassoContract picasso) {
    instance.picasso = picasso;
  }

  public static void injectYandexMetrica(
      ChannelInfoBannersRecyclerView instance, YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }

  /**
   * The repository is assigned like the other fields. Nothing here orders the three calls, so each
   * may run in any order.
   */
  public static void injectBannersRepo(
      ChannelInfoBannersRecyclerView instance, ChannelInfoBannersRepoContract bannersRepo) {
    instance.bannersRepo = bannersRepo;
  }
}
