package tv.beltenia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tv.beltenia.app.base.utils.PicassoContract;

public final class AppModule_ProvidePicassoFactory implements Factory<PicassoContract> {
    private final AppModule module;

    private AppModule_ProvidePicassoFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public PicassoContract get() {
        return providePicasso(module);
    }

    public static AppModule_ProvidePicassoFactory create(AppModule module) {
        return new AppModule_ProvidePicassoFactory(module);
    }

    public static PicassoContract providePicasso(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.providePicasso());
    }
}
