/*
 * Lists the landing widget kinds, each with the token getToken returns. Every token is the
 * lowercase constant name, so WARNING_ABOUT_DEACTIVATE becomes warning_about_deactivate.
 */
package ru.valvonex.models.landing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum WidgetType implements TokenizedEnum<WidgetType> {
    BUTTON("button"),
    CONTENTS("contents"),
    GALLERY("gallery"),
    INFO("info"),
    LINK("link"),
    LIST("list"),
    ADVANTAGE("advantage"),
    WARNING_ABOUT_DEACTIVATE("warning_about_deactivate"),
    VIDEO("video"),
    SPASIBO("spasibo"),
    ICON_LIST("icon_list"),
    TEXTS_LIST("texts_list"),
    ;

    private WidgetType(String token) {
        mToken = token;
    }

    private final String mToken;

    public String getToken() {
        return mToken;
    }

}
