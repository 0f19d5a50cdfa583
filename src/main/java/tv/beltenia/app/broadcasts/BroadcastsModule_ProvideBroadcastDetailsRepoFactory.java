/*
 * Dagger factory that gets a BroadcastDetailsContract$Repo from a BroadcastsModule method, with
 * the ApiContract taken from a provider. Unlike a constructor factory, it keeps the module
 * instance, because the repo comes from calling provideBroadcastDetailsRepo on that module rather
 * than from a constructor.
 */
package tv.beltenia.app.broadcasts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.broadcasts.contracts.BroadcastDetailsContract$Repo;

public final class BroadcastsModule_ProvideBroadcastDetailsRepoFactory implements Factory<BroadcastDetailsContract$Repo> {
    private final BroadcastsModule module;

    private final Provider<ApiContract> apiProvider;

    private BroadcastsModule_ProvideBroadcastDetailsRepoFactory(BroadcastsModule module,
            Provider<ApiContract> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    @Override
    public BroadcastDetailsContract$Repo get() {
        // A new ApiContract is requested from the provider on each call and handed to the module
        // method.
        return provideBroadcastDetailsRepo(module, apiProvider.get());
    }

    public static BroadcastsModule_ProvideBroadcastDetailsRepoFactory create(
            BroadcastsModule module, Provider<ApiContract> apiProvider) {
        return new BroadcastsModule_ProvideBroadcastDetailsRepoFactory(module, apiProvider);
    }

    public static BroadcastDetailsContract$Repo provideBroadcastDetailsRepo(BroadcastsModule instance,
            ApiContract api) {
        // checkNotNullFromProvides throws if the module method returns null, so get never hands
        // out a null repo.
        return Preconditions.checkNotNullFromProvides(instance.provideBroadcastDetailsRepo(api));
    }
}
