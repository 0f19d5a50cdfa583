package ru.rustore.sdk.billingclient

import android.content.Context
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState
import ru.rustore.sdk.billingclient.utils.pub.checkPurchasesAvailability
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.feature.model.FeatureAvailabilityResult
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.standin.RuStoreStandIn

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class RuStoreBillingStandInTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val worker = Executors.newSingleThreadExecutor()
    private lateinit var client: RuStoreBillingClient

    @Before
    fun setUp() {
        RuStoreStandIn.reset()
        client = RuStoreBillingClientFactory.create(context, "test-app", "testscheme")
    }

    @After
    fun tearDown() {
        worker.shutdownNow()
        RuStoreStandIn.reset()
    }

    /** Task.await() refuses the main thread, which is the test thread under Robolectric. */
    private fun <T> Task<T>.awaitOffMain(): T = worker.submit<T> { await() }.get()

    private fun <T> Task<T>.failureOffMain(): Throwable? =
        worker.submit<Throwable?> { runCatching { await() }.exceptionOrNull() }.get()

    @Test
    fun purchasesFromTheStoreStandInComeBackUnpaid() {
        assertTrue(client.purchases.getPurchases().awaitOffMain().isEmpty())

        client.purchases.purchaseProduct("premium", "order-1", 1, "payload").awaitOffMain()

        val purchases = client.purchases.getPurchases().awaitOffMain()
        assertEquals(1, purchases.size)
        assertEquals("premium", purchases[0].productId)
        assertEquals(PurchaseState.INVOICE_CREATED, purchases[0].purchaseState)
    }

    @Test
    fun aPurchaseFlowStartedAgainstTheStandInEndsAsNotPaid() {
        val result = client.purchases.purchaseProduct("premium", "order-2", 1, null).awaitOffMain()

        assertTrue(result is PaymentResult.Failure)
        val purchaseId = (result as PaymentResult.Failure).purchaseId!!
        // An unpaid purchase cannot be confirmed, but can be deleted.
        assertTrue(client.purchases.confirmPurchase(purchaseId).failureOffMain() != null)
        client.purchases.deletePurchase(purchaseId).awaitOffMain()
        assertTrue(client.purchases.getPurchases().awaitOffMain().isEmpty())
    }

    @Test
    fun onlyATestCallMakesAPurchasePaidAndThenItCanBeConfirmed() {
        client.purchases.purchaseProduct("premium", "order-3", 1, null).awaitOffMain()
        val created = client.purchases.getPurchases().awaitOffMain().single()
        RuStoreStandIn.setPurchase("test-app", created.copy(purchaseState = PurchaseState.PAID))

        client.purchases.confirmPurchase(created.purchaseId!!).awaitOffMain()

        assertEquals(PurchaseState.CONFIRMED, client.purchases.getPurchases().awaitOffMain().single().purchaseState)
        // A confirmed purchase is no longer deletable.
        assertTrue(client.purchases.deletePurchase(created.purchaseId!!).failureOffMain() != null)
    }

    @Test
    fun purchasesAreUnavailableWithoutTheStoreApp() {
        val availability = RuStoreBillingClient.checkPurchasesAvailability(context).awaitOffMain()

        assertTrue(availability is FeatureAvailabilityResult.Unavailable)
        assertTrue((availability as FeatureAvailabilityResult.Unavailable).cause is RuStoreNotInstalledException)
    }
}
