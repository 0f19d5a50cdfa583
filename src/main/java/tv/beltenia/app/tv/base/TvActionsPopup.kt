/*
 * Shows a focusable popup that pairs a snapshot of a view with a column of action buttons. The
 * constructor does all the work. It builds one borderless button per Action, draws the parent into
 * a bitmap shown in an image view that is 6% larger when enlarge is set, and measures the content.
 * It then places the buttons to the right of the snapshot if the screen has room, otherwise to the
 * left, and dims what is behind. Clicking a button runs its listener and then dismisses the popup.
 */
package tv.beltenia.app.tv.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.DisplayMetrics
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dip

class TvActionsPopup(
  parent: View,
  enlarge: Boolean,
  actions: List<Action>,
) : PopupWindow() {
  data class Action(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int? = null,
    val onClickListener: () -> Unit,
  )

  val context = parent.context
  val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

  val imageView: ImageView
  val buttonsLayout: ViewGroup

  init {
    isFocusable = true
    // The popup takes focus so its buttons can receive key input, and it does not request the soft
    // keyboard.
    inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
    val inflater = LayoutInflater.from(context)
    contentView = inflater.inflate(R.layout.tv_popup_actions, null)

    imageView = contentView.findViewById(R.id.imageView)
    buttonsLayout = contentView.findViewById(R.id.buttonsLayout)

    actions.forEachIndexed { index, action ->
      Button(ContextThemeWrapper(context, R.style.Ntv_Leanback_Button_Green_Borderless), null, 0).apply {
        id = View.generateViewId()
        layoutParams = LinearLayout.LayoutParams(
          MATCH_PARENT,
          WRAP_CONTENT
        ).apply {
          // Only buttons after the first get a 16 dp gap above them.
          topMargin = if (index > 0) this@TvActionsPopup.context.dip(16) else 0
        }
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        setText(action.titleRes)
        action.iconRes?.let { iconRes ->
          setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            iconRes,
            0
          )
          compoundDrawablePadding = this@TvActionsPopup.context.dip(10)
          // Tints the end icon with the button's own text color state list, so the icon changes
          // with the button's states.
          compoundDrawableTintList = textColors
        }
        setOnClickListener {
          action.onClickListener()
          dismiss()
        }
        buttonsLayout.addView(this)
      }
    }
    // The buttons are measured unconstrained so their natural width can feed the container width
    // and the choice of side below.
    buttonsLayout.measure(UNSPECIFIED, UNSPECIFIED)

    val targetScale = if (enlarge) 1.06 else 1.0
    val containerWidth = (parent.width * targetScale).toInt()
    // For example, a 300x200 parent with enlarge set gives a 318x212 container.
    val containerHeight = (parent.height * targetScale).toInt()

    imageView.layoutParams = FrameLayout.LayoutParams(
      containerWidth,
      containerHeight
    )

    // The snapshot keeps the parent's unscaled size. Translating by the scroll offset draws the
    // part of the parent that is currently scrolled into view.
    val bitmap = Bitmap.createBitmap(parent.width, parent.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.translate(-parent.scrollX.toFloat(), -parent.scrollY.toFloat())
    parent.draw(canvas)
    imageView.setImageBitmap(bitmap)

    val horizontalOffset = context.dip(16)
    contentView.measure(
      MeasureSpec.makeMeasureSpec(
        containerWidth + horizontalOffset + buttonsLayout.measuredWidth,
        MeasureSpec.EXACTLY
      ), UNSPECIFIED
    )
    width = contentView.measuredWidth
    height = contentView.measuredHeight
    val displayMetrics = DisplayMetrics().also { windowManager.defaultDisplay.getMetrics(it) }
    val displayWidth = displayMetrics.widthPixels
    val location = IntArray(2)
    parent.getLocationOnScreen(location)
    val parentStartGlobal = location[0]
    val parentTopGlobal = location[1]
    val parentEndGlobal = parentStartGlobal + containerWidth
    // For example, with a display width of 1920, a parent end of 1500, a 16 px gap and buttons 300
    // px wide, the result is 104, so the buttons go on the right. With buttons 420 px wide the
    // result is -16, so they go on the left.
    if (displayWidth - parentEndGlobal - horizontalOffset - buttonsLayout.measuredWidth > 0) {
      //place buttons to the right of the item
      FrameLayout.LayoutParams(buttonsLayout.layoutParams).apply {
        marginStart = containerWidth + horizontalOffset
        buttonsLayout.layoutParams = this
      }
      showAtLocation(parent, Gravity.START or Gravity.TOP, parentStartGlobal, parentTopGlobal)
    } else {
      //place buttons to the left of the item
      FrameLayout.LayoutParams(imageView.layoutParams).apply {
        marginStart = buttonsLayout.measuredWidth + horizontalOffset
        imageView.layoutParams = this
      }
      // The window is shifted left by the buttons' width plus the gap so the snapshot still starts
      // at the parent's screen position.
      showAtLocation(
        parent,
        Gravity.START or Gravity.TOP,
        parentStartGlobal - buttonsLayout.measuredWidth - horizontalOffset,
        parentTopGlobal
      )
    }

    // The dim is applied after showing by changing the layout params of the content's parent view
    // and passing them to the window manager.
    if (contentView.parent is View) {
      val params = (contentView.parent as? View)?.layoutParams as? WindowManager.LayoutParams
      params?.apply {
        flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        dimAmount = 0.7f
        windowManager.updateViewLayout(contentView.parent as View, this)
      }
    }
  }
}
