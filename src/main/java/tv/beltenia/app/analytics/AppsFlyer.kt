package tv.beltenia.app.analytics

import android.app.Application
import android.content.Context
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import tv.beltenia.app.debug.DebugLog

class AppsFlyer : AppsFlyerContract {

    /**
     * Set by init; events logged before it are dropped.
     */
    private var context: Context? = null

    override fun init(application: Application) {
        context = application.applicationContext
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, application)
        AppsFlyerLib.getInstance().start(application)
    }

    override fun setUserId(userId: String) {
        AppsFlyerLib.getInstance().setCustomerUserId(userId)
    }

    override fun login() {
        logEvent(AFInAppEventType.LOGIN, emptyMap())
    }

    override fun register() {
        logEvent(AFInAppEventType.COMPLETE_REGISTRATION, emptyMap())
    }

    override fun subscription(productId: String, price: String) {
        logEvent(
            AFInAppEventType.SUBSCRIBE,
            mapOf(
                AFInAppEventParameterName.CONTENT_ID to productId,
                AFInAppEventParameterName.REVENUE to price,
                AFInAppEventParameterName.CURRENCY to CURRENCY,
            )
        )
    }

    override fun purchase(productId: String, itemType: String, name: String, orderId: String?, price: String) {
        logEvent(
            AFInAppEventType.PURCHASE,
            mapOf(
                AFInAppEventParameterName.CONTENT_ID to productId,
                AFInAppEventParameterName.CONTENT_TYPE to itemType,
                AFInAppEventParameterName.DESCRIPTION to name,
                AFInAppEventParameterName.ORDER_ID to orderId,
                AFInAppEventParameterName.REVENUE to price,
                AFInAppEventParameterName.CURRENCY to CURRENCY,
            )
        )
    }

    override fun activateCoupon() {
        logEvent("activate_coupon", emptyMap())
    }

    override fun newPushToken(context: Context, token: String) {
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, token)
    }

    /**
     * Every event is also written to DebugLog.
     */
    private fun logEvent(name: String, values: Map<String, Any?>) {
        val context = context ?: return
        AppsFlyerLib.getInstance().logEvent(context, name, values)
        DebugLog.i("ANALYTICS, AppsFlyer", "name = $name, values = $values")
    }

    private companion object {
        const val CURRENCY = "RUB"
    }
}
