/*
 * Runs one of two actions picked by classId: calling a stored callback, or finding a
 * ContactSupportFragment's first action description field.
 */
package tv.beltenia.app.pin

import android.widget.EditText
import tv.beltenia.app.R
import tv.beltenia.app.tv.settings.fragments.ContactSupportFragment

class PinDialogsManagerLambda7(val classId: Int, val target: Any) : () -> Any? {
  override fun invoke() : Any?  {
    when (classId) {
      // Returns Unit so both branches fit the Any? result type.
      0 -> { (target as () -> Unit).invoke(); return Unit }
      else -> { return (target as ContactSupportFragment).getActionItemView(0)?.findViewById<EditText>(R.id.guidedactions_item_description)  }
    }
  }

}
