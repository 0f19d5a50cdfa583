// Stand-in for the VK Android SDK (com.vk:android-sdk-core, not served): the sign-in page activity.
// There is no VK sign-in here, so it closes at once as cancelled.
package com.vk.api.sdk.ui

import android.app.Activity
import android.os.Bundle

class VKWebViewAuthActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
