/*
 * Header item whose title is given as a plain string.
 */
package tv.beltenia.app.base.items

class StringHeaderPM(val title: String) : HeaderPM()
