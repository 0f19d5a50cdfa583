/*
 * Suspend function object that creates a VASTVideoView on the use case's context, prepares it with
 * the held VAST model, settings and request number, then returns it.
 */
package ru.valvoro.ctc_android_adsdk.useCases

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.ctc_android_adsdk.view.VASTVideoView
import ru.valvoro.models.VastVideoModel

class AdPrepareUseCasePrepareVideoViewClosure2(
    private val useCase: AdPrepareUseCase,
    private val model: VastVideoModel
) : suspend (CoroutineScope) -> VASTVideoView {
    override suspend fun invoke(scope: CoroutineScope): VASTVideoView {
        val view = VASTVideoView(useCase.context)
        view.prepare(model, useCase.settings, useCase.requestNum)
        return view
    }
}
