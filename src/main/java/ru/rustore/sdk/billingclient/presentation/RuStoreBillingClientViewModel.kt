/*
 * Runs the purchase-availability check for the activity and publishes its progress through
 * LiveData. The check starts on creation on the view model scope. The interactor runs on the IO
 * dispatcher, and the state goes from Loading to PurchaseAvailability carrying the result. The
 * application id must be in the saved state under APPLICATION_ID_KEY.
 */
package ru.rustore.sdk.billingclient.presentation

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.rustore.sdk.billingclient.data.PayTokenProvider
import ru.rustore.sdk.billingclient.domain.IsPurchasesAvailableInteractor
import ru.rustore.sdk.billingclient.presentation.state.RuStoreBillingClientState
import ru.rustore.sdk.billingclient.utils.getString
import ru.rustore.sdk.core.user.UserProfileProvider

internal class RuStoreBillingClientViewModel(
    app: Application,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(app) {

    /**
     * requireNotNull throws IllegalArgumentException when the key is missing, so the view model
     * cannot be built without it.
     */
    private val applicationId: String =
        requireNotNull(savedStateHandle.getString("APPLICATION_ID_KEY"))

    private val isPurchasesAvailableInteractor =
        IsPurchasesAvailableInteractor(
            payTokenProvider = PayTokenProvider(),
            userProfileProvider = UserProfileProvider(),
            context = app,
            applicationId = applicationId
        )

    private val _viewState = MutableLiveData<RuStoreBillingClientState>(RuStoreBillingClientState.Loading)
    val viewState: LiveData<RuStoreBillingClientState>
        get() = _viewState

    /**
     * The check runs once per view model instance, so an activity that reuses this view model gets
     * the stored result instead of a new check.
     */
    init {
        checkPurchaseAvailability()
    }

    private fun checkPurchaseAvailability() {
        viewModelScope.launch {
            // Setting value must happen on the main thread. viewModelScope runs on the main
            // dispatcher, and only the interactor call moves to IO.
            _viewState.value = RuStoreBillingClientState.Loading
            val availability = withContext(Dispatchers.IO) {
                isPurchasesAvailableInteractor.invoke()
            }
            _viewState.value = RuStoreBillingClientState.PurchaseAvailability(availability = availability)
        }
    }
}
