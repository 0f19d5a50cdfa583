package tv.beltenia.app.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import retrofit2.Retrofit;
import tv.beltenia.app.banners.BannersApiContract;

public final class ApiModule_ProvideBannersApiFactory implements Factory<BannersApiContract> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    private ApiModule_ProvideBannersApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public BannersApiContract get() {
        return provideBannersApi(module, retrofitProvider.get());
    }

    public static ApiModule_ProvideBannersApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideBannersApiFactory(module, retrofitProvider);
    }

    public static BannersApiContract provideBannersApi(ApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideBannersApi(retrofit));
    }
}
