/*
 * Shows a four-box PIN entry inflated from a layout, with one digit per box. Typing moves focus
 * forward, and backspace in an empty box moves focus back and clears the previous box. A new digit
 * shows briefly and is then masked by a delayed runnable, unless the eye button has made the whole
 * PIN visible. The shared flags isPinVisible and isChangingTransformation let the text watchers
 * and the masking code stay out of each other's way. The joined PIN goes to the pin-changed
 * listener after each edit, and it survives state restore only through SavedState.
 */
package tv.beltenia.app.pin.views

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import tv.beltenia.app.R
import tv.beltenia.app.base.utils.showKeyboard
import tv.beltenia.app.pin.PinMaskTransformationMethod

class PinCodeInputView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {

    private val inputLayouts: List<TextInputLayout>
    private val editTexts: List<PinDigitEditText>
    private val visibilityButton: ImageButton
    private val errorTextView: TextView

    /**
     * Holds the single pending mask task so it can be removed before a newer digit schedules
     * another, or when the view detaches.
     */
    private var hideLastDigitRunnable: Runnable? = null
    private var isPinVisible = false
    /**
     * Set only while setDigitVisible swaps a transformation, so afterTextChanged ignores callbacks
     * from that swap and neither clears the error nor reports the PIN.
     */
    private var isChangingTransformation = false

    private var onEditorActionListener: (() -> Unit)? = null
    private var onPinChangedListener: ((String) -> Unit)? = null

    /**
     * Concatenates the boxes in order, and empty boxes add nothing, so boxes holding "5", "", "7",
     * "" give "57".
     */
    val pin: String
        get() = editTexts.joinToString(separator = "") { it.text?.toString().orEmpty() }

    val error: CharSequence?
        get() = errorTextView.text

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_pin_code_input, this, true)

        inputLayouts = listOf(
            findViewById(R.id.pinInputLayout1),
            findViewById(R.id.pinInputLayout2),
            findViewById(R.id.pinInputLayout3),
            findViewById(R.id.pinInputLayout4),
        )
        editTexts = listOf(
            findViewById(R.id.pinEditText1),
            findViewById(R.id.pinEditText2),
            findViewById(R.id.pinEditText3),
            findViewById(R.id.pinEditText4),
        )
        visibilityButton = findViewById(R.id.pinVisibilityButton)
        errorTextView = findViewById(R.id.pinErrorTextView)

        // Each box has two backspace paths: the input-connection wrapper in PinDigitEditText calls
        // onEmptyBackspace, and the key listener below catches a DEL key event; both focus the
        // previous box and clear it, and the first box has nowhere to go.
        editTexts.forEachIndexed { index, editText ->
            editText.onEmptyBackspace = {
                if (index > 0) {
                    val prev = editTexts[index - 1]
                    prev.requestFocus()
                    prev.text?.clear()
                }
            }
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    if (isChangingTransformation) return
                    setError(null)
                    // A length of one means a digit was entered; only that box is unmasked, and
                    // after 1500 ms the posted runnable masks it too.
                    if (s != null && s.length == 1) {
                        // Cancelling first keeps only the newest digit's timer alive, so an
                        // earlier timer cannot hide the digit just typed.
                        cancelPendingMask()
                        if (!isPinVisible) {
                            maskAllDigits()
                            setDigitVisible(editTexts[index], visible = true)
                            val runnable = Runnable { maskAllDigits() }
                            editTexts[index].postDelayed(runnable, 1500)
                            hideLastDigitRunnable = runnable
                        }
                        if (index < editTexts.lastIndex) {
                            editTexts[index + 1].requestFocus()
                        }
                    } else {
                        // Clearing or any other length cancels a pending reveal and remasks
                        // everything while the PIN is hidden.
                        cancelPendingMask()
                        if (!isPinVisible) maskAllDigits()
                    }
                    // Fires for every edit not caused by a transformation swap, including clears
                    // made by backspace navigation.
                    onPinChangedListener?.invoke(pin)
                }
            })
            editText.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL &&
                    event.action == KeyEvent.ACTION_DOWN &&
                    editText.text.isNullOrEmpty() &&
                    index > 0
                ) {
                    editTexts[index - 1].let { prev ->
                        prev.requestFocus()
                        prev.text?.clear()
                    }
                    // Consuming the event keeps the empty box from handling DEL itself.
                    true
                } else {
                    false
                }
            }
        }

        // Only the last box reports Next or Done to the listener; other actions fall through to
        // default handling.
        editTexts.last().setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                onEditorActionListener?.invoke()
                true
            } else {
                false
            }
        }

        visibilityButton.setOnClickListener {
            isPinVisible = !isPinVisible
            // Without this, a pending timer could mask a digit right after the user chose to show
            // the PIN.
            cancelPendingMask()
            applyPinVisibility()
        }

        // Inputs start masked.
        maskAllDigits()
    }

    fun setOnEditorActionListener(listener: () -> Unit) {
        onEditorActionListener = listener
    }

    fun setOnPinChangedListener(listener: (String) -> Unit) {
        onPinChangedListener = listener
    }

    /**
     * Forwards the state to every box, its layout and the eye button, so none stays editable while
     * the view is disabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        inputLayouts.forEach { it.isEnabled = enabled }
        editTexts.forEach { it.isEnabled = enabled }
        visibilityButton.isEnabled = enabled
    }

    fun setError(value: CharSequence?) {
        errorTextView.text = value
        // Null and empty both hide the label, so setError(null) from the watcher removes it on any
        // edit.
        errorTextView.visibility = if (value.isNullOrEmpty()) {
            GONE
        } else {
            VISIBLE
        }
    }

    fun requestInputFocus(withKeyboard: Boolean) {
        // With "1" and "2" entered, focus goes to the third box; with all four filled it stays on
        // the last.
        val target = editTexts.firstOrNull { it.text.isNullOrEmpty() } ?: editTexts.last()
        if (withKeyboard) {
            target.showKeyboard(true)
        } else {
            target.requestFocus()
        }
    }

    private fun applyPinVisibility() {
        if (isPinVisible) {
            editTexts.forEach { setDigitVisible(it, visible = true) }
            visibilityButton.setImageResource(R.drawable.ic_eye_off)
            visibilityButton.contentDescription = context.getString(R.string.pin_hide)
        } else {
            maskAllDigits()
            visibilityButton.setImageResource(R.drawable.ic_eye)
            visibilityButton.contentDescription = context.getString(R.string.pin_show)
        }
    }

    /**
     * Removes the runnable from every box because it was posted on whichever box received the
     * digit.
     */
    private fun cancelPendingMask() {
        hideLastDigitRunnable?.let { runnable ->
            editTexts.forEach { it.removeCallbacks(runnable) }
        }
        hideLastDigitRunnable = null
    }

    private fun maskAllDigits() {
        editTexts.forEach { setDigitVisible(it, visible = false) }
    }

    private fun setDigitVisible(editText: PinDigitEditText, visible: Boolean) {
        // A null transformation means plain text, so a box already in the wanted state returns
        // early and is left untouched.
        val shouldMask = !visible
        val isMasked = editText.transformationMethod != null
        if (shouldMask == isMasked) return
        // selectionStart is -1 when there is no selection, so it is raised to 0 before the cursor
        // is restored, then clamped to the text length.
        val selectionStart = editText.selectionStart.coerceAtLeast(0)
        isChangingTransformation = true
        try {
            editText.transformationMethod = if (visible) null else PinMaskTransformationMethod
            editText.setSelection(selectionStart.coerceAtMost(editText.length()))
        } finally {
            // The finally block resets the flag even if the swap throws, so the watchers never
            // stay muted.
            isChangingTransformation = false
        }
    }

    override fun onDetachedFromWindow() {
        // Stops a pending mask from running after the view leaves the window.
        cancelPendingMask()
        super.onDetachedFromWindow()
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedState(superState).apply {
            pin = this@PinCodeInputView.pin
            isPinVisible = this@PinCodeInputView.isPinVisible
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        // Each saved character goes into the box at its index, and getOrNull drops any past the
        // fourth; setText runs the watchers, which advance focus and report the partial PIN.
        state.pin.forEachIndexed { i, c -> editTexts.getOrNull(i)?.setText(c.toString()) }
        isPinVisible = state.isPinVisible
        // Runs after the digits are restored so the final masking matches the restored flag,
        // whatever the watchers did with the previous value.
        applyPinVisibility()
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Children save and restore nothing of their own, so the boxes get their text back only
        // through SavedState.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Reads fields in the same order they are written: the PIN string, then visibility as 1 or 0;
     * a null string reads back as empty.
     */
    class SavedState : BaseSavedState {
        var pin: String = ""
        var isPinVisible: Boolean = false

        constructor(superState: Parcelable?) : super(superState)

        constructor(parcel: Parcel) : super(parcel) {
            pin = parcel.readString().orEmpty()
            isPinVisible = parcel.readInt() == 1
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(pin)
            out.writeInt(if (isPinVisible) 1 else 0)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as the static field the Android parcel framework looks up.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel) = SavedState(source)
                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }
}
