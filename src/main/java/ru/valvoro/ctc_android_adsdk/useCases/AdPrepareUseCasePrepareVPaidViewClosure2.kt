/*
 * Suspend function object that creates a VPaidView on the use case's context, prepares it with the
 * held model, settings and request number, then returns it.
 */
package ru.valvoro.ctc_android_adsdk.useCases

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.ctc_android_adsdk.view.VPaidView
import ru.valvoro.models.VPaidModel

class AdPrepareUseCasePrepareVPaidViewClosure2(
    private val useCase: AdPrepareUseCase,
    private val vpaidModel: VPaidModel
) : suspend (CoroutineScope) -> VPaidView {
    override suspend fun invoke(scope: CoroutineScope): VPaidView {
        val view = VPaidView(useCase.context)
        view.prepare(vpaidModel, useCase.settings, useCase.requestNum)
        return view
    }
}
