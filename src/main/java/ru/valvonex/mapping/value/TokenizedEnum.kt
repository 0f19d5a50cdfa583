package ru.valvonex.mapping.value

/**
 * Enum whose constants map to a string token, presumably the value used in JSON.
 */
interface TokenizedEnum<E : Enum<E>> {
    val token: String

    /**
     * Returns null unless an enum overrides it with its own fallback constant.
     */
    @Deprecated("")
    fun getDefault(): E? = null
}
