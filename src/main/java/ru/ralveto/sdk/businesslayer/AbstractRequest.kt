package ru.ralveto.sdk.businesslayer

import ru.ralveto.sdk.datalayer.GidConfigProvider
import ru.ralveto.sdk.objects.GidConfig

/**
 * One unit of SDK work; GidProvider runs execute off the main thread.
 */
abstract class AbstractRequest<out T> {

    abstract fun execute(): T

    companion object {
        internal val config: GidConfig
            get() = GidConfigProvider.getConfig()
    }
}
