package ru.welsavia.channelone.tv1player.player

import android.os.Bundle

/**
 * Collects the arguments of a live player screen in a Bundle and makes the fragment from them.
 * The Bundle exists once setBundleArgs has been called; until then bundle is null.
 */
class PlayerLiveFragmentBuilder {

    var bundle: Bundle? = null
        private set

    fun setBundleArgs(remoteConfigUrl: String, isTv: Boolean) {
        bundle = (bundle ?: Bundle()).apply {
            putString(ValvoroTVPlayerFragment.ARG_REMOTE_CONFIG_URL, remoteConfigUrl)
            putBoolean(ValvoroTVPlayerFragment.ARG_IS_TV, isTv)
        }
    }

    fun setGoogleAdId(googleAdId: String?) {
        bundle = (bundle ?: Bundle()).apply {
            putString(ValvoroTVPlayerFragment.ARG_GOOGLE_AD_ID, googleAdId)
        }
    }

    /**
     * A new fragment each time, holding the arguments collected so far.
     */
    val result: ValvoroTVPlayerFragment
        get() = ValvoroTVPlayerFragment().apply {
            arguments = bundle
        }
}
