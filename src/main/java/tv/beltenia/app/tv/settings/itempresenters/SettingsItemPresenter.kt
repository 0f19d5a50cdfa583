package tv.beltenia.app.tv.settings.itempresenters

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter

/**
 * Shows a [SettingsItem] in a [SettingsItemView].
 */
class SettingsItemPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(SettingsItemView(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val view = viewHolder.view as SettingsItemView
        val settingsItem = item as SettingsItem
        view.binding.imageView.setImageResource(settingsItem.iconRes)
        view.binding.titleTextView.text = settingsItem.title
        view.binding.subtitleTextView.text = settingsItem.subtitle
        view.binding.subtitleTextView.visibility = if (settingsItem.subtitle == null) View.GONE else View.VISIBLE
        view.binding.superuserTextView.visibility = if (settingsItem.showSuperuserBadge) View.VISIBLE else View.GONE
        view.isIconTintEnabled = settingsItem.isIconTintEnabled
        view.showLogoutAction = settingsItem.showLogoutAction
        view.updateIconTint(view.hasFocus())
        view.updateLogoutAction(view.hasFocus())
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
