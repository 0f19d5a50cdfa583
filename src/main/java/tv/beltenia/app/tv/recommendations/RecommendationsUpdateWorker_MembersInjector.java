package tv.beltenia.app.tv.recommendations;

public final class RecommendationsUpdateWorker_MembersInjector {
  public static void injectRecommendationsManager(RecommendationsUpdateWorker instance,
      RecommendationsManager recommendationsManager) {
    instance.recommendationsManager = recommendationsManager;
  }
}
