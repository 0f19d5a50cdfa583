/*
 * Lists the placeholder tokens that ad URLs may contain, each with its literal text, square
 * brackets included. AdBracketsResolver maps most of these entries to values.
 */
package ru.valvoro.tvis.brackets

@Suppress("VariableNaming")
enum class Bracket(val bracketKey: String) {
    MEDIAPLAYHEAD("[MEDIAPLAYHEAD]"),
    TIMESTAMP("[TIMESTAMP]"),
    CACHEBUSTING("[CACHEBUSTING]"),
    IFA("[IFA]"),
    IFATYPE("[IFATYPE]"),
    CLIENTUA("[CLIENTUA]"),
    DOMAIN("[DOMAIN]"),
    PAGEURL("[PAGEURL]"),
    APPBUNDLE("[APPBUNDLE]"),
    VASTVERSIONS("[VASTVERSIONS]"),
    APIFRAMEWORKS("[APIFRAMEWORKS]"),
    PLAYERSIZE("[PLAYERSIZE]"),
    DEVICE_VENDOR("[DEVICE_VENDOR]"),
    DEVICE_MODEL("[DEVICE_MODEL]"),
    USER_BROWSER("[USER_BROWSER]"),
    USER_BROWSER_VER_MAJOR("[USER_BROWSER_VER_MAJOR]"),
    USER_BROWSER_VER_MINOR("[USER_BROWSER_VER_MINOR]"),
    USER_OS_NAME("[USER_OS_NAME]"),
    USER_OS_VER_MAJOR("[USER_OS_VER_MAJOR]"),
    USER_OS_VER_MINOR("[USER_OS_VER_MINOR]"),
    EXPAND_BUTTON_KEY_CODE("[EXPAND_BUTTON_KEY_CODE]"),
    TVIS_SDK_VERSION("[TVIS_SDK_VERSION]"),
    ERRORCODE("[ERRORCODE]"),
    /**
     * Holds a regular expression, not a literal token: it matches any bracketed run non-greedily,
     * such as "[FOO]" within "[FOO][BAR]".
     */
    UNKNOWN_BRACKET("\\[.*?\\]")
}
