package tv.beltenia.app.ivi

import ru.valvonex.models.user.VerimatrixChallenge

/**
 * Stand-in for the catalogue partner's device-registration challenge solver (part of its sign-in
 * service), which is not available to this build. It never solves a challenge: the caller then
 * fails the registration, as it does for any unsolved challenge.
 */
object IviVerimatrixChallengeSolver {

    @Suppress("UNUSED_PARAMETER")
    fun solve(challenge: VerimatrixChallenge): String? = null
}
