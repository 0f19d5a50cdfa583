/*
 * A stateless singleton, so every loading placeholder is one and the same instance.
 */
package tv.beltenia.app.tv.sport.models

object TvSportLoadingItem
