/*
 * Unchecked exception that carries only a caller-supplied message and no cause.
 */
package tv.beltenia.app.payment.iap

class IapException(message: String) : RuntimeException(message)
