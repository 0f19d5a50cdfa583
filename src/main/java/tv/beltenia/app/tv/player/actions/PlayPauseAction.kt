/*
 * MultiAction subclass: setting index picks the drawable and label shown.
 */
package tv.beltenia.app.tv.player.actions

class PlayPauseAction(id: Long) : MultiAction(id)
