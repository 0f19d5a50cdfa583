/*
 * Poster orientation, where each constant holds the token returned by getToken. getDefault returns
 * VERTICAL whichever constant it is called on.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum ImageType implements TokenizedEnum<ImageType> {
    HORIZONTAL("poster-horizontal"),
    VERTICAL("poster-vertical");

    private final String mValue;

    ImageType(String value) {
        mValue = value;
    }

    @Override
    public String getToken() {
        return mValue;
    }

    @Override
    public ImageType getDefault() {
        return VERTICAL;
    }
}
