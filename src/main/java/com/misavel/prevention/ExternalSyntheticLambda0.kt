/*
 * Runs one of five unrelated deferred actions on a target object, chosen by an integer code, and
 * returns that action's result. The target must have the type its branch casts to, or invoke
 * throws ClassCastException. Both fields are fixed at construction, so each instance always runs
 * the same branch.
 */
package com.misavel.prevention

import android.media.RingtoneManager
import okhttp3.OkHttpClient
import ru.welsavia.channelone.tv1player.di.module.DiHttpModuleImpl
import ru.welsavia.channelone.tv1player.di.module.UseCasesModuleImpl
import ru.welsavia.channelone.tv1player.util.ConfigParserImpl
import tv.beltenia.app.payment.contracts.PresaleContract
import tv.beltenia.app.payment.fragments.PresaleFragment
import tv.beltenia.app.payment.presenters.PresalePresenter
import tv.beltenia.app.sport.fragments.SportBroadcastDetailsFragment
import tv.beltenia.app.tv.player.fragments.BasePlayerFragment
import tv.beltenia.app.tv.player.fragments.SerialPlayerFragment

/**
 * classId values 0 to 3 pick their own branches, and any other value, including negatives, falls
 * to the SerialPlayerFragment branch.
 */
class ExternalSyntheticLambda0(val classId: Int, val target: Any?) : () -> Any? {

    override fun invoke(): Any? {
        val obj = target
        when (classId) {
            0 -> {
                val contextHolder = (obj as RingtoneProvider).contextHolder
                // Title of the default ringtone, or null if it cannot be resolved
                val ringtone = runCatching {
                    RingtoneManager.getRingtone(
                        contextHolder.getContext(),
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                    )
                }.getOrNull()
                return ringtone?.getTitle(contextHolder.getContext())
            }
            1 -> {
                // first throws NoSuchElementException when no DiHttpModuleImpl is registered, and
                // it takes the earliest one when there are several.
                val httpModule = (obj as UseCasesModuleImpl).modules
                    .first { it is DiHttpModuleImpl } as DiHttpModuleImpl
                val client = httpModule.getProvider(OkHttpClient::class).invoke() as OkHttpClient
                return ConfigParserImpl(client)
            }
            2 -> {
                val presaleFragment = obj as PresaleFragment
                val presenter: PresaleContract.Presenter = presaleFragment.presenter
                val type = presaleFragment.type
                val id = presaleFragment.id
                (presenter as PresalePresenter).load(type, id)
                // The loading branches return Unit, not null, because they act only through side
                // effects.
                return Unit
            }
            3 -> {
                val sportBroadcastDetailsFragment = obj as SportBroadcastDetailsFragment
                sportBroadcastDetailsFragment.presenter.loadDetails(sportBroadcastDetailsFragment.broadcastId, true, false)
                return Unit
            }
            else -> {
                // For example, classId 7 lands here as well.
                val fragment: BasePlayerFragment = obj as SerialPlayerFragment
                return fragment.viewModelFactory
            }
        }
    }
}
