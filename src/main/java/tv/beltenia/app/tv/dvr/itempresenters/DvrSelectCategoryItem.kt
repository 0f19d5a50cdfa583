/*
 * Item class with no state; instances differ only by identity.
 */
package tv.beltenia.app.tv.dvr.itempresenters

class DvrSelectCategoryItem(
)
