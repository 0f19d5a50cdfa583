/*
 * Lists the three cast update kinds, each carrying a token string identical to its constant name,
 * which getToken returns.
 */
package ru.valvonex.models.cast;

import ru.valvonex.mapping.value.TokenizedEnum;
import ru.valvonex.models.pages.BlockType;

public enum CastInfoType implements TokenizedEnum<BlockType> {

    LOCALIZATION_UPDATED("LOCALIZATION_UPDATED"),
    QUALITY_UPDATED("QUALITY_UPDATED"),
    SUBTITLE_UPDATED("SUBTITLE_UPDATED");

    final String mType;

    CastInfoType(String type) {
        mType = type;
    }

    @Override
    public String getToken() {
        return mType;
    }
}
