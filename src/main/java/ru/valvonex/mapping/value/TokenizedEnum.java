package ru.valvonex.mapping.value;

/**
 * Enum whose constants map to a string token, presumably the value used in JSON.
 */
public interface TokenizedEnum<E extends Enum<E>> {
    String getToken();

    /**
     * Returns null unless an enum overrides it with its own fallback constant.
     */
    @Deprecated
    default E getDefault() {
        return null;
    }
}
