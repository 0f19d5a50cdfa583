/*
 * Base list item whose integer type each subclass fixes.
 */
package tv.beltenia.app.base.items

import tv.beltenia.app.base.adapters.BaseItem

abstract class PresentationModel(val type: Int) : BaseItem
