package ru.ralveto.sdk.datalayer

import ru.ralveto.sdk.objects.GidClientConfig
import ru.ralveto.sdk.objects.OpenAuthToken
import ru.ralveto.sdk.objects.UserInfo

interface IGidApi {
    fun config(params: Map<String, String>): GidClientConfig
    fun publicConfig(params: Map<String, String>): GidClientConfig
    fun requestUserInfo(token: OpenAuthToken): UserInfo
}
