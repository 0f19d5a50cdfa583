package ru.ralveto.sdk.datalayer

interface IGidAuthHandler {
    fun login(accountName: String)
}
