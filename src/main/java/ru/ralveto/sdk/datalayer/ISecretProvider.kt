package ru.ralveto.sdk.datalayer

interface ISecretProvider {
    fun getSecret(): String
}
