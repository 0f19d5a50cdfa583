/*
 * Sets up shared SDK state from the Application. It keeps it in instance for later lookups, sets
 * the log tag from the app name and registers the DI component. It then starts background work on
 * Dispatchers.IO for the MAC address, only when MacAddressHelper.mac is empty, and through
 * GaidProvider. init must run before anything reads instance, because a lateinit property throws
 * on early access.
 */
package ru.welsavia.channelone.tv1player

import android.annotation.SuppressLint
import android.app.Application

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.welsavia.channelone.tv1player.di.DIManager
import ru.welsavia.channelone.tv1player.di.component.AppComponent
import ru.welsavia.channelone.tv1player.di.component.ValvoroDIAppComponent
import ru.welsavia.channelone.tv1player.util.GaidProvider
import ru.welsavia.channelone.tv1player.util.GaidProviderInitGaidClosure
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.MacAddressHelper
import ru.welsavia.channelone.tv1player.util.MacAddressHelperSetupMacAddressStringClosure
import ru.welsavia.channelone.tv1player.util.PreferencesManager

import tv.beltenia.app.R

@SuppressLint("StaticFieldLeak")
object ValvoroSDK {

    lateinit var instance: Application

    @JvmStatic
    fun init(applicationContext: Application) {
        instance = applicationContext
        Loggi.setTag(applicationContext.getString(R.string.app_name))
        DIManager.setComponent(AppComponent::class.java, ValvoroDIAppComponent())

        if (MacAddressHelper.mac.isEmpty()) {
            CoroutineScope(Dispatchers.IO).launch(block = MacAddressHelperSetupMacAddressStringClosure())
        }
        GaidProvider.launch(Dispatchers.IO, block = GaidProviderInitGaidClosure(applicationContext))
        // The MAC-address coroutine is not awaited, so it may still be running here.
        PreferencesManager.init(applicationContext)
    }
}
