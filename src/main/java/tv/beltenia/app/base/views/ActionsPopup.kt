package tv.beltenia.app.base.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.getSelectableItemBackgroundDrawable

/**
 * A drop-down list of actions shown under the parent view as soon as it is created; choosing an
 * action runs it and closes the popup.
 */
class ActionsPopup(
    parent: View,
    actions: List<Action>,
) : PopupWindow(parent.context) {

    data class Action(
        @StringRes val titleRes: Int,
        @DrawableRes val iconRes: Int? = null,
        val onClick: () -> Unit,
    )

    init {
        val context = parent.context
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(context.resolveColor(android.R.attr.colorBackground)))
        elevation = context.dip(8).toFloat()

        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, context.dip(8), 0, context.dip(8))
        }
        actions.forEach { action ->
            TextView(context).apply {
                setText(action.titleRes)
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                minHeight = context.dip(48)
                setPadding(context.dip(16), 0, context.dip(16), 0)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                background = context.getSelectableItemBackgroundDrawable()
                action.iconRes?.let {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0)
                    compoundDrawablePadding = context.dip(16)
                }
                setOnClickListener {
                    action.onClick()
                    dismiss()
                }
                layout.addView(this, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WRAP_CONTENT))
            }
        }
        contentView = layout
        width = WRAP_CONTENT
        height = WRAP_CONTENT

        showAsDropDown(parent)
    }

    private fun Context.resolveColor(attr: Int): Int {
        val value = TypedValue()
        theme.resolveAttribute(attr, value, true)
        return value.data
    }
}
