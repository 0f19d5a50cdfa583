/*
 * Dagger factory that builds a PowManager from a UserApi taken from an injected provider.
 */
package tv.beltenia.app.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.torvatec.app.openapi.api.UserApi;

public final class PowManager_Factory implements Factory<PowManager> {
    private final Provider<UserApi> userApiProvider;

    private PowManager_Factory(Provider<UserApi> userApiProvider) {
        this.userApiProvider = userApiProvider;
    }

    @Override
    public PowManager get() {
        // Each call builds a new PowManager and asks the provider for a UserApi again, so nothing
        // is cached at this level.
        return newInstance(userApiProvider.get());
    }

    public static PowManager_Factory create(Provider<UserApi> userApiProvider) {
        return new PowManager_Factory(userApiProvider);
    }

    public static PowManager newInstance(UserApi userApi) {
        return new PowManager(userApi);
    }
}
