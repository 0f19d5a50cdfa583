/*
 * Supplies IviApiContract to Dagger by calling provideIviApi on the held IviModule each time get
 * runs. A null return makes checkNotNullFromProvides throw instead of injecting null.
 */
package tv.beltenia.app.ivi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.beltenia.app.tv.player.ivi.IviApiContract;

public final class IviModule_ProvideIviApiFactory implements Factory<IviApiContract> {
  private final IviModule module;

  public IviModule_ProvideIviApiFactory(IviModule module) {
    this.module = module;
  }

  @Override
  public IviApiContract get() {
    return provideIviApi(module);
  }

  public static IviModule_ProvideIviApiFactory create(IviModule module) {
    return new IviModule_ProvideIviApiFactory(module);
  }

  public static IviApiContract provideIviApi(IviModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIviApi());
  }
}
