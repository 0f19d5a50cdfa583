package tv.beltenia.app.tv.dvr.itempresenters

/**
 * The grid header cell naming the subcategory now shown.
 */
data class DvrCategoryItem(val name: String)
