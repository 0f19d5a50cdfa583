package tv.beltenia.app.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import retrofit2.Retrofit;
import tv.beltenia.app.dvr.DvrApiContract;

public final class ApiModule_ProvideDvrApiServiceFactory implements Factory<DvrApiContract> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    private ApiModule_ProvideDvrApiServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public DvrApiContract get() {
        return provideDvrApiService(module, retrofitProvider.get());
    }

    public static ApiModule_ProvideDvrApiServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideDvrApiServiceFactory(module, retrofitProvider);
    }

    public static DvrApiContract provideDvrApiService(ApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideDvrApiService(retrofit));
    }
}
