/*
 * Holds process-wide mutable theme colors and a night-mode flag, which default to white and false.
 */
package tv.beltenia.app.tv.base

import android.graphics.Color

object ColorProvider {

  var tvCardBackgroundColor: Int = Color.WHITE
  var tvCardBackgroundSelectedColor: Int = Color.WHITE
  var tvSecondaryTextColor: Int = Color.WHITE
  var isInNightMode: Boolean = false

}
