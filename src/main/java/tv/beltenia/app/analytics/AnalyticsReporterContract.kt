package tv.beltenia.app.analytics

/**
 * Sends one named event with its properties; nested maps become nested JSON objects.
 */
interface AnalyticsReporterContract {

    fun reportEvent(eventName: String, properties: Map<String, Any?>?)
}
