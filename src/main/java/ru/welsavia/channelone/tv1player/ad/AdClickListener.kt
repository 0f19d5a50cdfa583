/*
 * Callback that receives the redirect URL of a clicked ad.
 */
package ru.welsavia.channelone.tv1player.ad

interface AdClickListener {
    fun onAdClicked(redirectUrl: String)
}
