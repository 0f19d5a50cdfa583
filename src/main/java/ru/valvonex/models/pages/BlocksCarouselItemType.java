/*
 * Enumerates carousel slide types, each tied to a fixed string token set in the constructor and
 * returned by getToken.
 */
package ru.valvonex.models.pages;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum BlocksCarouselItemType implements TokenizedEnum<BlockType> {
    IVI_FOR_ME_ONBOARDING("ivi_for_me_onboarding"),
    IVI_FOR_ME_ADDITIONAL_PROFILE("ivi_for_me_additional_profile"),
    IVI_FOR_ME_CHILD_PROFILE("ivi_for_me_child_profile")
    ;

    private final String mToken;

    BlocksCarouselItemType(String token) {
        mToken = token;
    }

    @Override
    public String getToken() {
        return mToken;
    }
}
