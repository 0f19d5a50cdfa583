/*
 * Maps each autocomplete object type to its token, with VIDEO as the fallback value.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum AutoCompleteObjectType implements TokenizedEnum<AutoCompleteObjectType> {
    PERSON("person"),
    VIDEO("video"),
    COMPILATION("compilation"),
    COLLECTION("collection"),
    SEMANTIC_QUERY("semantic_query"),
    TELECAST("telecast"),
    TVCHANNEL("tvchannel");

    public final String Token;

    AutoCompleteObjectType(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public AutoCompleteObjectType getDefault() {
        // Returned by getDefault as the fallback value.
        return VIDEO;
    }
}
