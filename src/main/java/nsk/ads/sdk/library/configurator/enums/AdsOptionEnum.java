package nsk.ads.sdk.library.configurator.enums;

public enum AdsOptionEnum {

    // Уже полностью сформированная ссылка на VAST рекламы.
    ADS_URL,

    // Код Spot ID или VAST Tag ID.
    ADS_CODE
}
