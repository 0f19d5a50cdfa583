package ru.ralveto.sdk.datalayer

/**
 * Posts one analytics event, as a form, to the configured goya URL.
 */
internal class GoyaApi : AbstractApi(), IGoyaApi {

    override fun baseUrl(): String = config.goyaUrl

    override fun sendGoyaAnalytics(eventsData: Map<String, String>) {
        val connection = createConnection("")
        addHeaders(connection, config.customHeaders)
        connection.post(APPLICATION_FORM, factory.toFormString(eventsData))
        connection.checkResponse()
        connection.disconnect()
    }
}
