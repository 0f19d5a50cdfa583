/*
 * Declares BroadcastsModule, a class with no members or body.
 */
package tv.beltenia.app.sport

class BroadcastsModule
