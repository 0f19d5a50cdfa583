/*
 * A Leanback Action with fixed id 0 and a label, carrying an optional deeplink.
 */
package tv.beltenia.app.tv.payment.models

import androidx.leanback.widget.Action

class ActionWatch(label: String, val deeplink: String?) : Action(0, label)
