package tv.beltenia.app.serials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import tv.beltenia.app.base.ShortcutManagerContract;
import tv.beltenia.app.channels.repos.ChannelsRepo;
import tv.beltenia.app.serials.contracts.LibraryFeedContract;

public final class SerialsModule_ProvideLibraryFeedPresenterFactory implements Factory<LibraryFeedContract.Presenter> {
  private final SerialsModule module;

  private final Provider<LibraryFeedContract.Repo> repoProvider;

  private final Provider<ChannelsRepo> channelsRepoProvider;

  private final Provider<ShortcutManagerContract> shortcutManagerProvider;

  public SerialsModule_ProvideLibraryFeedPresenterFactory(SerialsModule module, Provider<LibraryFeedContract.Repo> repoProvider, Provider<ChannelsRepo> channelsRepoProvider, Provider<ShortcutManagerContract> shortcutManagerProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
    this.channelsRepoProvider = channelsRepoProvider;
    this.shortcutManagerProvider = shortcutManagerProvider;
  }

  @Override
  public LibraryFeedContract.Presenter get() {
    return provideLibraryFeedPresenter(module, repoProvider.get(), channelsRepoProvider.get(), shortcutManagerProvider.get());
  }

  public static SerialsModule_ProvideLibraryFeedPresenterFactory create(SerialsModule module, Provider<LibraryFeedContract.Repo> repoProvider, Provider<ChannelsRepo> channelsRepoProvider, Provider<ShortcutManagerContract> shortcutManagerProvider) {
    return new SerialsModule_ProvideLibraryFeedPresenterFactory(module, repoProvider, channelsRepoProvider, shortcutManagerProvider);
  }

  public static LibraryFeedContract.Presenter provideLibraryFeedPresenter(SerialsModule instance, LibraryFeedContract.Repo repo, ChannelsRepo channelsRepo, ShortcutManagerContract shortcutManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideLibraryFeedPresenter(repo, channelsRepo, shortcutManager));
  }
}
