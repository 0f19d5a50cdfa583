/*
 * Dagger factory for BroadcastsPresenter that combines a broadcasts repo and a reminders
 * repository, each taken from its own provider. create stores the providers, get resolves them and
 * delegates to newInstance, and newInstance calls the constructor, so the presenter is never
 * cached here.
 */
package tv.beltenia.app.broadcasts.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.broadcasts.contracts.BroadcastsContract$Repo;
import tv.beltenia.app.reminders.RemindersRepository;

public final class BroadcastsPresenter_Factory implements Factory<BroadcastsPresenter> {
    private final Provider<BroadcastsContract$Repo> broadcastsRepoProvider;

    private final Provider<RemindersRepository> remindersRepositoryProvider;

    /**
     * The constructor is private, so instances come only from create.
     */
    private BroadcastsPresenter_Factory(Provider<BroadcastsContract$Repo> broadcastsRepoProvider,
            Provider<RemindersRepository> remindersRepositoryProvider) {
        this.broadcastsRepoProvider = broadcastsRepoProvider;
        this.remindersRepositoryProvider = remindersRepositoryProvider;
    }

    @Override
    public BroadcastsPresenter get() {
        // Both providers are queried on every call, so scoping, if any, comes from the providers
        // themselves, not from this factory.
        return newInstance(broadcastsRepoProvider.get(), remindersRepositoryProvider.get());
    }

    public static BroadcastsPresenter_Factory create(
            Provider<BroadcastsContract$Repo> broadcastsRepoProvider,
            Provider<RemindersRepository> remindersRepositoryProvider) {
        return new BroadcastsPresenter_Factory(broadcastsRepoProvider, remindersRepositoryProvider);
    }

    /**
     * Lets callers that already hold both repositories build a presenter without providers.
     */
    public static BroadcastsPresenter newInstance(BroadcastsContract$Repo broadcastsRepo,
            RemindersRepository remindersRepository) {
        return new BroadcastsPresenter(broadcastsRepo, remindersRepository);
    }
}
