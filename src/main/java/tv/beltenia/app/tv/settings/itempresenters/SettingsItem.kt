/*
 * Immutable description of one settings row: icon with optional tint color, title, optional
 * subtitle, and flags for the superuser badge, icon tinting and logout action.
 */
package tv.beltenia.app.tv.settings.itempresenters

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class SettingsItem(
    val id: String,
    @DrawableRes val iconRes: Int,
    val title: String,
    val subtitle: String? = null,
    val showSuperuserBadge: Boolean = false,
    @param:ColorRes val tintColorRes: Int? = null,
    val isIconTintEnabled: Boolean = true,
    val showLogoutAction: Boolean = false
)
