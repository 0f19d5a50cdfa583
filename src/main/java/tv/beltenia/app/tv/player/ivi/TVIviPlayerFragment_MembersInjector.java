/*
 * Fills TVIviPlayerFragment's presenter and viewing-state publisher fields by direct assignment.
 * Each method sets one field and can be called independently, with no null checks.
 */
package tv.beltenia.app.tv.player.ivi;

import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract;

public final class TVIviPlayerFragment_MembersInjector {
  public static void injectPresenter(TVIviPlayerFragment instance, IviPlayerPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectViewingStatePublisher(TVIviPlayerFragment instance,
      ViewingStatePublisherContract viewingStatePublisher) {
    instance.viewingStatePublisher = viewingStatePublisher;
  }
}
