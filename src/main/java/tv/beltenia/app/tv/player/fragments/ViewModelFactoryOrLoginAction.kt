package tv.beltenia.app.tv.player.fragments

import androidx.fragment.app.Fragment
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.sport.fragments.SportBroadcastDetailsFragment

/**
 * classId picks the behaviour: 0 returns the programme fragment's view model factory, anything
 * else opens login for a sport broadcast. A wrong classId for the given fragment fails the cast.
 */
class ViewModelFactoryOrLoginAction(
    private val classId: Int,
    private val fragment: Fragment) :
    Function0<Any>
{
    override fun invoke(): Any {
        return when (this.classId) {
            0 -> (this.fragment as PlayerProgrammeFragment).viewModelFactory
            else -> {
                // Opens the login screen that leads back to the broadcast player
                val sportFragment = this.fragment as SportBroadcastDetailsFragment
                val mainActivity = sportFragment.getMainActivity()
                if (mainActivity != null) {
                    val broadcastId = sportFragment.broadcastId
                    mainActivity.replaceFragment(
                        LoginFragment.create(destination = AuthDestination.BroadcastPlayer(broadcastId)),
                        false
                    )
                }
                // Returns Unit in the login case so both branches fit the Any result.
                Unit
            }
        }
    }
}
