/*
 * Binds a presenter to this layout's window lifecycle, attaching the view when it joins a window
 * and detaching it when it leaves.
 */
package tv.beltenia.app.base.mvp

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class BaseMvpFrameLayout<V : MvpView, P : MvpPresenter<V>> : FrameLayout, MvpView {
    abstract val presenter: P

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Subclasses must implement V for this unchecked cast to hold.
        presenter.attachView(this as V)
    }

    /**
     * Final, so subclasses cannot skip detaching the presenter.
     */
    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        presenter.detachView()
    }
}
