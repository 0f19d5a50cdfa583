package tv.beltenia.app.analytics

import android.app.Application
import android.content.Context

/**
 * The app's conversion events, sent to AppsFlyer.
 */
interface AppsFlyerContract {

    fun init(application: Application)

    fun setUserId(userId: String)

    fun login()

    fun register()

    fun subscription(productId: String, price: String)

    fun purchase(productId: String, itemType: String, name: String, orderId: String?, price: String)

    fun activateCoupon()

    fun newPushToken(context: Context, token: String)
}
