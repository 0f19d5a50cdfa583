package ru.valvonex.models.pages;

import ru.valvonex.mapping.value.TokenizedEnum;

/**
 * Block kinds matched by token; the enum name and the token can differ, as GENRES maps to
 * "categories".
 */
public enum BlockType implements TokenizedEnum<BlockType> {
    PROMO("promo"),
    MINI_PROMO("minipromo"),
    UNFINISHED("unfinished"),
    FAVOURITES("favourites"),
    COLLECTION("collection"),
    /** display list of persons */
    PERSONS("persons"),
    /**
     * Token is "categories", not "genres"; changing it breaks matching with the server.
     */
    GENRES("categories"),
    FILTERS("filters"),
    FILTERS_POPULAR("filters_popular"),
    ADS_CATEGORY("ads_category"),
    BUNDLE("bundle"),
    SEARCH_TEXT("search_results_by_text"),
    SEARCH_SEMANTIC("search_results_semantic"),
    SEARCH_PERSONS("search_results_persons"),
    SEARCH_RECOMMENDATIONS("search_recommendations"),
    // Список рекомендованного контента для пустого запроса.
    SEARCH_EMPTY("search_results_empty"),
    /**
     * Show list of tv channels
     */
    TV_CHANNELS_CATEGORY("tvchannel_category"),
    /**
     * Tune for EPG
     */
    TUNE_RECOMMENDATIONS("tune_recommendations"),
    FAKE_COLLECTION("fake_collection"),
    LAST_WATCHED_RECOMMENDATIONS("last_watched_recommendations"),
    SEARCH_PRESETS("search_presets"),
    VIDEO_PROMO("video_promo"),
    /**
     * Представляет собой ТВ-трансляции, доступные для просмотра.
     */
    PURCHASED_BROADCASTS("purchased_broadcasts"),
    SPORT_BROADCASTS("sport_broadcasts"),
    SPORT_PROMO("sport_promo"),
    EMPTY_SPORT_PROMO("empty_sport_promo"),
    AVATAR_GROUP("avatar_group"),
    /**
     * УК2
     */
    QUICK_LINKS("sausage"),
    /**
     * УК3
     */
    QUICK_LINKS_2("catalogue_block"),
    MENU("menu"),
    SIMPLE_TABS("simple_tabs"),
    TABS("tabs"),
    TITLE("title"),
    SPORT_UNAVAILABLE("sport_unavailable"),
    CATEGORY_BLOCK("categories_tiles"),
    LANDING_BUTTONS_BLOCK("landing_buttons"),
    /** Используется для отображения слайдов. Отличие от картин в том, что мы заполняем сами все данные, нам не нужно их обогащать и тд
     * - мы все берем из иви и ссылаемся уже на готовое. Например, переход на гуп и заполнение его данными нам не нужно, достаточно
     * передать groot-параметры и гроот заполнит сам.*/
    BLOCKS_CAROUSEL("blocks_carousel"),
    HYDRA_BLOCK("hydra_block"),
    PLAIN_TEXT("plain_text"),
    COPYRIGHT("copyright"),
    /**
     * The trailing semicolon lets new constants be added above it without editing the previous
     * line.
     */
    ;
    public final String Token;

    BlockType(final String token) {
        this.Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    /**
     * Fallback value PROMO, returned whenever the type needs a default.
     */
    @Override
    public BlockType getDefault() {
        return PROMO;
    }
}
