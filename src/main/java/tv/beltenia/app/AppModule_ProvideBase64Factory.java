package tv.beltenia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.beltenia.app.base.contracts.Base64Contract;

public final class AppModule_ProvideBase64Factory implements Factory<Base64Contract> {
    private final AppModule module;

    private AppModule_ProvideBase64Factory(AppModule module) {
        this.module = module;
    }

    @Override
    public Base64Contract get() {
        return provideBase64(module);
    }

    public static AppModule_ProvideBase64Factory create(AppModule module) {
        return new AppModule_ProvideBase64Factory(module);
    }

    public static Base64Contract provideBase64(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideBase64());
    }
}
