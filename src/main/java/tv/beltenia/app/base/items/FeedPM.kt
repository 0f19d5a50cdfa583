/*
 * Feed row model carrying a position that starts at -1.
 */
package tv.beltenia.app.base.items

abstract class FeedPM(type: Int) : PresentationModel(type) {
    var lastPosition: Int = -1
}
