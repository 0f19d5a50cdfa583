package tv.beltenia.app.settings.downloads

import androidx.fragment.app.Fragment
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment

// Shared lambda body; classId picks which of the merged lambdas runs.
class MyDownloadsFragmentLambda0(val classId: Int, val fragment: Fragment) : () -> Any? {

    override fun invoke(): Any? {
        return when (classId) {
            // Any other classId falls through to the player branch, so the cast to
            // ChannelsPlayerFragment throws for a downloads fragment.
            0 -> (fragment as MyDownloadsFragment).viewModelFactory
            else -> {
                (fragment as ChannelsPlayerFragment).closeMenu()
                Unit
            }
        }
    }
}
