/*
 * Dagger factory for BannersRepo that holds one provider for the banners API and one for the auth
 * manager. create wraps the providers, get pulls a value from each and passes both to newInstance,
 * and newInstance calls the constructor directly.
 */
package tv.beltenia.app.banners;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.auth.contracts.AuthManagerContract;

public final class BannersRepo_Factory implements Factory<BannersRepo> {
    private final Provider<BannersApiContract> apiProvider;

    private final Provider<AuthManagerContract> authManagerProvider;

    private BannersRepo_Factory(Provider<BannersApiContract> apiProvider,
            Provider<AuthManagerContract> authManagerProvider) {
        this.apiProvider = apiProvider;
        this.authManagerProvider = authManagerProvider;
    }

    @Override
    public BannersRepo get() {
        // The API is fetched before the auth manager, and the arguments must stay in the
        // constructor's order.
        return newInstance(apiProvider.get(), authManagerProvider.get());
    }

    public static BannersRepo_Factory create(Provider<BannersApiContract> apiProvider,
            Provider<AuthManagerContract> authManagerProvider) {
        return new BannersRepo_Factory(apiProvider, authManagerProvider);
    }

    /**
     * Skips the providers, so callers that already hold both dependencies can build a repo
     * directly.
     */
    public static BannersRepo newInstance(BannersApiContract api, AuthManagerContract authManager) {
        return new BannersRepo(api, authManager);
    }
}
