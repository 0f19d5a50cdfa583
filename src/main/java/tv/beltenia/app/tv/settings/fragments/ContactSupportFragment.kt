/*
 * Builds a leanback guided-step screen where the user enters an email, picks a topic from a
 * submenu and sends a support message. The actions list holds the email, topic and send rows at
 * positions 0, 1 and 2. Picking a submenu entry writes its title into the topic row, and clicking
 * send checks both rows before passing them to the presenter. The presenter reports back through
 * showLoading, sendSuccessfully and sendFailed while it is attached, between onViewCreated and
 * onDestroyView.
 */
package tv.beltenia.app.tv.settings.fragments

import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import tv.beltenia.app.App
import tv.beltenia.app.DaggerAppComponent
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.utils.Urls
import tv.beltenia.app.settings.contracts.ContactSupportContract
import tv.beltenia.app.settings.presenters.ContactSupportPresenter
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment

class ContactSupportFragment : BaseGuidedStepSupportFragment(), ContactSupportContract.View {

    /**
     * The presenter is created on first access, so viewModelFactory only has to be set before that
     * point, which onCreate does.
     */
    private val presenter: ContactSupportContract.Presenter by viewModels<ContactSupportPresenter> { viewModelFactory }

    lateinit var authManager: AuthManagerContract

    private lateinit var topics: Array<String>

    /**
     * Finds the editable description field of the row at position 0 once, on first access; if the
     * row is not bound yet, the null result stays cached.
     */
    private val emailEditText by lazy(LazyThreadSafetyMode.NONE) {
        getActionItemView(0)?.findViewById<EditText>(R.id.guidedactions_item_description)
    }

    private val topicEditText by lazy(LazyThreadSafetyMode.NONE) {
        getActionItemView(1)?.findViewById<EditText>(R.id.guidedactions_item_description)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both dependencies are assigned before super.onCreate because the leanback base builds
        // the actions during onCreate, and onCreateActions reads authManager.
        viewModelFactory = (App.component as DaggerAppComponent.AppComponentImpl).viewModelFactory()

        authManager = (App.component as DaggerAppComponent.AppComponentImpl).provideAuthManagerProvider.get()

        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)
    }

    override fun onCreateActions(actions: ArrayList<GuidedAction>) {

        topics = resources.getStringArray(R.array.contact_developer_topics)

        val emailText = getString(R.string.email)
        // Prefills the email row with the profile address; with no profile the description is null
        // and the user has to type one.
        val profile = authManager.getProfile()
        val userEmail = profile?.email

        //Email
        val emailAction = GuidedAction.Builder(context)
            .id(0)
            .title(emailText)
            .description(userEmail)
            .descriptionEditable(true)
            .descriptionInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            .descriptionEditInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            .build()

        // Topic
        val topicLabel = getString(R.string.select_topic)

        val topicActions = topics.map { topic ->
            GuidedAction.Builder(context)
                .id(1)
                .title(topic)
                .build()
        }

        val topicAction = GuidedAction.Builder(context)
            .id(0)
            .title(topicLabel)
            .subActions(topicActions)
            .build()


        // Send
        val sendAction = GuidedAction.Builder(context)
            .id(2)
            .title(getString(R.string.send))
            .build()

        // The rows are inserted at the front so they sit at positions 0, 1 and 2, which the click
        // handlers index directly.
        actions.addAll(0, listOf(emailAction, topicAction, sendAction))
    }

    override fun onCreateGuidance(): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            getString(R.string.contact_developer),
            getString(R.string.contact_developer_description),
            null,
            null
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

        presenter.detachView()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Only the send row, id 2, starts a submission; all other clicks are ignored.
        if (action.id != 2L) return

        // The row description comes first, and the edit field is read only when the description is
        // null.
        val email = actions[0].description?.toString() ?: emailEditText?.text?.toString()
        if (email.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // Moves the selection back to the email row so the user can correct the address.
            selectedActionPosition = 0
            context?.apply { Toast.makeText(this, R.string.please_enter_a_valid_email_address, Toast.LENGTH_SHORT).show() }
            return
        }

        val topic = actions[1].description?.toString() ?: topicEditText?.text?.toString()
        if (topic.isNullOrBlank()) {
            context?.apply { Toast.makeText(this, R.string.please_select_topic, Toast.LENGTH_SHORT).show() }
            return
        }
        // The message is a fixed prefix plus the topic, then a newline and the support text built
        // from the user description.
        presenter.sendMessage(
            email = email,
            message = "Example TV (3.32.0) / Android TV: $topic\n${Urls.createSupportMessage(
                authManager.getUserDescription()
            )}",
        )
    }

    override fun onSubGuidedActionClicked(action: GuidedAction): Boolean {
        // Copies the chosen title into the topic row, where onGuidedActionClicked reads it, and
        // notifyActionChanged redraws that row; returning true closes the submenu.
        actions[1].description = action.title
        notifyActionChanged(1)
        return true
    }

    override fun showLoading() {
        loadingStateView.setLoadingFaded()
    }

    override fun sendSuccessfully() {
        loadingStateView.setLoading(false)
        context?.apply { Toast.makeText(this, R.string.message_sent, Toast.LENGTH_SHORT).show() }
        // Leaves the screen after a successful send, while sendFailed keeps it open so the user
        // can retry.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun sendFailed() {
        loadingStateView.setLoading(false)
        context?.apply { Toast.makeText(this, R.string.message_send_failed, Toast.LENGTH_SHORT).show() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching here and detaching in onDestroyView ties the presenter to the lifetime of the
        // view rather than that of the fragment.
        presenter.attachView(this)
    }
}
