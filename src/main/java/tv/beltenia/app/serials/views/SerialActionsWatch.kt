/*
 * Starts a serial from a poster by choosing the details, login, purchase or player screen. The
 * choice depends on the resume episode, authorization, episode availability and the purchase
 * feature toggle. Each screen has a phone variant opened on MainActivity and a TV variant opened
 * on TvMainActivity, and any other activity type leaves the screen unchanged. Errors other than
 * cancellation are logged and shown as a short toast.
 */
package tv.beltenia.app.serials.views

import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import java.util.concurrent.CancellationException

import timber.log.Timber

import tv.beltenia.app.R
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.payment.fragments.PresaleFragment
import tv.beltenia.app.player.fragments.SerialPlayerFragment
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.serials.fragments.SerialDetailsFragment
import tv.beltenia.app.tv.auth.fragments.TvAuthDestination
import tv.beltenia.app.tv.auth.fragments.TvLoginFragment
import tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment as TvSerialDetailsFragment
import tv.beltenia.app.tv.payment.fragments.PresaleFragment as TvPresaleFragment
import tv.beltenia.app.tv.player.fragments.SerialPlayerFragment as TvSerialPlayerFragment

/**
 * The checks run in order: missing episode, then authorization, then availability or purchase. A
 * signed-out user with a resume episode therefore reaches login before any availability check.
 */
internal suspend fun SerialActions.watch(
    serialId: String,
    activity: FragmentActivity,
    parent: View,
) {
    try {
        // load serial details
        val details = detailsRepository.load(
            serialId,
            false
        )
        // get episode to resume
        val episode = details.getResumeEpisode(null)
        // open details in case of missing episode
        when {
            // With no episode to resume there is nothing to play or sign in for, so the details
            // screen opens.
            episode == null -> {
                showOpenDetails(
                    activity,
                    serialId
                )
            }
            // no authorization - open login
            !authManager.isAuthorized() -> {
                // The episode id becomes the login destination, so sign-in leads to that episode's
                // player.
                showOpenLogin(
                    activity,
                    serialId,
                    episode.id
                )
            }
            // episode available or purchase enabled
            details.isEpisodeAvailable(episode) || featuresManager.featureToggles.purchase -> {
                // This branch also admits unavailable episodes when purchase is enabled, so
                // availability is checked again to choose between screens. For example, an
                // unavailable episode with purchase on opens presale, and an available one opens
                // the player.
                if (!details.isEpisodeAvailable(episode)) {
                    // open purchase form
                    if (activity is MainActivity) {
                        activity.replaceFragment(
                            PresaleFragment.create(
                                3,
                                serialId
                            ),
                            false
                        )
                    } else if (activity is TvMainActivity) {
                        activity.replaceFragment(
                            TvPresaleFragment.create(
                                3,
                                serialId
                            )
                        )
                    }
                } else {
                    // open resume episode in player
                    if (activity is MainActivity) {
                        // On phone the player opens through showPlayerFragment, while TV uses a
                        // plain fragment replace.
                        activity.showPlayerFragment(
                            SerialPlayerFragment.create(
                                serialId,
                                episode.id
                            )
                        )
                    } else if (activity is TvMainActivity) {
                        activity.replaceFragment(
                            TvSerialPlayerFragment.create(
                                serialId,
                                episode.id
                            )
                        )
                    }
                }
            }
            else -> {
                // open details page in fallback
                showOpenDetails(
                    activity,
                    serialId
                )
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so that a cancelled coroutine shows no failure toast.
        throw e
    } catch (e: Exception) {
        Timber.w(
            e,
            "Unable to start serial from poster"
        )
        // Unlike toggleDesired, this shows the toast without checking whether parent is still
        // attached.
        Toast.makeText(
            parent.context,
            R.string.data_loading_failed,
            Toast.LENGTH_SHORT
        ).show()
    }
}

/**
 * Opens the serial's details screen of whichever app hosts the activity.
 */
internal fun showOpenDetails(activity: FragmentActivity, serialId: String) {
    // Activities of neither type are ignored.
    if (activity is MainActivity) {
        activity.replaceFragment(SerialDetailsFragment.create(serialId))
    } else if (activity is TvMainActivity) {
        activity.replaceFragment(TvSerialDetailsFragment.create(serialId))
    }
}

/**
 * Opens login with the episode as the destination after sign-in.
 */
internal fun showOpenLogin(activity: FragmentActivity, serialId: String, episodeId: String) {
    if (activity is MainActivity) {
        activity.replaceFragment(
            LoginFragment.create(destination = AuthDestination.SerialPlayer(serialId, episodeId)),
            animated = false,
        )
    } else if (activity is TvMainActivity) {
        activity.replaceFragment(
            TvLoginFragment.create(destination = TvAuthDestination.SerialPlayer(serialId, episodeId)),
        )
    }
}
