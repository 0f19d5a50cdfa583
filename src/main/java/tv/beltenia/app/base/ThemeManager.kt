/*
 * Pairs the stored preferences with two index-aligned arrays that map a theme position to an
 * AppCompat night mode and its label resource, so position 0 is -1 with theme_default.
 */
package tv.beltenia.app.base

import androidx.appcompat.app.AppCompatDelegate
import tv.beltenia.app.R

class ThemeManager(
    val preferences: PreferencesContract
) {

    val themes = arrayOf(
        -1,
        AppCompatDelegate.MODE_NIGHT_NO,
        AppCompatDelegate.MODE_NIGHT_YES
    )
    val themeNames = arrayOf(R.string.theme_default, R.string.theme_light, R.string.theme_dark)

}
