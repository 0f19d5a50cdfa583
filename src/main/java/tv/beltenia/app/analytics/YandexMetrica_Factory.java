package tv.beltenia.app.analytics;

import dagger.internal.Factory;

/**
 * Factory for YandexMetrica, which has no dependencies.
 */
public final class YandexMetrica_Factory implements Factory<YandexMetrica> {
    private static final YandexMetrica_Factory INSTANCE = new YandexMetrica_Factory();

    @Override
    public YandexMetrica get() {
        return newInstance();
    }

    public static YandexMetrica_Factory create() {
        return INSTANCE;
    }

    public static YandexMetrica newInstance() {
        return new YandexMetrica();
    }
}
