/*
 * Holds one mutable module-wide integer counter that starts at zero.
 */
package tv.beltenia.app.settings.aboutapp

internal var versionClickCount = 0
