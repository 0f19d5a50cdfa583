/*
 * Suspend function object that creates an MraidView on the use case's context, prepares it with
 * the held MRAID data and request number, and returns it.
 */
package ru.valvoro.ctc_android_adsdk.useCases

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.ctc_android_adsdk.adSettings.MraidSettings
import ru.valvoro.ctc_android_adsdk.mraid.MraidData
import ru.valvoro.ctc_android_adsdk.mraid.MraidView

class AdPrepareUseCasePrepareMraidViewClosure2(
    private val useCase: AdPrepareUseCase,
    private val mraidData: MraidData
) : suspend (CoroutineScope) -> MraidView {
    override suspend fun invoke(scope: CoroutineScope): MraidView {
        val view = MraidView(useCase.context)
        // The cast throws ClassCastException unless settings is an MraidSettings.
        view.prepare(mraidData, useCase.settings as MraidSettings, useCase.requestNum)
        return view
    }
}
