/*
 * A singleton extra for radio items, which carry no additional details.
 */
package tv.beltenia.app.search.models

object SearchRadioContentItemExtra: SearchContentItemExtra()
