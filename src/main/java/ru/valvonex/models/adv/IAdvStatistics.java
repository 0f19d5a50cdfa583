/*
 * Callbacks for reporting ad playback: a periodic tick with position and list placement, plus
 * watched, paused, resumed and completion events.
 */
package ru.valvonex.models.adv;

import ru.valvonex.models.content.VideoDescriptor;

public interface IAdvStatistics {

    void tick(final VideoDescriptor vd, final int position, final AdvBlockType advBlockType,
              final Adv adv, final int posInList, final int listSize, final boolean isInitialDisabled);

    void sendAdvWatched(final VideoDescriptor vd, final int position, final Adv adv);

    void sendAdvPaused(final Adv adv);

    void sendAdvResumed(final Adv adv);

    void onVideoCompletion(final AdvBlockType advBlockType, final Adv adv);
}
