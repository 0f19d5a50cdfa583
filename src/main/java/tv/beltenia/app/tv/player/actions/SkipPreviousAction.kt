package tv.beltenia.app.tv.player.actions

class SkipPreviousAction(id: Long) : BaseAction(id)
