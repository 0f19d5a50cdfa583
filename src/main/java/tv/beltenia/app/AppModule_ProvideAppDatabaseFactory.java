package tv.beltenia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class AppModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
    private final AppModule module;

    private AppModule_ProvideAppDatabaseFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public AppDatabase get() {
        return provideAppDatabase(module);
    }

    public static AppModule_ProvideAppDatabaseFactory create(AppModule module) {
        return new AppModule_ProvideAppDatabaseFactory(module);
    }

    public static AppDatabase provideAppDatabase(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase());
    }
}
