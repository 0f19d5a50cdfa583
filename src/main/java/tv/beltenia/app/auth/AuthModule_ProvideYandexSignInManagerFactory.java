package tv.beltenia.app.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.beltenia.app.auth.contracts.YandexSignInManagerContract;

public final class AuthModule_ProvideYandexSignInManagerFactory implements Factory<YandexSignInManagerContract> {
    private final AuthModule module;

    private AuthModule_ProvideYandexSignInManagerFactory(AuthModule module) {
        this.module = module;
    }

    @Override
    public YandexSignInManagerContract get() {
        return provideYandexSignInManager(module);
    }

    public static AuthModule_ProvideYandexSignInManagerFactory create(AuthModule module) {
        return new AuthModule_ProvideYandexSignInManagerFactory(module);
    }

    public static YandexSignInManagerContract provideYandexSignInManager(AuthModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideYandexSignInManager());
    }
}
