/*
 * Collects a phone number as bare digits that start with "79" and are capped at
 * PhoneNumber.PURE_NUMBER_SYMBOLS_COUNT, and shows it formatted. Once the number is full length,
 * Next or the IME next action opens SmsCodeConfirmFragment for it through MainActivity. When that
 * screen's result arrives, this one pops the back stack and sets its own result.
 */
package tv.beltenia.app.auth.fragments

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.setFragmentResult
import tv.beltenia.app.base.extensions.setFragmentResultListener
import tv.beltenia.app.base.utils.EmptyTextWatcher
import tv.beltenia.app.base.utils.Keyboard
import tv.beltenia.app.base.utils.PhoneNumber
import tv.beltenia.app.databinding.FragmentPhoneAuthBinding
import tv.beltenia.app.main.activities.MainActivity

class PhoneAuthFragment : Fragment() {

    companion object {
        fun create(@StringRes titleResId: Int): PhoneAuthFragment =
                PhoneAuthFragment().apply {
                    arguments = bundleOf(
                            "TITLE_RES_ID_EXTRA" to titleResId
                    )
                }
    }

    // Reads the title resource id from the fragment arguments
    private val titleResId: Int by BundleExtractorDelegate<Fragment, Int> { thisRef: Fragment, _: KProperty<*> ->
        val key = "TITLE_RES_ID_EXTRA"
        val value = thisRef.arguments?.get(key)
        // A value of another type fails here. A missing key reaches the cast below as null, which
        // also throws, because Int is non-null.
        if (value != null && value !is Int) {
            throw ClassCastException("Property for $key has different class type")
        }
        value as Int
    }

    /**
     * Unformatted digits shared by the text watcher and onNextClicked.
     */
    private var purePhoneNumber: String = "79"

    private val binding get() = _binding!!
    private var _binding: FragmentPhoneAuthBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)

        // The listener is registered on the activity, so it catches the result the confirm screen
        // sets there. It then pops the back stack and sets "phone_auth_request_key".
        activity?.setFragmentResultListener("sms_code_confirm_request_key") { _, _ ->
            activity?.popBackStack()
            activity?.setFragmentResult("phone_auth_request_key")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPhoneAuthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        binding.toolbar.setTitle(titleResId)

        binding.phoneEditText.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (binding.nextButton.isEnabled) {
                    onNextClicked()
                }
                true
            } else {
                false
            }
        }
        binding.phoneEditText.addTextChangedListener(object : EmptyTextWatcher() {

            private var isFormatting = false

            override fun afterTextChanged(s: Editable) {
                // setText below fires this watcher again, and the flag makes that nested call
                // return at once.
                if (isFormatting) {
                    return
                }
                isFormatting = true
                purePhoneNumber = PhoneNumber.clearFormat(s.toString())
                        .take(PhoneNumber.PURE_NUMBER_SYMBOLS_COUNT)
                // Deleting into the prefix, for example leaving "7", resets the number to exactly
                // "79".
                if (!purePhoneNumber.startsWith("79")) {
                    purePhoneNumber = "79"
                }
                binding.phoneEditText.setText(PhoneNumber.format(purePhoneNumber))
                binding.phoneEditText.setSelection(binding.phoneEditText.length())
                // The take() cap means the length can reach PURE_NUMBER_SYMBOLS_COUNT but never
                // exceed it.
                binding.nextButton.isEnabled = purePhoneNumber.length ==
                        PhoneNumber.PURE_NUMBER_SYMBOLS_COUNT
                isFormatting = false
            }
        })

        binding.nextButton.setOnClickListener { onNextClicked() }

        // This runs only on first creation, so a restored field is not overwritten with "79".
        if (savedInstanceState == null) {
            binding.phoneEditText.setText(purePhoneNumber)
        }
    }

    private fun onNextClicked() {
        Keyboard.hide(activity)
        (activity as? MainActivity)?.replaceFragment(
                SmsCodeConfirmFragment.create(purePhoneNumber)
        )
    }
}
