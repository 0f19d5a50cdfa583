/*
 * Opens playback for a channel id and start timestamp on a SportHomeFragment receiver. It prefers
 * a matching telecast from the fragment's last feed and otherwise opens the channel player with
 * the given values.
 */
package tv.beltenia.app.sport.fragments

import kotlin.jvm.internal.FunctionReferenceImpl
import tv.beltenia.app.dvr.models.DvrTelecast

public final class SportHomeTelecastOpener(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<String, Int, Any?> {
  public override fun invoke(channelId: String, startTimestamp: Int) {
    val sportHome = this.receiver as SportHomeFragment
    val lastFeed = sportHome.lastFeed
    val timestamp = (System.currentTimeMillis() / 1000).toInt()
    // Rows are scanned lazily and stop at the first match, and a null feed gives no telecast.
    val telecast = lastFeed?.rows?.asSequence()?.flatMap { row -> row.telecasts.asSequence() }?.firstOrNull { candidate: DvrTelecast ->
      // A telecast that has not ended yet is addressed like a live channel, with -1 as its start
      val start = if (timestamp < candidate.endTimestamp) -1 else candidate.startTimestamp
      // Example: a startTimestamp of -1 matches only a telecast on that channel that has not
      // ended.
      candidate.channelId == channelId && start == startTimestamp
    }
    if (telecast != null) {
      sportHome.openSportTelecast(telecast, sportHome.authManager)
    } else {
      sportHome.openSportChannelPlayer(channelId, startTimestamp, sportHome.authManager)
    }
  }
}
