/*
 * Base type that lets the different kinds of per-item details share the single extra field.
 */
package tv.beltenia.app.search.models

abstract class SearchContentItemExtra
