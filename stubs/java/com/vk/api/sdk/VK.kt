// Stand-in for the VK Android SDK (com.vk:android-sdk-core, not served): only what the app calls.
// No VK app is configured here, so the app id is 0 and a VK sign-in is refused.
package com.vk.api.sdk

import android.content.Context

object VK {

    class Config

    fun getConfig(): Config = Config()

    /**
     * The app id from the "com_vk_sdk_AppId" integer resource; 0 when there is none.
     */
    fun getAppId(context: Context): Int {
        val id = context.resources.getIdentifier("com_vk_sdk_AppId", "integer", context.packageName)
        return if (id == 0) 0 else context.resources.getInteger(id)
    }
}
