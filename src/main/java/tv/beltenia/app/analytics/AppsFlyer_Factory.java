package tv.beltenia.app.analytics;

import dagger.internal.Factory;

/**
 * Factory for AppsFlyer, which has no dependencies.
 */
public final class AppsFlyer_Factory implements Factory<AppsFlyer> {
    private static final AppsFlyer_Factory INSTANCE = new AppsFlyer_Factory();

    @Override
    public AppsFlyer get() {
        return newInstance();
    }

    public static AppsFlyer_Factory create() {
        return INSTANCE;
    }

    public static AppsFlyer newInstance() {
        return new AppsFlyer();
    }
}
