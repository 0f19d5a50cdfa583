package tv.beltenia.app.tv.player.fragments;

import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract;

/**
 * Field injector for the member only the TV serial player has; the shared members come from
 * {@link BasePlayerFragment_MembersInjector}.
 */
public final class SerialPlayerFragment_MembersInjector {
    public static void injectViewingStatePublisher(SerialPlayerFragment instance,
            ViewingStatePublisherContract viewingStatePublisher) {
        instance.viewingStatePublisher = viewingStatePublisher;
    }
}
