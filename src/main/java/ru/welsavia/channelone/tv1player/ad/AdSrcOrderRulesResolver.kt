/*
 * Holds an ApiMustacheResolver and declares no behaviour of its own.
 */
package ru.welsavia.channelone.tv1player.ad

import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver

class AdSrcOrderRulesResolver(
    val apiMustacheResolver: ApiMustacheResolver
)
