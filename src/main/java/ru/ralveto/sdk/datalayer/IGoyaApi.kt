package ru.ralveto.sdk.datalayer

internal interface IGoyaApi {
    fun sendGoyaAnalytics(eventsData: Map<String, String>)
}
