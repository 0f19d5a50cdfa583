/*
 * Runs one of three actions on target, picked by classId: calling a callback, reloading the
 * fragment's telecasts for its channel and date, or finding the second action description field.
 */
package tv.beltenia.app.pin

import android.widget.EditText
import tv.beltenia.app.R
import tv.beltenia.app.channels.fragments.TelecastsFragment
import tv.beltenia.app.tv.settings.fragments.ContactSupportFragment

class PinDialogsManagerLambda8(val classId: Int, val target: Any) : () -> Any? {
  override fun invoke() : Any?  {
    when (classId) {
      0 -> { (target as () -> Unit).invoke(); return Unit }
      // Any other classId falls to the else branch.
      1 -> { (target as TelecastsFragment).presenter.load(target.channel.id,target.date, true); return Unit  }
      else -> { return (target as ContactSupportFragment).getActionItemView(1)?.findViewById<EditText>(R.id.guidedactions_item_description)  }
    }
  }

}
