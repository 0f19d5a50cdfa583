/*
 * A search input view that keeps the typed text, the suggestion list and the clear and voice
 * buttons in step, and reports back, voice and submit actions through listener properties. Each
 * text change updates userQuery and filters the adapter. The presenter fills the adapter through
 * setSuggestions after each attach. A submit reports the trimmed query, has the presenter save it
 * and clears focus, which hides the keyboard and the suggestions. SavedState carries the query and
 * focus across recreation.
 */
package tv.beltenia.app.search.views

import android.content.Context
import android.graphics.Rect
import android.os.Parcelable
import android.speech.SpeechRecognizer
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.LazyThreadSafetyMode
import tv.beltenia.app.App
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFrameLayout
import tv.beltenia.app.base.utils.EmptyTextWatcher
import tv.beltenia.app.databinding.ViewSearchBarBinding
import tv.beltenia.app.search.adapters.SuggestionsAdapter
import tv.beltenia.app.search.contracts.SearchBarContract
import tv.beltenia.app.search.models.Suggestion
import tv.beltenia.app.search.presenters.SearchBarPresenter

class SearchBarView(context: Context, attrs: AttributeSet?) :
    BaseMvpFrameLayout<SearchBarContract.View, SearchBarContract.Presenter>(context, attrs, 0),
    SearchBarContract.View {

    override lateinit var presenter: SearchBarContract.Presenter

    var userQuery: CharSequence? = null
        private set

    val binding = ViewSearchBarBinding.inflate(LayoutInflater.from(context), this)

    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    var onBackButtonClickListener: (() -> Unit)? = null
    var onVoiceButtonClickListener: (() -> Unit)? = null
    var onQuerySubmitListener: ((query: String) -> Unit)? = null

    /**
     * Unsynchronized lazy; it is first read in init when set as the adapter, so it is created
     * along with the view.
     */
    private val suggestionsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SuggestionsAdapter(
            context,
            SuggestionQueryCallback(this),
        )
    }

    /**
     * True only while clearFocus runs, so any focus request reaching this view meanwhile is
     * refused instead of pulling focus back into the text field.
     */
    private var clearingFocus: Boolean = false

    init {
        presenter =
            SearchBarPresenter(App.component.appDatabase)

        binding.suggestionsRecyclerView.gone()
        binding.suggestionsShadow.gone()
        binding.descriptionTextView.gone()
        binding.suggestionsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.suggestionsRecyclerView.adapter = suggestionsAdapter
        binding.suggestionsRecyclerView.itemAnimator = null

        showVoice(true)

        binding.backButton.setOnClickListener { onBackButtonClickListener?.invoke() }
        binding.voiceSearchButton.setOnClickListener { onVoiceButtonClickListener?.invoke() }
        binding.clearButton.setOnClickListener {
            binding.searchTextView.text = null
            binding.searchTextView.requestFocus()
        }

        // Every editor action submits, whatever its action id; returning true marks it handled.
        binding.searchTextView.setOnEditorActionListener { _, _, _ ->
            onSubmitQuery()
            true
        }

        binding.searchTextView.addTextChangedListener(object : EmptyTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                userQuery = s
                suggestionsAdapter.filter(s)

                // For example, deleting the last character gives an empty s, so the clear button
                // hides and the voice button comes back.
                val isEmpty = userQuery.isNullOrEmpty()
                binding.clearButton.setVisible(!isEmpty)
                showVoice(isEmpty)
            }
        })

        // Only gaining focus is handled here; the suggestions are hidden by clearFocus, not by
        // losing focus.
        binding.searchTextView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                inputMethodManager.showSoftInput(binding.searchTextView, 0)
                binding.suggestionsContainer.visible()
            }
        }
    }

    override fun setSuggestions(suggestions: List<Suggestion>) {
        suggestionsAdapter.setItems(suggestions, null)

        // An empty list shows the description text instead of the list and its shadow.
        binding.suggestionsRecyclerView.setVisible(suggestions.isNotEmpty())
        binding.suggestionsShadow.setVisible(suggestions.isNotEmpty())
        binding.descriptionTextView.setVisible(suggestions.isEmpty())
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Back is consumed here on both key down and key up, so the window never sees the key;
        // the back listener runs once per press, on key up.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event?.action == KeyEvent.ACTION_UP) onBackButtonClickListener?.invoke()
            return true
        }

        return super.dispatchKeyEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.loadSuggestions("global")
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(super.onSaveInstanceState()!!).apply {
            query = userQuery?.toString()
            isSuggestionsShown = binding.suggestionsContainer.visibility == View.VISIBLE
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            // Restored without submitting, so no listener fires and nothing is saved.
            setQuery(state.query, false)

            // Focus decides whether suggestions show: gaining focus opens the container through
            // the focus listener, and clearFocus hides it.
            if (state.isSuggestionsShown)
                requestFocus()
            else
                clearFocus()

            super.onRestoreInstanceState(state.superState)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // Otherwise focus goes to the text field, whose focus listener shows the keyboard and the
        // suggestions.
        if (clearingFocus || !isFocusable) return false
        return binding.searchTextView.requestFocus(direction, previouslyFocusedRect)
    }

    override fun clearFocus() {
        clearingFocus = true

        inputMethodManager.hideSoftInputFromWindow(binding.searchTextView.windowToken, 0)
        super.clearFocus()
        binding.searchTextView.clearFocus()
        binding.suggestionsContainer.gone()

        clearingFocus = false
    }

    fun setQuery(query: CharSequence?, submit: Boolean) {
        binding.searchTextView.setText(query)

        if (query != null) {
            // Puts the cursor after the restored text; setText has already run the text watcher.
            binding.searchTextView.setSelection(binding.searchTextView.length())
            userQuery = query
        }

        // A submit needs the flag and a non-empty query; onSubmitQuery re-reads and trims the
        // field, so "  cats " is sent as "cats".
        if (submit && !query.isNullOrEmpty()) {
            onSubmitQuery()
        }
    }

    private fun onSubmitQuery() {
        val query = binding.searchTextView.text?.trim().toString()

        // A blank entry is neither reported nor saved, but focus is still cleared.
        if (query.isNotEmpty()) {
            onQuerySubmitListener?.invoke(query)
            presenter.saveSuggestion(query)
        }

        clearFocus()
    }

    private fun showVoice(visible: Boolean) {
        // In layout preview the recognizer check is skipped.
        val available = isInEditMode || SpeechRecognizer.isRecognitionAvailable(context)
        binding.voiceSearchButton.setVisible(visible && available)
    }
}
