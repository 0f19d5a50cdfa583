package tv.beltenia.app.tv.serials.itempresenters

/**
 * The "filters" card of a library feed; clicking it opens the filter screen. It carries no data,
 * so any two filter items are the same item.
 */
class FilterItem
