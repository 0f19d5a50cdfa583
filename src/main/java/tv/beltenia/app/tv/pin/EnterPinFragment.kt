/*
 * Shows a TV guided-step screen that asks for a numeric PIN of up to four digits. The actions
 * stylist hooks the editable row of action 1, caps it at four characters and attaches the watcher
 * that enables action 2 once the code is complete. Clicking action 2 checks the typed text with
 * PinManager and pops the back stack on a match; action 3 launches a coroutine that restores the
 * PIN and toasts the outcome. Pressing back pops the screen and posts a canceled result.
 */
package tv.beltenia.app.tv.pin

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.base.extensions.onBackPressed
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.utils.EmptyTextWatcher
import tv.beltenia.app.pin.PinManager
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment

class EnterPinFragment : BaseGuidedStepSupportFragment() {
    @Inject
    lateinit var pinManager: PinManager
    val inputWatcher = CodeInputWatcher()

    // Enables the "continue" action only once a full 4-digit code is entered
    inner class CodeInputWatcher : EmptyTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            // List index 1 is the action with id 2 (order from onCreateActions), so typing "123"
            // keeps it disabled and "1234" enables it; notifyActionChanged redraws that row.
            actions[1].isEnabled = s.length == 4
            notifyActionChanged(1)
        }
    }

    lateinit var codeEditText: EditText

    override fun onGuidedActionClicked(action: GuidedAction)
    {
        when (action.id) {
            2L ->
            {
                // Index 0 is the editable action with id 1, whose description holds the typed
                // digits; it may be null if nothing was entered.
                val pin = actions[0].description?.toString()

                if (pinManager.checkPin(pin)) {
                    activity?.popBackStack()
                } else {
                    context?.let { Toast.makeText(it, R.string.pin_wrong, Toast.LENGTH_SHORT).show() }
                }
            }
            3L -> lifecycleScope.launch {
                try {
                    pinManager.restorePin()
                    context?.let { Toast.makeText(it, R.string.pin_restore_success, Toast.LENGTH_SHORT).show() }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Prefers the details text from the converted API error and falls back to the
                    // generic restore-error string when the metadata or details are null.
                    val message = e.toApiException().metadata?.details ?: getString(R.string.pin_restore_error)
                    context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // Fills the lateinit pinManager before any click handler can read it.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)

        onBackPressed {
            activity?.popBackStack()
            // The listener for this key reads the flag as true to learn that the user left without
            // entering a PIN.
            activity?.setFragmentResult("enter_pin_request_key", bundleOf("enter_pin_is_canceled" to true))
        }
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist
    {
        return object : GuidedActionsStylist() {
            override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction)
            {
                super.onBindViewHolder(vh, action)
                // Only the PIN row gets the filter and watcher; with the 4-character cap, length 4
                // in the watcher means a complete code.
                if (action.id == 1L) {
                    codeEditText = vh.editableDescriptionView
                    codeEditText.filters = arrayOf(InputFilter.LengthFilter(4))
                    codeEditText.addTextChangedListener(inputWatcher)
                }
            }
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance
    {
        return GuidanceStylist.Guidance(getString(R.string.pin_code), getString(R.string.pin_set_hint), null, null)
    }

    /**
     * The order here fixes the list indexes used elsewhere: 0 is the input, 1 is continue
     * (disabled at start), 2 is forgot-PIN.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?)
    {
        actions.addAll(listOf(
                GuidedAction.Builder(context)
                        .id(1).title(getString(R.string.pin_code)).descriptionEditable(true)
                        .descriptionInputType(InputType.TYPE_CLASS_NUMBER)
                        .descriptionEditInputType(InputType.TYPE_CLASS_NUMBER).build(),
                GuidedAction.Builder(context).id(2).title(getString(R.string.continue_)).enabled(false)
                        .build(),
                GuidedAction.Builder(context).id(3).title(getString(R.string.pin_forgot)).build()
        ))
    }

    companion object
    {
        fun create(): EnterPinFragment
        {
            return EnterPinFragment()
                    .apply { uiStyle = UI_STYLE_REPLACE }
        }
    }
}
