/*
 * Creates a ChannelPromoStreamRepository whose only dependency is a ChannelPromoStreamDao. The DAO
 * is fetched inside get(), so every call yields a new repository around whatever DAO the provider
 * returns at that time.
 */
package tv.beltenia.app.channels.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.channels.db.ChannelPromoStreamDao;

public final class ChannelPromoStreamRepository_Factory implements Factory {
  public final Provider<ChannelPromoStreamDao> promoStreamDaoProvider;

  public ChannelPromoStreamRepository_Factory(
      Provider<ChannelPromoStreamDao> promoStreamDaoProvider) {
    this.promoStreamDaoProvider = promoStreamDaoProvider;
  }

  @Override
  public final Object get() {
    return new ChannelPromoStreamRepository(promoStreamDaoProvider.get());
  }
}
