package tv.beltenia.app.player.contracts;

import tv.beltenia.app.player.models.Content;
import tv.beltenia.app.player.models.SimpleContent;

/**
 * A list of playable content with a current item, for playback that steps to the next or previous
 * item (channels, episodes) from the player or its notification.
 */
public interface MediaContentProvider {
    Content getCurrent();

    SimpleContent getCurrentSimpleContent();

    Content getNext();

    Content getPrevious();

    boolean hasNext();

    boolean hasPrevious();
}
