/*
 * A memberless singleton whose identity alone serves as a marker value.
 */
package tv.beltenia.app.serials.adapters

object RadioPlayingChangedPayload
