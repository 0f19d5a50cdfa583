/*
 * Declares an empty marker interface with no members or behavior.
 */
package tv.beltenia.app.base.adapters

interface BaseItem
