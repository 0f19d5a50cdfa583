package tv.beltenia.app.tv.player.actions

class SkipNextAction(id: Long) : BaseAction(id)
