package ru.ralveto.sdk.datalayer

import ru.ralveto.sdk.objects.GidClientConfig

/**
 * The last client config received from the server.
 */
internal object GidClientConfigProvider {
    @Volatile
    var config: GidClientConfig = GidClientConfig()
}
