/*
 * Guided-action stylist that adds one behavior, only when VendorUtils.isNAGDevice() returns true.
 * When an action's editable description gains focus, its cursor moves to the end of the text.
 */
package tv.beltenia.app.tv.base.utils

import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import tv.beltenia.app.base.utils.VendorUtils

open class FixedGuidedActionsStylist : GuidedActionsStylist() {
    // region Overridden Methods GuidedActionsStylist
    override fun onBindViewHolder(vh: GuidedActionsStylist.ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)
        if (VendorUtils.isNAGDevice()) {
            vh.editableDescriptionView.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    // Posting defers the selection until after focus handling finishes. Null text
                    // gives position 0.
                    view.post {
                        vh.editableDescriptionView.setSelection(vh.editableDescriptionView.text?.length ?: 0)
                    }
                }
            }
        }
    }
    // endregion

}
