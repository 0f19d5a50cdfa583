package nsk.ads.sdk.library.configurator.enums;

public enum SdkMode {
    /**
     * Стандартный сценарий работы библиотеки
     */
    DEFAULT,
    /**
     * Режим работы библиотеки под внешним управлением
     */
    EXTERNAL_CONTROL
}
