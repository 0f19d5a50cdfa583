package ru.ralveto.sdk

import ru.ralveto.sdk.datalayer.AbstractApi
import ru.ralveto.sdk.datalayer.IAnchorApi

internal class GidAnchorApi : AbstractApi(), IAnchorApi {
    override fun baseUrl(): String = config.baseUrl
}
