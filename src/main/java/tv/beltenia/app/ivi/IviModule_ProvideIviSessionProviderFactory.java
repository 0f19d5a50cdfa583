/*
 * Dagger factory for IviSessionProvider. get pulls the app coroutine scope, then preferences, then
 * the IVI API from their providers and hands them to IviModule.provideIviSessionProvider. The
 * static create and provideIviSessionProvider let callers build the factory or run the module
 * method with already-resolved values.
 */
package tv.beltenia.app.ivi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.tv.player.ivi.IviApiContract;
import tv.beltenia.app.tv.player.ivi.IviSessionProvider;

public final class IviModule_ProvideIviSessionProviderFactory implements Factory<IviSessionProvider> {
  private final IviModule module;

  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<PreferencesContract> preferencesProvider;

  private final Provider<IviApiContract> apiContractProvider;

  public IviModule_ProvideIviSessionProviderFactory(IviModule module,
      Provider<CoroutineScope> appScopeProvider, Provider<PreferencesContract> preferencesProvider,
      Provider<IviApiContract> apiContractProvider) {
    this.module = module;
    this.appScopeProvider = appScopeProvider;
    this.preferencesProvider = preferencesProvider;
    this.apiContractProvider = apiContractProvider;
  }

  @Override
  public IviSessionProvider get() {
    // Every get call asks each provider again, so whether the scope, preferences or API are shared
    // depends on those providers, not on this factory.
    return provideIviSessionProvider(module, appScopeProvider.get(), preferencesProvider.get(), apiContractProvider.get());
  }

  public static IviModule_ProvideIviSessionProviderFactory create(IviModule module,
      Provider<CoroutineScope> appScopeProvider, Provider<PreferencesContract> preferencesProvider,
      Provider<IviApiContract> apiContractProvider) {
    return new IviModule_ProvideIviSessionProviderFactory(module, appScopeProvider, preferencesProvider, apiContractProvider);
  }

  public static IviSessionProvider provideIviSessionProvider(IviModule instance,
      CoroutineScope appScope, PreferencesContract preferences, IviApiContract apiContract) {
    // A null from the module method makes checkNotNullFromProvides throw rather than let null
    // enter the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideIviSessionProvider(appScope, preferences, apiContract));
  }
}
