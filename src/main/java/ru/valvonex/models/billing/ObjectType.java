/*
 * Kind of purchasable object, each with its lowercase token. Static groups sort the kinds for
 * purchase classification: subscriptions alone, and content-like kinds.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum ObjectType implements TokenizedEnum<ObjectType> {
    CONTENT("content"),
    VIDEO("video"),
    COMPILATION("compilation"),
    SEASON("season"),
    COLLECTION("collection"),
    SUBSCRIPTION("subscription"),
    PRODUCT("product"),
    GIFT("gift"),
    MANUAL_DEBIT("manual_debit"),
    BROADCAST("broadcast");

    /**
     * IviPurchase.isSvod checks membership here, so adding a constant widens what counts as SVOD.
     */
    public static final ObjectType[] SVOD_OBJECT_TYPE = {SUBSCRIPTION};
    public static final ObjectType[] TVOD_OBJECT_TYPE = {CONTENT, VIDEO, COMPILATION, SEASON, COLLECTION, ObjectType.BROADCAST};
    /**
     * IviPurchase.isEst reads this group. It lists the same six constants as TVOD_OBJECT_TYPE.
     */
    public static final ObjectType[] EST_OBJECT_TYPE = {CONTENT, VIDEO, COMPILATION, SEASON, COLLECTION, ObjectType.BROADCAST};

    public final String Token;

    ObjectType(final String token) {
        this.Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }
}
