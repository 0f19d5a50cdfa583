/*
 * Unchecked exception with no message or cause; callers recognize it by type.
 */
package tv.beltenia.app.payment.iap

class IapItemAlreadyOwnedException : RuntimeException()
