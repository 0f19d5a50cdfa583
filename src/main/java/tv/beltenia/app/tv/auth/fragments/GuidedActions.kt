package tv.beltenia.app.tv.auth.fragments

import android.text.InputType
import androidx.leanback.widget.GuidedAction

/**
 * Builds a [GuidedAction] from named values, the way the sign-in steps list their actions.
 */
fun GuidedAction(
    id: Long,
    title: String,
    editable: Boolean = false,
    descriptionEditable: Boolean = false,
    descriptionInputType: Int = InputType.TYPE_CLASS_TEXT,
    descriptionEditInputType: Int = InputType.TYPE_CLASS_TEXT,
): GuidedAction = GuidedAction.Builder(null)
    .id(id)
    .title(title)
    .editable(editable)
    .descriptionEditable(descriptionEditable)
    .descriptionInputType(descriptionInputType)
    .descriptionEditInputType(descriptionEditInputType)
    .build()
