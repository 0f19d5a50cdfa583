/*
 * Reduces a full Content to a small identifying value by checking the type of its extra. The
 * result keeps the content id and only the few fields that kind needs.
 */
package tv.beltenia.app.player.models

sealed class SimpleContent {
	companion object {
		/**
		 * Every branch puts content.id in the main id field. Serial and trailer results take
		 * serialId from the extra, channel takes the timestamp, and highlight and trailer take the
		 * content name.
		 */
		fun fromContent(content: Content): SimpleContent =
			when (content.extra) {
				is BroadcastContentExtra ->
					SimpleBroadcastContent(
						broadcastId = content.id,
					)
				is ChannelContentExtra ->
					SimpleChannelContent(
						channelId = content.id,
						timestamp = content.extra.timestamp,
					)
				is HighlightContentExtra ->
					SimpleHighlightContent(
						highlightId = content.id,
						highlightName = content.name,
					)
				is SerialContentExtra ->
					SimpleSerialContent(
						episodeId = content.id,
						serialId = content.extra.serialId,
					)
				is TrailerContentExtra ->
					SimpleTrailerContent(
						trailerId = content.id,
						trailerName = content.name,
						serialId = content.extra.serialId,
					)
			}
	}
}
