/*
 * Detects Cyrillic text and turns it into Latin letters one char at a time. haveCyrilic reports
 * whether any char falls in the pattern's range. replaceCirylicChars and the string transliterate
 * both walk the input and append each char's mapping from the char transliterate. A string with no
 * mapped letters therefore comes back unchanged. The compiled pattern is the only shared state.
 */
package com.dorsaren.sdk.utils;

import java.util.regex.Pattern;

public class HeadersUtils {
    // Cyrillic letters from U+0410 to U+044F
    public final static Pattern CYRILLIC_PATTERN = Pattern.compile( "[А-я]+" );

    /**
     * find matches anywhere in the string, so a single letter in the range is enough; Ё lies
     * outside U+0410–U+044F and on its own returns false.
     */
    public static boolean haveCyrilic(String string) {
        return CYRILLIC_PATTERN.matcher( string ).find();
    }

    /**
     * Gives the same result as transliterate(String); a null string fails there when its length is
     * read.
     */
    public static String replaceCirylicChars(String string) {
        return transliterate(string);
    }

    // Only upper-case Cyrillic letters are mapped; every other char is kept as is
    public static String transliterate(char ch) {
        // Several letters map to two or three Latin chars, so the output can be longer than the
        // input; for example, Щ becomes the three chars JSH.
        switch (ch) {
            case 'Ё': return "JE";
            case 'А': return "A";
            case 'Б': return "B";
            case 'В': return "V";
            case 'Г': return "G";
            case 'Д': return "D";
            case 'Е': return "E";
            case 'Ж': return "ZH";
            case 'З': return "Z";
            case 'И': return "I";
            case 'Й': return "Y";
            case 'К': return "K";
            case 'Л': return "L";
            case 'М': return "M";
            case 'Н': return "N";
            case 'О': return "O";
            case 'П': return "P";
            case 'Р': return "R";
            case 'С': return "S";
            case 'Т': return "T";
            case 'У': return "U";
            case 'Ф': return "F";
            case 'Х': return "KH";
            case 'Ц': return "C";
            case 'Ч': return "CH";
            case 'Ш': return "SH";
            case 'Щ': return "JSH";
            case 'Ъ': return "HH";
            case 'Ы': return "IH";
            case 'Ь': return "JH";
            case 'Э': return "EH";
            case 'Ю': return "JU";
            case 'Я': return "JA";
            default: return String.valueOf(ch);
        }
    }

    public static String transliterate(String message){
        // Twice the input length is only a starting capacity, and the builder grows if enough
        // three-char mappings exceed it; an empty message gives an empty string.
        final StringBuilder builder = new StringBuilder(message.length()*2);
        char[] chars = message.toCharArray();
        // Example: "ЖУК" appends ZH, U and K to give "ZHUK"; lowercase letters and digits pass
        // through the default branch unchanged.
        for (char codeDec : chars) {
            builder.append(transliterate(codeDec));
        }
        return builder.toString();
    }
}
