package tv.beltenia.app.tv.base.itempresenters

/** Represents an item that takes up empty space of the given size. **/
class SpaceItem(
    val width: Int,
    val height: Int
)
