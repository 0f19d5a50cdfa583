/*
 * Shows a support form that prefills the email from the signed-in profile, lets the user pick a
 * topic and write a message, and hands the composed text to the presenter. The presenter is
 * attached in onViewCreated and detached in onDestroyView. While attached, it calls back into the
 * fragment through showLoading, sendFailed and sendSuccessfully. The optional message passed to
 * create() travels through the arguments bundle and is added to the outgoing text along with the
 * user description from the auth manager.
 */
package tv.beltenia.app.settings.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import javax.inject.Inject
import kotlin.reflect.KProperty
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.auth.contracts.profile
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.utils.Urls
import tv.beltenia.app.databinding.FragmentContactSupportBinding
import tv.beltenia.app.settings.contracts.ContactSupportContract
import tv.beltenia.app.settings.presenters.ContactSupportPresenter

class ContactSupportFragment : BaseMvpFragment<ContactSupportContract.View, ContactSupportContract.Presenter>(), ContactSupportContract.View {
    /**
     * The presenter is a ViewModel created lazily through the injected viewModelFactory, so it
     * must not be read before injection in onCreate.
     */
    override val presenter: ContactSupportContract.Presenter by viewModels<ContactSupportPresenter> { viewModelFactory }

    // Optional extra text passed in through create()
    private val message: String? by BundleExtractorDelegate { thisRef: Fragment, property: KProperty<*> ->
        val value = thisRef.arguments?.get("MESSAGE_EXTRA")
        // If there are no arguments or the key is absent, the property is null. A value of any
        // other type fails here instead of being cast silently.
        if (value != null && value !is String) {
            throw ClassCastException("Property for MESSAGE_EXTRA has different class type")
        }
        value as String?
    }

    /**
     * This is set in onCreateView. The binding getter throws a NullPointerException if it is read
     * before that.
     */
    private var _binding: FragmentContactSupportBinding? = null
    private val binding: FragmentContactSupportBinding
        get() = _binding!!

    companion object {
        /**
         * The key is always written, even when message is null, so the delegate then reads back
         * null.
         */
        fun create(message: String?) = ContactSupportFragment().apply {
            arguments = bundleOf("MESSAGE_EXTRA" to message)
        }
    }

    @Inject
    lateinit var authManager: AuthManagerContract

    /**
     * This is lazy because resources can only be read once the fragment is attached. It is first
     * used in onViewCreated.
     */
    private val topics by lazy {
        resources.getStringArray(R.array.support_topics)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that authManager and the ViewModel factory are
        // set before any later callback uses them.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentContactSupportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view is attached before the click listeners are wired, so a send always reaches a
        // presenter that has a view to report to.
        presenter.attachView(this)
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        binding.emailEditTextView.apply {
            setText(authManager.profile?.email)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    // empty
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any edit clears the error that a failed send put on usernameTextInputLayout.
                    binding.usernameTextInputLayout.isErrorEnabled = false
                }

                override fun afterTextChanged(s: Editable?) {
                    // empty
                }
            })
        }
        binding.topicSpinner.apply {
            adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                topics
            )
            // This preselects position 4, the fifth entry of support_topics.
            setSelection(4)
        }
        binding.supportButton.setOnClickListener {
            val email = binding.emailEditTextView.text.toString().trim()
            val description = binding.userMessageEditText.text.toString()
            // The email is trimmed first, so whitespace-only input counts as empty. A value that
            // fails the platform email pattern, such as "user@", also stops the send, focuses the
            // field and shows the error.
            if (email.isEmpty() || email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                binding.emailEditTextView.apply {
                    requestFocus()
                }
                binding.usernameTextInputLayout.error = getString(R.string.please_enter_email)
                return@setOnClickListener
            }
            // This gives the displayed topic string, because the adapter holds plain strings.
            val selectedTopic = binding.topicSpinner.selectedItem.toString()
            val supportMessage = Urls.createSupportMessage(authManager.getUserDescription(), message)

            // The body has three lines: a header with the chosen topic, the user's untrimmed text,
            // and the block from Urls.createSupportMessage.
            presenter.sendMessage(
                email,
                "Example App (3.32.0) / Android: $selectedTopic" +
                        "\nUser message: $description" +
                        "\n$supportMessage"
            )
        }
    }

    override fun showLoading() {
        // The form is hidden while the presenter sends, which prevents further clicks on the
        // button.
        binding.contentLayout.gone()
        binding.progressBar.visible()
    }

    override fun sendFailed() {
        // The form is shown again with its text intact, so the user can retry without retyping.
        binding.contentLayout.visible()
        binding.progressBar.gone()
        context?.let {
            Toast.makeText(
                it,
                R.string.message_send_failed,
                Toast.LENGTH_SHORT
            ).apply(Toast::show)
        }
    }

    override fun sendSuccessfully() {
        context?.let {
            Toast.makeText(
                it,
                R.string.message_sent,
                Toast.LENGTH_SHORT
            ).apply(Toast::show)
        }
        // On success the screen closes through the back dispatcher, so the content layout is not
        // restored.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
