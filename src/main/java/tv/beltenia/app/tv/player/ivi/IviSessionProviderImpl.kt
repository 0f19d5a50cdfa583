package tv.beltenia.app.tv.player.ivi

import kotlinx.coroutines.CoroutineScope
import ru.valvonex.models.user.VerimatrixChallenge
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.ivi.IviVerimatrixChallengeSolver
import tv.beltenia.app.ivi.api.IviResponse

/**
 * Returns an ivi session string, registering this device's Verimatrix id on first use and reusing
 * or renewing a stored session afterwards.
 */
class IviSessionProviderImpl(
    private val appScope: CoroutineScope,
    private val preferences: PreferencesContract,
    private val api: IviApiContract,
) : IviSessionProvider {
    override suspend fun retrieveSession(serviceId: Int, password: String): String {
        var iviVerimatixId = preferences.iviVerimatixId
        // A null or empty stored id means the device never finished registration, so the full
        // challenge flow runs.
        if (iviVerimatixId.isNullOrEmpty()) {
            return register(serviceId, password)
        }
        return authorize(iviVerimatixId, serviceId, password)
    }

    private suspend fun register(serviceId: Int, password: String): String {
        // Each cast throws ClassCastException if the response holds a different variant, so any
        // unexpected reply aborts the flow.
        val registerVerimatrixId = api.registerVerimatrixId(serviceId).result as IviResponse.Token
        val verimatrixIdArg = registerVerimatrixId.token
        val verimatrixChallenge = api.getVerimatrixChallenge(serviceId, verimatrixIdArg).result as IviResponse.Challenge
        val challengeSolve = IviVerimatrixChallengeSolver.solve(
            VerimatrixChallenge().apply {
                val verimatrixChallenge = verimatrixChallenge
                count = verimatrixChallenge.count
                seed = verimatrixChallenge.seed
                sign = verimatrixChallenge.sign
                size = verimatrixChallenge.size
                valid_thru = verimatrixChallenge.validThru
                verimatrix_id = verimatrixChallenge.verimatrixId
                xored = verimatrixChallenge.xored == 1
            }
        ) ?: throw Exception("Failed to solve")
        val session = api.sendVerimatrixChallengeResult(
            serviceId,
            verimatrixIdArg,
            verimatrixChallenge.seed,
            verimatrixChallenge.size,
            verimatrixChallenge.count,
            verimatrixChallenge.xored,
            verimatrixChallenge.validThru,
            verimatrixChallenge.sign,
            challengeSolve,
            password,
        ).result as IviResponse.Session
        // Both values are stored only after the session arrives, so a failure leaves the device
        // unregistered and the next call registers again.
        preferences.iviSession = session.session
        preferences.iviVerimatixId = verimatrixIdArg
        return session.session
    }

    private suspend fun authorize(verimatrixId: String, serviceId: Int, password: String): String {
        val existingSession = preferences.iviSession
        if (existingSession != null && existingSession.isNotEmpty()) {
            // Any exception from the validity check counts as an invalid session and falls through
            // to a fresh login.
            try {
                api.isSessionValid(existingSession)
                return existingSession
            } catch (e: Exception) {
                // session not valid
            }
        }
        // Login reuses the stored Verimatrix id and overwrites the stored session, not the id.
        val session = api.login(verimatrixId, serviceId, password).result as IviResponse.Session
        preferences.iviSession = session.session
        return session.session
    }

}
