package tv.beltenia.app.serials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import tv.beltenia.app.analytics.AnalyticsReporterContract;
import tv.beltenia.app.serials.analytics.SerialDetailsAnalyticsContract;

public final class SerialsModule_ProvideSerialDetailsAnalyticsFactory implements Factory<SerialDetailsAnalyticsContract> {
  private final SerialsModule module;

  private final Provider<AnalyticsReporterContract> reporterProvider;

  public SerialsModule_ProvideSerialDetailsAnalyticsFactory(SerialsModule module, Provider<AnalyticsReporterContract> reporterProvider) {
    this.module = module;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public SerialDetailsAnalyticsContract get() {
    return provideSerialDetailsAnalytics(module, reporterProvider.get());
  }

  public static SerialsModule_ProvideSerialDetailsAnalyticsFactory create(SerialsModule module, Provider<AnalyticsReporterContract> reporterProvider) {
    return new SerialsModule_ProvideSerialDetailsAnalyticsFactory(module, reporterProvider);
  }

  public static SerialDetailsAnalyticsContract provideSerialDetailsAnalytics(SerialsModule instance, AnalyticsReporterContract reporter) {
    return Preconditions.checkNotNullFromProvides(instance.provideSerialDetailsAnalytics(reporter));
  }
}
