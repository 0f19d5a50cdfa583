/*
 * Turns a set of server feature codes into a fixed record of boolean flags, one per screen or
 * capability. The companion create builds it by testing each flag's code for exact membership in
 * the set. Order and repeated entries in the input therefore do not matter, and unknown codes are
 * dropped. The constructor, create, equals, hashCode and toString all cover the same nineteen
 * fields, so adding a flag means updating all five together.
 */
package tv.beltenia.app.features.models

/**
 * Each flag is true only when its code was present. No constructor parameter has a default, so a
 * direct caller must pass all nineteen values.
 */
class Features(

    /**
     * Главное (Главная)
     */
    val isHaveHome: Boolean,

    /**
     * Медиатека
     */
    val isHaveAmediateka: Boolean,

    /**
     * Телеканалы
     */
    val isHaveBroadcasts: Boolean,

    /**
     * Лучшее
     */
    val isHaveHighlights: Boolean,

    /**
     * Радио
     */
    val isHaveRadio: Boolean,

    /**
     * Своё тв
     */
    val isHaveSat: Boolean,

    /**
     * Детям
     */
    val isHaveKids: Boolean,

    /**
     * Подписки
     */
    val isHavePurchasedSubscriptions: Boolean,

    /**
     * Телеканалы (из подписок)
     */
    val isHavePurchasedBroadcasts: Boolean,

    /**
     * Фильмы и сериалы
     */
    val isHaveMovies: Boolean,

    /**
     * Сериалы
     */
    val isHaveSerials: Boolean,

    /**
     * Видеоархив
     */
    val isHaveDvr: Boolean,

    /**
     * Покупки (TVOD)
     */
    val isHavePurchasedTvod: Boolean,

    /**
     * Показывать кнопку оплаты на сайте
     */
    val isHavePaySite: Boolean,

    /**
     * Адалт
     */
    val isHaveAdult: Boolean,

    /**
     * Android: Принудительное отключение нового плеера
     */
    val isNewFirstChannelPlayerDisabled: Boolean,

    /**
     * Возможность совершать покупки через RuStore
     */
    val isRustorePurchaseAvailable: Boolean,

    /**
     * Возможность показывать стрим ТВ Промо на ТВ
     */
    val isTVPromoStreamAvailable: Boolean,

    /**
     * Android TV: История уведомлений (Избранное)
     */
    val isHaveNotificationsHistory: Boolean,
) {

    companion object {

        /**
         * An empty set yields all flags false. For example, setOf("have_main", "have_xxx",
         * "unknown") gives isHaveHome and isHaveAdult true and every other flag false; the unknown
         * code has no effect.
         */
        fun create(features: Set<String>): Features {
            // Property names and codes do not always match. Movies and serials come from the
            // have_series_* codes, and adult content comes from have_xxx.
            // isNewFirstChannelPlayerDisabled is set by first_channel_disable_webview, so true
            // there means disabled. Notifications history accepts either of two codes, and having
            // both still gives a single true.
            return Features(
                isHaveHome = features.contains("have_main"),
                isHaveAmediateka = features.contains("have_amediateka"),
                isHaveBroadcasts = features.contains("have_broadcasts"),
                isHaveHighlights = features.contains("have_highlights"),
                isHaveRadio = features.contains("have_radio"),
                isHaveSat = features.contains("have_sat"),
                isHaveKids = features.contains("have_kids"),
                isHavePurchasedSubscriptions = features.contains("have_purchased_subscriptions"),
                isHavePurchasedBroadcasts = features.contains("have_purchased_broadcasts"),
                isHaveMovies = features.contains("have_series_films"),
                isHaveSerials = features.contains("have_series_serials"),
                isHaveDvr = features.contains("have_dvr"),
                isHavePurchasedTvod = features.contains("have_purchased_tvod"),
                isHavePaySite = features.contains("have_pay_site"),
                isHaveAdult = features.contains("have_xxx"),
                isNewFirstChannelPlayerDisabled = features.contains("first_channel_disable_webview"),
                isRustorePurchaseAvailable = features.contains("rustore_purchases_enable"),
                isTVPromoStreamAvailable = features.contains("have_tv_promo_stream"),
                isHaveNotificationsHistory = features.contains("notifications_history") || features.contains(
                    "have_notifications_history"
                )
            )
        }
    }

    /**
     * Value equality over every flag, checked one by one with an early false at the first
     * difference. Identity short-circuits first, and null or any other type fails the is check and
     * returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Features) return false

        // Comparison order follows declaration order but does not affect the result; only the full
        // match of all nineteen flags returns true.
        if (isHaveHome != other.isHaveHome) return false
        if (isHaveAmediateka != other.isHaveAmediateka) return false
        if (isHaveBroadcasts != other.isHaveBroadcasts) return false
        if (isHaveHighlights != other.isHaveHighlights) return false
        if (isHaveRadio != other.isHaveRadio) return false
        if (isHaveSat != other.isHaveSat) return false
        if (isHaveKids != other.isHaveKids) return false
        if (isHavePurchasedSubscriptions != other.isHavePurchasedSubscriptions) return false
        if (isHavePurchasedBroadcasts != other.isHavePurchasedBroadcasts) return false
        if (isHaveMovies != other.isHaveMovies) return false
        if (isHaveSerials != other.isHaveSerials) return false
        if (isHaveDvr != other.isHaveDvr) return false
        if (isHavePurchasedTvod != other.isHavePurchasedTvod) return false
        if (isHavePaySite != other.isHavePaySite) return false
        if (isHaveAdult != other.isHaveAdult) return false
        if (isNewFirstChannelPlayerDisabled != other.isNewFirstChannelPlayerDisabled) return false
        if (isRustorePurchaseAvailable != other.isRustorePurchaseAvailable) return false
        if (isTVPromoStreamAvailable != other.isTVPromoStreamAvailable) return false
        if (isHaveNotificationsHistory != other.isHaveNotificationsHistory) return false

        return true
    }

    /**
     * Folds the flags in declaration order with the usual 31 multiplier, over the same fields
     * equals compares, so equal objects hash equally. Boolean.hashCode gives 1231 for true and
     * 1237 for false, and Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        // Worked start: with isHaveHome true, result begins at 1231. If isHaveAmediateka is false,
        // the next step gives 31 * 1231 + 1237 = 39398.
        var result = isHaveHome.hashCode()
        result = 31 * result + isHaveAmediateka.hashCode()
        result = 31 * result + isHaveBroadcasts.hashCode()
        result = 31 * result + isHaveHighlights.hashCode()
        result = 31 * result + isHaveRadio.hashCode()
        result = 31 * result + isHaveSat.hashCode()
        result = 31 * result + isHaveKids.hashCode()
        result = 31 * result + isHavePurchasedSubscriptions.hashCode()
        result = 31 * result + isHavePurchasedBroadcasts.hashCode()
        result = 31 * result + isHaveMovies.hashCode()
        result = 31 * result + isHaveSerials.hashCode()
        result = 31 * result + isHaveDvr.hashCode()
        result = 31 * result + isHavePurchasedTvod.hashCode()
        result = 31 * result + isHavePaySite.hashCode()
        result = 31 * result + isHaveAdult.hashCode()
        result = 31 * result + isNewFirstChannelPlayerDisabled.hashCode()
        result = 31 * result + isRustorePurchaseAvailable.hashCode()
        result = 31 * result + isTVPromoStreamAvailable.hashCode()
        result = 31 * result + isHaveNotificationsHistory.hashCode()
        return result
    }

    /**
     * Lists every flag by property name rather than by server code, so log output shows
     * isHaveAdult=true, not have_xxx.
     */
    override fun toString(): String {
        return "Features(" +
            "isHaveHome=$isHaveHome, " +
            "isHaveAmediateka=$isHaveAmediateka, " +
            "isHaveBroadcasts=$isHaveBroadcasts, " +
            "isHaveHighlights=$isHaveHighlights, " +
            "isHaveRadio=$isHaveRadio, " +
            "isHaveSat=$isHaveSat, " +
            "isHaveKids=$isHaveKids, " +
            "isHavePurchasedSubscriptions=$isHavePurchasedSubscriptions, " +
            "isHavePurchasedBroadcasts=$isHavePurchasedBroadcasts, " +
            "isHaveMovies=$isHaveMovies, " +
            "isHaveSerials=$isHaveSerials, " +
            "isHaveDvr=$isHaveDvr, " +
            "isHavePurchasedTvod=$isHavePurchasedTvod, " +
            "isHavePaySite=$isHavePaySite, " +
            "isHaveAdult=$isHaveAdult, " +
            "isNewFirstChannelPlayerDisabled=$isNewFirstChannelPlayerDisabled, " +
            "isRustorePurchaseAvailable=$isRustorePurchaseAvailable, " +
            "isTVPromoStreamAvailable=$isTVPromoStreamAvailable, " +
            "isHaveNotificationsHistory=$isHaveNotificationsHistory)"
    }
}
