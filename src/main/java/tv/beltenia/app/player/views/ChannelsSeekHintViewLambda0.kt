package tv.beltenia.app.player.views

import android.view.View
import tv.beltenia.app.auth.fragments.RecoverPasswordFragment

// Shared click listener: classId 0 confirms the seek hint, any other id starts password recovery.
class ChannelsSeekHintViewLambda0(
  @JvmField val classId: Int,
  @JvmField val target: Any,
) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (classId) {
      // The target must match classId; a mismatched pairing fails with ClassCastException on
      // click, not at construction.
      0 -> (target as ChannelsSeekHintView).onConfirmClickListener?.invoke()
      else -> (target as RecoverPasswordFragment).recover()
    }
  }
}
