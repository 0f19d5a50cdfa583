// Stand-in for the VK Android SDK (com.vk:android-sdk-core, not served): the token read from the
// sign-in page's answer.
package com.vk.api.sdk.auth

class VKAccessToken(params: Map<String, String>) {
    val accessToken: String = params["access_token"] ?: throw IllegalArgumentException("No access_token")
    val userId: String? = params["user_id"]
    val email: String? = params["email"]
}
