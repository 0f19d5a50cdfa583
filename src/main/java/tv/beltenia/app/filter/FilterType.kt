/*
 * Lists the two filter kinds: cinema and litres.
 */
package tv.beltenia.app.filter

enum class FilterType {
    CINEMA, LITRES
}
