/*
 * Declares no members; the Iap factory takes an instance and ignores it.
 */
package tv.beltenia.app.payment

open class IapModule
