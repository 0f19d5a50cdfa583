package tv.beltenia.app.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import com.google.gson.Gson;
import tv.beltenia.app.api.interceptors.ErrorInterceptor;

public final class ApiModule_ProvideErrorInterceptorFactory implements Factory<ErrorInterceptor> {
    private final ApiModule module;

    private final Provider<Gson> gsonProvider;

    private ApiModule_ProvideErrorInterceptorFactory(ApiModule module, Provider<Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public ErrorInterceptor get() {
        return provideErrorInterceptor(module, gsonProvider.get());
    }

    public static ApiModule_ProvideErrorInterceptorFactory create(ApiModule module, Provider<Gson> gsonProvider) {
        return new ApiModule_ProvideErrorInterceptorFactory(module, gsonProvider);
    }

    public static ErrorInterceptor provideErrorInterceptor(ApiModule instance, Gson gson) {
        return Preconditions.checkNotNullFromProvides(instance.provideErrorInterceptor(gson));
    }
}
