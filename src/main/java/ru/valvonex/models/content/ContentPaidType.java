/*
 * Enumerates four paid types, each bound to a token string that toString and getToken return, and
 * turns token strings back into constants. Static helpers test arrays of types: hasAvod and
 * hasSvod look for one constant, hasPaid for any of EST, TVOD or SVOD, and hasFree also counts an
 * empty array as free. Two static tables group the types for collections.
 */
package ru.valvonex.models.content;

import java.util.Collection;
import java.util.HashSet;

import ru.valvonex.mapping.value.TokenizedEnum;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public enum ContentPaidType implements TokenizedEnum<ContentPaidType> {
    AVOD("AVOD"),
    EST("EST"),
    TVOD("TVOD"),
    SVOD("SVOD");

    public static final ContentPaidType[] COLLECTION_PAID_TYPES_FOR_COMIGO =  {
            ContentPaidType.SVOD,
            ContentPaidType.AVOD,
    };

    public static final ContentPaidType[][] COLLECTIONS_PAID_TYPES = new ContentPaidType[][]{
            new ContentPaidType[] {ContentPaidType.SVOD},
            new ContentPaidType[] {ContentPaidType.TVOD, ContentPaidType.EST},
    };

    public final String Token;

    ContentPaidType(final String token) {
        Token = token;
    }

    @Override
    public String toString() {
        return Token;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public ContentPaidType getDefault() {
        // AVOD is the fallback constant this enum reports as its default.
        return AVOD;
    }

    public static ContentPaidType fromToken(final String token) {
        // Matches by exact, case-sensitive equality of the token, so "SVOD" returns SVOD while
        // "svod" or a null token returns null.
        if (token != null) {
            for (ContentPaidType ContentPaidType : ContentPaidType.values()) {
                if (ContentPaidType.Token.equals(token)) {
                    return ContentPaidType;
                }
            }
        }
        return null;
    }

    public static ContentPaidType[] fromTokens(final String[] tokens) {
        // Null and unknown tokens are dropped and repeats collapse in the HashSet, so {"SVOD",
        // "X", "SVOD"} gives the one-element array [SVOD]; output order follows the set, not the
        // input. Null or empty input gives an empty array rather than null.
        final Collection<ContentPaidType> types = new HashSet<>();
        if(tokens != null && tokens.length > 0){
            for(String token : tokens){
                final ContentPaidType cpt = ContentPaidType.fromToken(token);
                if(cpt != null){
                    types.add(cpt);
                }
            }
        }
        return types.toArray(new ContentPaidType[types.size()]);
    }

    private static boolean hasPaidType(final ContentPaidType[] types, final ContentPaidType type) {
        Assert.assertNotNull(type);
        return ArrayUtils.indexOf(types, type) >= 0;
    }

    private static boolean hasPaidTypes(final ContentPaidType[] types, final ContentPaidType ... checkedTypes) {
        // At least one type to check is required; an empty types array returns false without
        // searching, and the first type found ends the loop.
        Assert.assertFalse(ArrayUtils.isEmpty(checkedTypes));

        if(!ArrayUtils.isEmpty(types)) {
            for (final ContentPaidType checkedType : checkedTypes) {
                if (ArrayUtils.indexOf(types, checkedType) >= 0) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean hasAvod(final ContentPaidType[] types) {
        return hasPaidType(types, AVOD);
    }

    public static boolean hasSvod(final ContentPaidType[] types) {
        return hasPaidType(types, SVOD);
    }

    /**
     * Контент считается бесплатным, если типы не указаны или среди них есть AVOD.
     */
    public static boolean hasFree(final ContentPaidType[] types) {
        // Example: null or an empty array gives true, [SVOD] gives false, and [SVOD, AVOD] gives
        // true.
        return ArrayUtils.isEmpty(types) || hasAvod(types);
    }

    public static boolean hasPaid(final ContentPaidType[] types) {
        // AVOD does not count as paid: [AVOD] gives false while [AVOD, TVOD] gives true.
        return hasPaidTypes(types, EST, TVOD, SVOD);
    }
}
