package tv.beltenia.app.tv.player.actions

class FastForwardAction(id: Long) : BaseAction(id)
