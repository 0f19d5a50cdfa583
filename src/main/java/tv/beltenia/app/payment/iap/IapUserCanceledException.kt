/*
 * Unchecked exception without message or cause, identified solely by its type when caught.
 */
package tv.beltenia.app.payment.iap

class IapUserCanceledException : RuntimeException()
