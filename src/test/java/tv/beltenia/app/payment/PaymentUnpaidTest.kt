package tv.beltenia.app.payment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beltenia.app.App
import tv.beltenia.app.BackendApp
import tv.beltenia.app.R
import tv.beltenia.app.ViewRecorder
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.main.fragments.MainFragment
import tv.beltenia.app.payment.contracts.SubscriptionsContract
import tv.beltenia.app.payment.fragments.PresaleFragment
import tv.beltenia.app.payment.models.PurchasedSubscription
import tv.beltenia.app.payment.models.Subscription
import tv.beltenia.app.payment.presenters.PaymentPresenter
import tv.beltenia.app.payment.presenters.SubscriptionsPresenter
import tv.beltenia.app.player.contracts.ChannelsPlayerContract
import tv.beltenia.app.player.models.ChannelContentExtra
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.Media
import tv.beltenia.app.player.presenters.ChannelsPlayerPresenter
import tv.beltenia.app.tv.TvScreens
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.tv.payment.fragments.SitePaymentFragment

/**
 * Nothing can be bought here: buying from a presale goes to the site and leaves the payment unpaid;
 * a signed-in user owns no subscription and gets no paid stream.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class PaymentUnpaidTest {

    @Before
    fun signIn() = runBlocking {
        val component = App.component
        val response = component.getAuthApi().login("test@example.com", "secret123", component.provideIdsManager().appId, "android")
        component.provideAuthManager().processTokenResponse(response)
        assertTrue(component.provideAuthManager().isAuthorized())
    }

    @Test
    fun presaleBuysThroughTheSiteAndThePaymentStaysUnpaid() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // A signed-in user taps a channel they do not own; the channel screens open its presale so.
        activity.replaceFragment(PresaleFragment.create(1, "104"))
        settle()
        val presale = activity.supportFragmentManager.findFragmentById(R.id.mainContainer) as PresaleFragment
        val offers = presale.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(offers.childCount > 0)

        offers.getChildAt(0).findViewById<View>(R.id.buyButton).performClick()
        settle()
        // The payment is started on the server and paid on the site, in the browser.
        val site = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, site.action)
        val paymentId = site.data!!.lastPathSegment!!
        val api = App.component.viewModelFactory().create(PaymentPresenter::class.java).api
        val token = runBlocking { App.component.provideAuthManager().getToken(false) }
        assertFalse(runBlocking { api.isPaymentApproved(token, paymentId) })

        // Back from the site, the user closes the presale and is where they started.
        val toolbar = presale.requireView().findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        settle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.mainContainer) is MainFragment)
    }

    @Test
    fun signingInFromThePresaleComesBackToIt() {
        App.component.provideAuthManager().logout()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // A signed-out user taps a channel they do not own; the presale asks for the sign-in first.
        activity.replaceFragment(PresaleFragment.create(1, "104"))
        settle()
        fun screen() = activity.supportFragmentManager.findFragmentById(R.id.mainContainer)!!.requireView()
        screen().findViewById<EditText>(R.id.usernameEditText).setText("test@example.com")
        screen().findViewById<View>(R.id.loginButton).performClick()
        settle()
        screen().findViewById<EditText>(R.id.passwordEditText).setText("secret123")
        screen().findViewById<View>(R.id.loginButton).performClick()
        settle()
        // Signed in, the user is back on the presale with its offers to buy.
        val presale = activity.supportFragmentManager.findFragmentById(R.id.mainContainer) as PresaleFragment
        assertTrue(presale.requireView().findViewById<RecyclerView>(R.id.recyclerView).childCount > 0)
    }

    @Test
    @Config(qualifiers = "television")
    fun tvPresaleShowsTheSitePaymentQrThatStaysUnpaid() {
        val activity = Robolectric.buildActivity(TvMainActivity::class.java).setup().get()
        settle()
        // A paid broadcast's buy action opens its presale so.
        activity.replaceFragment(tv.beltenia.app.tv.payment.fragments.PresaleFragment.create(2, "b4"))
        settle()
        val presale = activity.supportFragmentManager.findFragmentById(android.R.id.content) as tv.beltenia.app.tv.payment.fragments.PresaleFragment
        TvScreens.click(presale.guidedActionsStylist.actionsGridView, "Спорт Премиум")
        TvScreens.settle(30, stepMs = 1000) // the payment is checked every 10 s
        val site = activity.supportFragmentManager.findFragmentById(android.R.id.content) as SitePaymentFragment
        assertTrue(site.requireView().findViewById<ImageView>(R.id.qrImageView).drawable != null)
    }

    private fun settle() = repeat(30) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun subscriptionsAnswerNotPurchased() {
        val presenter = App.component.viewModelFactory().create(SubscriptionsPresenter::class.java)
        val view = ViewRecorder(SubscriptionsContract.View::class.java)
        presenter.attachView(view.view)
        presenter.load(false)
        val args = view.await("showContent")
        @Suppress("UNCHECKED_CAST")
        val packages = args[0] as List<Subscription.Package>
        assertTrue(packages.flatMap { it.subscriptions }.isNotEmpty())
        assertTrue(packages.flatMap { it.subscriptions }.all { it.purchasedInfo == null })
        assertTrue((args[1] as List<PurchasedSubscription>).isEmpty())
    }

    @Test
    fun aPaidChannelGivesNoPaidStream() {
        val paid = App.component.channelsRepository().let { runBlocking { it.load("all", false) } }
            .channels.first { it.id == "104" }
        val player = App.component.viewModelFactory().create(ChannelsPlayerPresenter::class.java)
        val view = ViewRecorder(ChannelsPlayerContract.View::class.java)
        player.attachView(view.view)
        player.loadStream(Content(paid.id, paid.name, extra = ChannelContentExtra(paid, 0)))
        view.await("showContent")
        val names = view.calls.map { it.first }
        val media = view.calls.filter { it.first == "setMedia" }.map { it.second[0] as Media }
        assertFalse(media.any { it.stream.url.contains("/hls/live/") })
        // Either the free promo of the channel plays, marked as promo, or the not-purchased error shows.
        val promo = view.calls.any { it.first == "setPromoStream" && it.second[0] == paid.id }
        assertTrue(names.toString(), promo || "showNotPurchasedError" in names || "showPromoStreamConsumedError" in names)
        if (promo) assertEquals(1, media.count { it.stream.url.contains("/hls/promo/") })
    }
}
