/*
 * Picks one of four actions by `$r8$classId` and applies it to `f$0`. Id 0 assembles a
 * DeviceDataCollector from eight container services, and id 1 returns a FrequencyDbHelper memoized
 * on a DbModuleImpl. Id 2 reloads a ContractDetailsFragment's contract, and other ids refresh a
 * SportBroadcastDetailsFragment's primary action. Only id 1 writes state, namely the cached helper
 * field on the module.
 */
package com.misavel.prevention

import android.content.Context
import ru.welsavia.channelone.tv1player.db.FrequencyDbHelper
import ru.welsavia.channelone.tv1player.di.module.AppModuleImpl
import ru.welsavia.channelone.tv1player.di.module.DbModuleImpl
import tv.beltenia.app.satellite.fragments.ContractDetailsFragment
import tv.beltenia.app.sport.fragments.SportBroadcastDetailsFragment

class R4ExternalSyntheticLambda54(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any
) : () -> Any? {
    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val container = `f$0` as ServiceContainer
                // Dependencies are fetched into locals in one order and passed in the
                // constructor's order: the decoder is fetched first but passed sixth, so keep the
                // call aligned with the constructor.
                val base64Decoder = (container.base64DecoderLazy as Lazy<*>).value as Base64Decoder
                val eventsManager = container.eventsManager()
                val configManager = container.configManager()
                val eventsCounterManager = container.eventsCounterManager()
                val deviceIdentifier = container.deviceIdentifier()
                val currentTime = container.currentTimeProvider()
                val hardwareInfo = (container.hardwareInfoLazy as Lazy<*>).value as HardwareInfoProvider
                val eventCommonParametersManager = container.eventCommonParametersManager()
                DeviceDataCollector(
                    eventsManager,
                    configManager,
                    eventsCounterManager,
                    deviceIdentifier,
                    currentTime,
                    base64Decoder,
                    hardwareInfo,
                    eventCommonParametersManager
                )
            }
            1 -> {
                val impl = `f$0` as DbModuleImpl
                // Created once from the app module's context and cached on the module
                var frequencyDbHelper = impl.cached_ru_welsavia_channelone_tv1player_db_FrequencyDbHelper
                // A null field means first use, and any non-null value is returned unchanged on
                // later calls.
                if (frequencyDbHelper == null) {
                    // The search runs over the DbModuleImpl's own modules list, not a component's;
                    // first throws NoSuchElementException when no AppModuleImpl is present.
                    val module = impl.modules.first { it is AppModuleImpl } as AppModuleImpl
                    val context = module.getProvider(Context::class).invoke() as Context
                    frequencyDbHelper = FrequencyDbHelper(context)
                    impl.cached_ru_welsavia_channelone_tv1player_db_FrequencyDbHelper = frequencyDbHelper
                }
                frequencyDbHelper
            }
            2 -> {
                val fragment = `f$0` as ContractDetailsFragment
                // Reloads by the fragment's contractNumber with the flag passed as true, and the
                // branch returns Unit whatever load produces.
                fragment.presenter.load(fragment.contractNumber, true)
                Unit
            }
            else -> {
                val fragment = `f$0` as SportBroadcastDetailsFragment
                // When currentDetails is null the setup is skipped and the branch just returns
                // Unit.
                fragment.currentDetails?.let { fragment.setupPrimaryAction(it) }
                Unit
            }
        }
    }
}
