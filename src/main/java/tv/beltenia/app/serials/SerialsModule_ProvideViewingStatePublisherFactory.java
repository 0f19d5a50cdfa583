package tv.beltenia.app.serials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract;

public final class SerialsModule_ProvideViewingStatePublisherFactory implements Factory<ViewingStatePublisherContract> {
  private final SerialsModule module;

  public SerialsModule_ProvideViewingStatePublisherFactory(SerialsModule module) {
    this.module = module;
  }

  @Override
  public ViewingStatePublisherContract get() {
    return provideViewingStatePublisher(module);
  }

  public static SerialsModule_ProvideViewingStatePublisherFactory create(SerialsModule module) {
    return new SerialsModule_ProvideViewingStatePublisherFactory(module);
  }

  public static ViewingStatePublisherContract provideViewingStatePublisher(SerialsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewingStatePublisher());
  }
}
