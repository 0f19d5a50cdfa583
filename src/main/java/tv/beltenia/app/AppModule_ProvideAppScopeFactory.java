package tv.beltenia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

public final class AppModule_ProvideAppScopeFactory implements Factory<CoroutineScope> {
    private final AppModule module;

    private AppModule_ProvideAppScopeFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public CoroutineScope get() {
        return provideAppScope(module);
    }

    public static AppModule_ProvideAppScopeFactory create(AppModule module) {
        return new AppModule_ProvideAppScopeFactory(module);
    }

    public static CoroutineScope provideAppScope(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideAppScope());
    }
}
