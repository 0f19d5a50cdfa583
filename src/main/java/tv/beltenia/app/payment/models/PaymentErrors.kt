package tv.beltenia.app.payment.models

/**
 * Kinds of payment failure; the payment view picks its message by kind. The presenters' step
 * names below name the same kinds.
 */
enum class PaymentErrors {
    CANCEL,
    INITIALIZING,
    PURCHASING,
    PURCHASE_FAILED,
    REQ_APP_UPDATE,
    VERIFY,
    USER_CANCELED,
    CONSUME,
    ACTIVITY_INIT;

    companion object {
        val INITIALIZE_PURCHASE_FAILED = INITIALIZING
        val START_PURCHASE_FAILED = PURCHASING
        val GET_PURCHASE_FROM_INVENTORY_FAILED = VERIFY
        val VERIFY_PURCHASE_FAILED = VERIFY
        val VERIFY_PURCHASE_FAILED_WRONG_ACCOUNT = VERIFY
        val CONSUME_PURCHASE_FAILED = CONSUME
        val CANCEL_PURCHASE_FAILED = CANCEL
        val ACTIVITY_NOT_FOUND = ACTIVITY_INIT
    }
}
