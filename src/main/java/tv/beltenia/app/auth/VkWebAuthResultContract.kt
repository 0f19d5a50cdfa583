/*
 * Builds the launch intent for the VK SDK's web-view login and turns its result into a VK
 * authentication result. createIntent packs the app id, the requested scope names and a redirect
 * URL into a bundle for the SDK activity. parseResult reads the returned token query string and
 * yields Success only for a clean OK result. Every other outcome becomes Failed, carrying the best
 * available error code and message.
 */
package tv.beltenia.app.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.auth.VKAuthenticationResult
import com.vk.api.sdk.auth.VKScope
import com.vk.api.sdk.exceptions.VKAuthException
import com.vk.api.sdk.ui.VKWebViewAuthActivity
import com.vk.api.sdk.utils.VKUtils

class VkWebAuthResultContract : ActivityResultContract<Collection<VKScope>, VKAuthenticationResult>() {

    override fun createIntent(context: Context, input: Collection<VKScope>): Intent {
        val config = VK.getConfig()
        val appId = VK.getAppId(context)
        // Throws IllegalStateException when no app id is configured, before any intent is built.
        check(appId != 0) { "AppId is empty! Find out how to get your appId at https://vk.com/dev/access_token" }
        // Copying into a HashSet drops duplicate scopes; their order is not kept.
        val scopes: Set<VKScope> = HashSet(input)
        val intent = Intent(context, VKWebViewAuthActivity::class.java)
        val vkAuthParams = Bundle()
        vkAuthParams.putInt("vk_app_id", appId)
        vkAuthParams.putStringArrayList("vk_app_scope", ArrayList(scopes.map { scope -> scope.name }))
        vkAuthParams.putString("vk_app_redirect_url", "https://oauth.vk.com/blank.html")
        return intent.putExtra("vk_auth_params", vkAuthParams)
    }

    /**
     * Success needs an OK code, parsed token data and no "error" key; a token constructor
     * exception becomes Failed with code 0.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): VKAuthenticationResult {
        val tokenData = VKUtils.explodeQueryString(
            intent?.getStringExtra("extra-token-data")
        )
        var exceptionCode = 0
        val exceptionMessage: String
        if (resultCode == Activity.RESULT_OK && tokenData != null && !tokenData.containsKey("error")) {
            return try {
                val token = VKAccessToken(tokenData)
                VKAuthenticationResult.Success(token)
            } catch (e: Exception) {
                val message = "Auth failed due to exception: ${e.message}"
                val ae = VKAuthException(0, message)
                VKAuthenticationResult.Failed(ae)
            }
        }
        if (intent != null && intent.extras != null) {
            // getInt returns 0 when the extra is absent, so the code stays 0.
            exceptionCode = intent.extras!!.getInt("vw_login_error")
        }
        val errorMessage = intent?.extras?.getString("error")
        // Message priority is the "error" extra, then "error" in the token data, then "cancel",
        // then a generic text; e.g. backing out with no data gives "...activity code = 0".
        exceptionMessage = errorMessage ?: (tokenData?.get("error")
            ?: (tokenData?.get("cancel") ?: "Authentication cancelled with activity code = $resultCode"))
        val ae = VKAuthException(exceptionCode, exceptionMessage)
        return VKAuthenticationResult.Failed(ae)
    }
}
