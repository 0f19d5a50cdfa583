// Stand-in for the VK Android SDK (com.vk:android-sdk-core, not served).
package com.vk.api.sdk.exceptions

class VKAuthException(val webViewError: Int = 0, val authError: String? = null) : Exception(authError)
