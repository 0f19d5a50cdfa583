package tv.beltenia.app.channels.views;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.channels.repos.ChannelInfoBannersRepository;

/**
 * Sets the injected fields of a ChannelInfoBannersRecyclerView directly. Each setter only assigns
 * and checks nothing, so a null argument is stored as given.
 */
public final class ChannelInfoBannersRecyclerView_MembersInjector {

  public static void injectYandexMetrica(
      ChannelInfoBannersRecyclerView instance, YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }

  /**
   * The repository is assigned like the other field. Nothing here orders the two calls, so each
   * may run in any order.
   */
  public static void injectBannersRepo(
      ChannelInfoBannersRecyclerView instance, ChannelInfoBannersRepository bannersRepo) {
    instance.channelInfoBannersRepository = bannersRepo;
  }
}
