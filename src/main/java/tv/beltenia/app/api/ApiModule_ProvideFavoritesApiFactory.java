package tv.beltenia.app.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import retrofit2.Retrofit;
import tv.beltenia.app.favorites.FavoritesApiContract;

public final class ApiModule_ProvideFavoritesApiFactory implements Factory<FavoritesApiContract> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    private ApiModule_ProvideFavoritesApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public FavoritesApiContract get() {
        return provideFavoritesApi(module, retrofitProvider.get());
    }

    public static ApiModule_ProvideFavoritesApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideFavoritesApiFactory(module, retrofitProvider);
    }

    public static FavoritesApiContract provideFavoritesApi(ApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideFavoritesApi(retrofit));
    }
}
