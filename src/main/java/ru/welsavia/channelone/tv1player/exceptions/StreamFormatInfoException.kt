package ru.welsavia.channelone.tv1player.exceptions

import ru.welsavia.channelone.tv1player.player.model.ErrorId

/**
 * A stream answer that cannot be used; carries the ErrorId reported to the listener.
 */
class StreamFormatInfoException(val errorId: ErrorId, message: String?) : IllegalArgumentException(message)
