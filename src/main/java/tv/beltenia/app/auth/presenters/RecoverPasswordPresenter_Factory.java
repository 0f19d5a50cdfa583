package tv.beltenia.app.auth.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;
import tv.beltenia.app.auth.AuthApiContract;

public final class RecoverPasswordPresenter_Factory implements Factory<RecoverPasswordPresenter> {
    private final Provider<AuthApiContract> apiProvider;

    private RecoverPasswordPresenter_Factory(Provider<AuthApiContract> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public RecoverPasswordPresenter get() {
        return newInstance(apiProvider.get());
    }

    public static RecoverPasswordPresenter_Factory create(Provider<AuthApiContract> apiProvider) {
        return new RecoverPasswordPresenter_Factory(apiProvider);
    }

    public static RecoverPasswordPresenter newInstance(AuthApiContract api) {
        return new RecoverPasswordPresenter(api);
    }
}
