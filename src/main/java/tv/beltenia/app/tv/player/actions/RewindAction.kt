package tv.beltenia.app.tv.player.actions

class RewindAction(id: Long) : BaseAction(id)
