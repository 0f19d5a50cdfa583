// Stand-in for the VK Android SDK (com.vk:android-sdk-core, not served).
package com.vk.api.sdk.auth

import com.vk.api.sdk.exceptions.VKAuthException

sealed class VKAuthenticationResult {
    class Success(val token: VKAccessToken) : VKAuthenticationResult()
    class Failed(val exception: VKAuthException) : VKAuthenticationResult()
}
