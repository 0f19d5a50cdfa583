package tv.beltenia.app.analytics

import android.app.Application
import tv.beltenia.app.analytics.YandexMetrica.ContentType
import tv.beltenia.app.analytics.YandexMetrica.LoginType
import tv.beltenia.app.analytics.YandexMetrica.RadioPlaybackSource
import tv.beltenia.app.analytics.YandexMetrica.TvPlayerActions
import tv.beltenia.app.serials.analytics.SerialAnalyticsSource

/**
 * The app's analytics events, sent to AppMetrica.
 */
interface YandexMetricaContract : AnalyticsReporterContract {

    fun init(application: Application)

    fun setUserId(userId: String)

    fun register()

    fun login(type: LoginType)

    fun favoritesAddChannel(contentType: String)

    fun favoritesRemoveChannel(contentType: String)

    fun openHighlightDetails(highlightId: String, name: String, userId: String?)

    fun openChannelCatchUp(telecastId: String, telecastTitle: String, channelName: String, userId: String?)

    fun chromecastTransfer()

    fun onboardingAll()

    fun onboardingNotAll(count: Int)

    fun subscription(productId: String, name: String)

    fun sectionFiltersApply(presetName: String, filters: Map<String, String>)

    fun singlePurchase(productId: String, name: String, startTime: Int)

    fun tvodPurchase(productId: String, name: String)

    fun satelliteAddContract(userId: String?)

    fun satelliteAddSubscription(userId: String?)

    fun dvrOpenCategory(collectionName: String, isFromHeader: Boolean)

    fun dvrChoiceGenre(collectionName: String, genreName: String)

    fun dvrOpenPlayer(collectionName: String, genreName: String, channelId: String, isFromFeed: Boolean)

    fun globalSearchOpen()

    fun globalSearchResults()

    fun globalSearchResultsEmpty()

    fun globalSearchResultRedirect()

    fun playerNavigation(contentType: String, direction: String)

    fun sectionTvSelectPackage(packageName: String, isTabsOutside: Boolean, isOverlayChannels: Boolean)

    fun sectionTvSelectChannel(channelName: String, isTabsOutside: Boolean, isOverlayChannels: Boolean)

    fun bookDownload(bookName: String, isFragment: Boolean)

    fun bookChoiceGenre(genreName: String, source: String)

    fun bookPlay(bookName: String, sample: Boolean)

    fun bookChoice(bookName: String, collectionName: String, source: String)

    fun bannerClick(bannerType: String, bannerName: String)

    fun paymentConfirmFailed(itemId: String, itemType: String, productId: String, name: String, paymentId: String, orderId: String, cause: String?)

    fun serialDetailsActorClick(name: String)

    fun serialDetailsFromActorClick(name: String)

    fun serialDetailsTrailerClick(name: String)

    fun radioPlay(stationName: String, source: RadioPlaybackSource)

    fun tvPlayerAction(action: TvPlayerActions, type: ContentType)

    fun openPlayLive(channelId: String, collectionName: String, genreName: String)

    fun reportNewSerialViewEvent(serialId: String, serialName: String, type: String?, state: String, source: SerialAnalyticsSource)

    fun trackEvent(name: String, parameters: Map<String, Any?>)

    fun actorsScreenAnalytics(action: YandexMetricaAction, title: String, position: Int, name: String?, id: String)

    fun bookProgress(bookName: String, currentTimeSec: Int, seriesTimeSec: Int?, isSample: Boolean)
}
