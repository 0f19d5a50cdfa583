/*
 * Base for header items, all sharing view type 100.
 */
package tv.beltenia.app.base.items

abstract class HeaderPM : PresentationModel(100)
