package tv.beltenia.app.tv.player

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment

/**
 * Plays a channel full screen in its own activity on Android TV.
 */
class PlayerActivity : FragmentActivity() {

    companion object {
        private const val EXTRA_CHANNEL_ID = "CHANNEL_ID_EXTRA"
        private const val EXTRA_AUTO_ENABLE_OSD = "AUTO_ENABLE_OSD_EXTRA"

        /**
         * With [autoEnableOSD] the playback controls show as soon as the player opens.
         */
        fun start(activity: Activity, autoEnableOSD: Boolean, channelId: String) {
            activity.startActivity(
                Intent(activity, PlayerActivity::class.java)
                    .putExtra(EXTRA_CHANNEL_ID, channelId)
                    .putExtra(EXTRA_AUTO_ENABLE_OSD, autoEnableOSD)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val channelId = intent.getStringExtra(EXTRA_CHANNEL_ID)
        if (channelId == null) {
            finish()
            return
        }
        // The fragment manager restores the player after recreation.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(
                    android.R.id.content,
                    ChannelPlayerFragment.create(channelId).apply {
                        requireArguments().putBoolean(
                            "AUTO_ENABLE_OSD_EXTRA",
                            intent.getBooleanExtra(EXTRA_AUTO_ENABLE_OSD, true),
                        )
                    },
                    "ChannelPlayerFragment",
                )
            }
        }
    }
}
