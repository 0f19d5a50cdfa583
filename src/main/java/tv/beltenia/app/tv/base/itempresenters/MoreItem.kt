package tv.beltenia.app.tv.base.itempresenters

import androidx.annotation.StringRes
import tv.beltenia.app.R

/** Represents `MoreItem` object. **/
abstract class MoreItem
(

    /** Width of the grid item. **/
    val width: Int,

    /** Height of the grid item. **/
    val height: Int,

    /** Here you can choose another string to present on the grid item. **/
    @StringRes val titleRes: Int

) {

    /** Convenience constructor, uses `R.string.more` as the title. **/
    constructor(width: Int, height: Int) : this(width, height, R.string.more)
}
