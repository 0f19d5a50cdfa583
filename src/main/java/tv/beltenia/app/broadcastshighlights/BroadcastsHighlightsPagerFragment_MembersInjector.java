/*
 * Assigns a FeaturesManager to a BroadcastsHighlightsPagerFragment's featuresManager field; a
 * later call replaces the earlier value without any check.
 */
package tv.beltenia.app.broadcastshighlights;

import tv.beltenia.app.features.FeaturesManager;

public final class BroadcastsHighlightsPagerFragment_MembersInjector {
  public static void injectFeaturesManager(BroadcastsHighlightsPagerFragment instance,
      FeaturesManager featuresManager) {
    instance.featuresManager = featuresManager;
  }
}
