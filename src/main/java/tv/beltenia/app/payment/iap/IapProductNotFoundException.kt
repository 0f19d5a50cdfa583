/*
 * Message-less unchecked exception, so handlers can distinguish it only by its class.
 */
package tv.beltenia.app.payment.iap

class IapProductNotFoundException : RuntimeException()
