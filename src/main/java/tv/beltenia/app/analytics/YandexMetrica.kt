/*
 * Sends the app's analytics events to AppMetrica and echoes each one to DebugLog. init activates
 * the SDK, turns on activity auto-tracking and push, and reports a launch event on devices that
 * VendorUtils flags. Each override picks an event name and builds either a JSON-style text payload
 * by string interpolation or a nested map. It then hands both to one of three reportEvent
 * overloads, which all forward to AppMetrica.reportEvent and log the same name and payload. The
 * only mutable state is the set that keeps the TV player arrow event to one report per action and
 * content type; the companion helper checks the running process name.
 */
package tv.beltenia.app.analytics

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.push.AppMetricaPush

import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.VendorUtils
import tv.beltenia.app.debug.DebugLog
import tv.beltenia.app.serials.analytics.SerialAnalyticsSource

/**
 * The object holds no state besides tvPlayerActionSet, so every method except tvPlayerAction
 * reports on every call.
 */
class YandexMetrica : YandexMetricaContract {

    // Each action/content type pair is reported only once
    private val tvPlayerActionSet = HashSet<String>()

    /**
     * Activates AppMetrica with a config built from the key string, then enables activity
     * auto-tracking and push, in that order.
     */
    override fun init(application: Application) {
        val config = AppMetricaConfig
                .newConfigBuilder("YOUR_APPMETRICA_API_KEY")
                .build()
        AppMetrica.activate(application, config)
        AppMetrica.enableActivityAutoTracking(application)
        AppMetricaPush.activate(application)
        // The launch event is sent only when VendorUtils.isNAGDevice() is true; other devices get
        // no launch report from here.
        if (VendorUtils.isNAGDevice()) {
            appLaunchOnNagDevice()
        }
    }

    override fun setUserId(userId: String) {
        AppMetrica.setUserProfileID(userId)
    }

    override fun register() {
        reportEvent("Регистрация")
    }

    override fun login(type: LoginType) {
        // The payload carries the enum's id, not its name; for example, QR sends {"type":
        // "qrCode"}.
        reportEvent("Авторизация", """{"type": "${type.id}"}""")
    }

    override fun favoritesAddChannel(contentType: String) {
        reportEvent("Избранное", """{"Добавление": "$contentType"}""")
    }

    override fun favoritesRemoveChannel(contentType: String) {
        reportEvent("Избранное", """{"Удаление": "$contentType"}""")
    }

    override fun openHighlightDetails(highlightId: String, name: String, userId: String?) {
        // userId is nullable, and string interpolation writes a null as the text null inside the
        // quotes.
        reportEvent("Моменты", """{"Открытие": "{"id": "$highlightId", "title": "$name", "userId": "$userId" }"}""")
    }

    override fun openChannelCatchUp(telecastId: String, telecastTitle: String, channelName: String, userId: String?) {
        reportEvent("Переход к передаче", """{"id": "$telecastId", "title": "$telecastTitle", "channel": "$channelName", "userId": "$userId"}""")
    }

    override fun chromecastTransfer() {
        reportEvent("Передача ChromeCast")
    }

    override fun onboardingAll() {
        reportEvent("Слайды о приложении", """{"Просмотрено": "Все"}""")
    }

    override fun onboardingNotAll(count: Int) {
        // The count is written as a quoted string, so 3 slides gives {"Просмотрено": "3"}.
        reportEvent("Слайды о приложении", """{"Просмотрено": "$count"}""")
    }

    override fun subscription(productId: String, name: String) {
        reportEvent("Подписка", """{"$name":"$productId"}""")
    }

    override fun sectionFiltersApply(presetName: String, filters: Map<String, String>) {
        // Each entry becomes "name": "value", and joinToString joins them with its default ", "
        // separator.
        val filtersStr = filters.map {
            val filterName = it.key
            // An empty value is reported as "Все". For example, preset P with {"a" to "", "b" to
            // "x"} gives {"P": {"a": "Все", "b": "x"}}, and an empty map gives {"P": {}}.
            val value = it.value.ifEmpty { "Все" }
            """"$filterName": "${value}""""
        }.joinToString()
        reportEvent("Фильтр", """{"$presetName": {$filtersStr}}""")
    }

    override fun singlePurchase(productId: String, name: String, startTime: Int) {
        // startTime goes through DateTime.format with a day.month.year pattern that ends in a
        // space, so the value reads as the date followed by the product name.
        reportEvent("Разовая покупка", """{"$productId":"${DateTime.format("%1\$td.%1\$tm.%1\$tY ", startTime)}$name"}""")
    }

    override fun tvodPurchase(productId: String, name: String) {
        reportEvent("Покупка TVOD", """{"$productId":"$name"}""")
    }

    override fun satelliteAddContract(userId: String?) {
        reportEvent("Спутниковое ТВ", """{"Добавлен договор": {"userId": "$userId"}"}""")
    }

    override fun satelliteAddSubscription(userId: String?) {
        reportEvent("Спутниковое ТВ", """{"Подключено Онлайн ТВ": {"userId": "$userId"}"}""")
    }

    override fun dvrOpenCategory(collectionName: String, isFromHeader: Boolean) {
        // The source text depends only on isFromHeader: true gives "Заголовок" and false gives
        // "Еще".
        reportEvent("Раздел \"Смотри сейчас\"", """{"Переход в категорию": {"Категория": "$collectionName", "Источник": "${if (isFromHeader) "Заголовок" else "Еще"}"}"}""")
    }

    override fun dvrChoiceGenre(collectionName: String, genreName: String) {
        reportEvent("Раздел \"Смотри сейчас\"", """{"Выбор жанра": {"Жанр": "$genreName", "Категория": "$collectionName", "Действие": "Выбор"}"}""")
    }

    override fun dvrOpenPlayer(collectionName: String, genreName: String, channelId: String, isFromFeed: Boolean) {
        reportEvent("Раздел \"Смотри сейчас\"", """{"Переход в плеер": {"Жанр": "$genreName", "Категория": "$collectionName", "Канал": "$channelId", "Источник": "${if (isFromFeed) "Категории" else "Детали категории"}"}"}""")
    }

    override fun globalSearchOpen() {
        reportEvent("Глобальный поиск", """{"Показы": ""}""")
    }

    override fun globalSearchResults() {
        reportEvent("Глобальный поиск", """{"Результат": ""}""")
    }

    override fun globalSearchResultsEmpty() {
        reportEvent("Глобальный поиск", """{"Не найденный контент": ""}""")
    }

    override fun globalSearchResultRedirect() {
        reportEvent("Глобальный поиск", """{"Переход": ""}""")
    }

    override fun playerNavigation(contentType: String, direction: String) {
        reportEvent("Навигация плеер", """{"$contentType": "$direction"}""")
    }

    override fun sectionTvSelectPackage(packageName: String, isTabsOutside: Boolean, isOverlayChannels: Boolean) {
        reportEvent(
            analyticsEvent = when {
                isOverlayChannels -> "Навигация в меню плеера"
                isTabsOutside -> "Раздел ТВ"
                else -> "Навигация в деталке Канала"
            },
            payload = """{"Выбор тематического пакета": "$packageName"}"""
        )
    }

    override fun sectionTvSelectChannel(channelName: String, isTabsOutside: Boolean, isOverlayChannels: Boolean) {
        reportEvent(
            analyticsEvent = when {
                isOverlayChannels -> "Навигация в меню плеера"
                isTabsOutside -> "Раздел ТВ"
                else -> "Навигация в деталке Канала"
            },
            payload = """{"Переход в контент": "$channelName"}"""
        )
    }

    override fun bookDownload(bookName: String, isFragment: Boolean) {
        reportEvent(
            analyticsEvent = "Книги",
            payload = """
                {
                    "Загрузка": 
                    {
                        "Книга": "$bookName"${if (isFragment) "\\n, \"Фрагмент\":\"\" " else ""}
                    }
                }
            """.trimIndent()
        )
    }

    override fun bookChoiceGenre(genreName: String, source: String) {
        reportEvent(
            analyticsEvent = "Книги",
            payload = """
                {
                    "Жанры":
                    {
                        "Переход в коллекцию" : "$genreName",
                        "Источник" : "$source"
                    }
                }
            """.trimIndent()
        )
    }

    override fun bookPlay(bookName: String, sample: Boolean) {
        reportEvent(
            analyticsEvent = "Книги",
            payload = """
                {
                    "Воспроизведение":
                    {
                        "Книга" : "$bookName"${if (sample) "\\n, \"Фрагмент\":\"\" " else ""}
                    }
                }
            """.trimIndent()
        )
    }

    override fun bookChoice(bookName: String, collectionName: String, source: String) {
        reportEvent(
            analyticsEvent = "Книги",
            payload = """
                "Книги":
                {
                    "Переход в контент" : "$bookName", 
                    "Коллекция" : "$collectionName", 
                    "Источник" : "$source"
                }
            """.trimIndent()
        )
    }

    override fun bannerClick(bannerType: String, bannerName: String) {
        var type = bannerType
        // Known banner types are replaced with display names; any other bannerType is sent
        // unchanged as the key.
        when(bannerType) {
            "tv" -> type = "ТВ"
            "kids" -> type = "Детям"
            "main" -> type = "Дом"
            "films" -> type = "Фильмы"
            "serials" -> type = "Сериалы"
        }
        reportEvent("Баннеркрутилка", """{"$type": "$bannerName"}""")
    }

    override fun paymentConfirmFailed(
        itemId: String,
        itemType: String,
        productId: String,
        name: String,
        paymentId: String,
        orderId: String,
        cause: String?
    ) {
        // cause is nullable and appears as the text null when absent.
        reportEvent("Ошибка подтверждения оплаты", """{"itemId": "$itemId", "itemType": "$itemType", "productId": "$productId", "name": "$name", "paymentId": "$paymentId", "orderId": "$orderId", "cause": "$cause"}""")
    }

    override fun serialDetailsActorClick(name: String) {
        reportEvent("Детали фильма / сериала", """{"Персоны": {""Выбор персоны"": "$name"}}""")
    }

    override fun serialDetailsFromActorClick(name: String) {
        reportEvent("Детали фильма / сериала", """{"Персоны": {""Выбор контента"": "$name"}}""")
    }

    override fun serialDetailsTrailerClick(name: String) {
        reportEvent("Детали фильма / сериала", """{"Трейлер": {""Контент"": "$name"}}""")
    }

    override fun openPlayLive(channelId: String, collectionName: String, genreName: String) {
        // This map-based payload goes through the public reportEvent overload, which passes the
        // nested maps to AppMetrica's map variant.
        reportEvent("Архив передач", mapOf("Переход к просмотру" to mapOf("channelId" to channelId, "Подборка" to collectionName, "Жанр" to genreName)))
    }

    override fun reportNewSerialViewEvent(serialId: String, serialName: String, type: String?, state: String, source: SerialAnalyticsSource) {
        // source is written with toString(), and type may be null inside the map.
        reportEvent("Детали фильма / сериала", mapOf("Открытие" to mapOf("id" to serialId, "Название" to serialName, "Тип" to type, "Состояние" to state, "Источник" to source.toString())))
    }

    override fun trackEvent(name: String, parameters: Map<String, Any?>) {
        // Forwards the name and parameters to reportEvent unchanged, so callers can send events
        // that have no dedicated method.
        reportEvent(name, parameters)
    }

    override fun actorsScreenAnalytics(action: YandexMetricaAction, title: String, position: Int, name: String?, id: String) {
        // The event name comes from the action's id, and the title becomes the top-level key over
        // the position, name and id.
        reportEvent(action.id, mapOf(title to mapOf("Позиция" to position, "Персона" to name, "id" to id)))
    }

    override fun bookProgress(bookName: String, currentTimeSec: Int, seriesTimeSec: Int?, isSample: Boolean) {
        // seriesTimeSec may be null. Numbers and the boolean stay typed in the map rather than
        // being turned into text.
        reportEvent("Книги", mapOf("Прослушивание" to mapOf("Книга" to bookName, "Позиция" to currentTimeSec, "Длительность" to seriesTimeSec, "Фрагмент" to isSample)))
    }

    /**
     * Public, and also called from init on flagged devices; the version text in the payload is
     * fixed in the string.
     */
    fun appLaunchOnNagDevice() {
        reportEvent("Vermax", """{"Запуск приложения": "3.27.0 (9855558)"}""")
    }

    override fun radioPlay(stationName: String, source: RadioPlaybackSource) {
        reportEvent(
            analyticsEvent = "Радио",
            payload = """{
                    "Воспроизведение": {
                        "Станция": "$stationName"
                        "Источник": "${source.id}"
                    }
                }"""
        )
    }

    override fun tvPlayerAction(action: TvPlayerActions, type: ContentType) {
        // The action id and type id are joined with a comma to form the deduplication key.
        val actionSetValue = "${action.id},${type.id}"
        // Checking before adding means only the first call for a given pair reaches reportEvent;
        // later calls return before reporting.
        if (tvPlayerActionSet.contains(actionSetValue)) return
        tvPlayerActionSet.add(actionSetValue)
        reportEvent(
            analyticsEvent = "ТВ кнопки-стрелки",
            payload = """{
                    "${action.id}": "${type.id}"
                }"""
        )
    }

    /**
     * Used by events that have no payload; the log line shows only the name.
     */
    private fun reportEvent(analyticsEvent: String) {
        AppMetrica.reportEvent(analyticsEvent)
        DebugLog.i("ANALYTICS, Yandex", "name = $analyticsEvent")
    }

    /**
     * Sends the prebuilt text payload as is, with no parsing here, and logs the same text.
     */
    private fun reportEvent(analyticsEvent: String, payload: String) {
        AppMetrica.reportEvent(analyticsEvent, payload)
        DebugLog.i("ANALYTICS, Yandex", "name = $analyticsEvent, payload = $payload")
    }

    /**
     * The only public overload. parameters may be null and is passed straight to AppMetrica.
     */
    override fun reportEvent(name: String, parameters: Map<String, Any?>?) {
        AppMetrica.reportEvent(name, parameters)
        DebugLog.i("ANALYTICS, Yandex", "name = $name, payload = $parameters")
    }

    /**
     * Each id is the value placed in the login payload; note that QR maps to "qrCode".
     */
    enum class LoginType(val id: String) {
        EMAIL("email"),
        SMS("sms"),
        VK("vk"),
        GID("gid"),
        YANDEX("yandex"),
        QR("qrCode")
    }

    /**
     * These ids serve both as payload keys in tvPlayerAction and as the first half of the
     * deduplication key.
     */
    enum class TvPlayerActions(val id: String) {
        SKIP_NEXT("Следующий"),
        SKIP_PREVIOUS("Предыдущий"),
        FAST_FORWARD("Перемотка вперед"),
        REWIND("Перемотка назад")
    }

    enum class ContentType(val id: String) {
        CHANNEL("Канал"),
        BROADCAST("Трансляция"),
        SERIAL("Сериал")
    }
    
    /**
     * These ids are sent as the radio source; PLAYER's id ends in a trailing space, which is sent
     * as written.
     */
    enum class RadioPlaybackSource(val id: String) {
        LIST("Станции"),
        PLAYER("Плеер "),
        NOTIFICATION("Панель управления"),
        FORBIDDEN("Сервис запрета"),
        SEARCH("Поиск")
    }

    companion object {

        /**
         * Returns true when the calling process's pid matches a running process whose name ends in
         * ":AppMetrica"; otherwise it returns false.
         */
        fun isMetricaProcess(context: Context): Boolean {
            val pid = Process.myPid()
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // runningAppProcesses may be null, in which case the loop is skipped and the method
            // returns false.
            manager.runningAppProcesses?.let {
                for (processInfo in it) {
                    // Both conditions must hold for the same entry. A matching pid under another
                    // process name does not count.
                    if (processInfo.pid == pid && processInfo.processName.endsWith(":AppMetrica")) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
