/*
 * Shows the details screen for one book. The fragment reads a book id from its arguments and gets
 * a presenter scoped as a ViewModel, then asks it to load on every resume and on pull-to-refresh.
 * The presenter calls back through the view contract with content, errors, loading state and
 * purchase or download status. Each callback writes into the view binding, which exists only
 * between onCreateView and onDestroyView. showContent builds clickable spanned text whose links
 * open deeplinks through MainActivity. Download state for the main button and for the fragment
 * download button goes through one method that picks which set of views to update.
 */
package tv.beltenia.app.litres.details

import tv.beltenia.app.base.utils.PicassoContract

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import coil3.load
import coil3.request.transformations
import coil3.transform.RoundedCornersTransformation

import com.google.android.material.progressindicator.CircularProgressIndicator

import javax.inject.Inject

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.databinding.FragmentBookDetailsBinding
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.litres.api.BookDetails
import tv.beltenia.app.litres.view.BookViewHolder
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.settings.downloads.DownloadProgress

/**
 * Acts both as the MVP view that the presenter drives and as the Android fragment that owns those
 * views.
 */
class BookDetailsFragment :
    BaseMvpFragment<BookDetailsContract.View, BookDetailsContract.Presenter>(),
    BookDetailsContract.View {

    @Inject
    lateinit var picasso: PicassoContract


    companion object

    private var _binding: FragmentBookDetailsBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    internal val binding: FragmentBookDetailsBinding get() = _binding!!

    /**
     * True once showContent has filled the current view; showError and showLoading pass it on, and
     * onDestroyView clears it because a new view starts empty.
     */
    private var hasContent = false
    internal val bookId: String by args()

    /**
     * Lazy and held by the fragment, so the same adapter and its items outlive view recreation;
     * onDestroyView unhooks it from the old RecyclerView.
     */
    private val seeAlsoAdapter: BooksAdapter by lazy {
        BooksAdapter(BookDetailsBookClickAction(this))
    }

    @Inject
    lateinit var presenterFactory: BookDetailsContract.PresenterFactory

    @Inject
    lateinit var featuresManager: FeaturesManager

    @Inject
    lateinit var yandexMetrica: YandexMetricaContract

    /**
     * Created through viewModels, so the presenter lives in the fragment's ViewModel store and
     * survives configuration changes; the factory gets bookId so the presenter is built for this
     * book.
     */
    private val presenterDelegate: Lazy<BookDetailsPresenter> = viewModels {
        BookDetailsPresenter.provideFactory(presenterFactory, bookId)
    }

    override val presenter: BookDetailsContract.Presenter get() = presenterDelegate.value

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so presenterFactory and the other injected fields
        // are set before anything reads them.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this, "id" to bookId)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBookDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset because the next view is inflated without content; the binding is read below only
        // because _binding is cleared last.
        hasContent = false
        // Detaches the long-lived adapter so it keeps no link to the destroyed RecyclerView.
        binding.seeAlsoRecyclerView.adapter = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Loads with false on each resume, including when returning from an opened deeplink; the
        // refresh listener below passes true instead.
        presenter.load(bookId, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding.loadingStateView.setOnRefreshListener {
            presenter.load(bookId, true)
        }
        binding.seeAlsoRecyclerView.adapter = seeAlsoAdapter
        binding.seeAlsoRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.descriptionTextView.setOnClickListener {
            FullscreenTextFragment.show(requireContext(), binding.descriptionTextView)
        }
    }

    /**
     * Marks content as present first so that later showError or showLoading calls know the layout
     * is filled; every view below is rewritten from data, so a repeated call replaces the earlier
     * state.
     */
    override fun showContent(data: BookDetails) {
        hasContent = true
        binding.contentLayout.visible()
        binding.loadingStateView.setLoading(false)

        with(data) {
            binding.coverImageView.load(thumbnail) {
                // Corner radius is 8 dp converted through the activity, or 0 when the fragment is
                // detached and activity is null.
                transformations(RoundedCornersTransformation(activity?.dipF(8) ?: 0.0f))
            }
            binding.titleTextView.text = name
            binding.ratingTextView.showIfTextNotNullOrEmpty(rating)
            binding.descriptionTextView.showIfTextNotNullOrEmpty(description)

            // Example: first "2019" and duration "5 h" give "2019, 5 h"; the comma is added only
            // when both are non-blank, while a blank but non-null value is still appended as is.
            val propertiesSpannableText = SpannableStringBuilder()
            first?.let { propertiesSpannableText.append(it) }
            if (!first.isNullOrBlank() && !duration.isNullOrBlank()) {
                propertiesSpannableText.append(", ")
            }
            duration?.let { propertiesSpannableText.append(it) }

            if (genre.isNotEmpty()) {
                propertiesSpannableText.append("\n")
            }

            genre.forEach { genreItem ->
                val text = genreItem.name
                val linkColor = getColorCompat(R.color.black)
                val dots = textDotted(text, linkColor)

                // Each genre span reports an analytics event with the genre name, then opens the
                // book list screen filtered by the genre id.
                propertiesSpannableText.span(
                    text, object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            yandexMetrica.bookChoiceGenre(genreItem.name, "Детали")
                            MainActivity.startActivity(
                                requireContext(),
                                "https://tvapp.example/deeplink/litres/list?filters={\"genres\":\"${genreItem.id}\"}&name=${genreItem.name}"
                            )
                        }

                        // Keeps the base draw state but removes the default link underline; the
                        // same override is repeated on every span below.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                        }
                    }, dots
                )
                propertiesSpannableText.append("   ")
            }

            val copyright = copyright
            if (copyright != null && !copyright.deeplink.isNullOrBlank()) {
                val text = copyright.name
                val linkColor = getColorCompat(R.color.black)
                val dots = textDotted(text, linkColor)

                propertiesSpannableText.span(
                    text, object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            MainActivity.startActivity(
                                requireContext(),
                                copyright.deeplink
                            )
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                        }
                    }, dots
                )
                propertiesSpannableText.append("   ")
            }

            // Sequence items without a deeplink are skipped, not written as plain text.
            sequence.forEach { item ->
                if (!item.deeplink.isNullOrBlank()) {
                    val text = item.name
                    val linkColor = getColorCompat(R.color.black)
                    val dots = textDotted(text, linkColor)

                    propertiesSpannableText.span(
                        text, object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                MainActivity.startActivity(
                                    requireContext(),
                                    item.deeplink
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.isUnderlineText = false
                            }
                        }, dots
                    )
                    propertiesSpannableText.append("   ")
                }
            }

            binding.propertiesTextView.text =
                SpannedString.valueOf(propertiesSpannableText)
            // LinkMovementMethod is what routes taps to the ClickableSpans; without it the spans
            // are drawn but do not respond.
            binding.propertiesTextView.movementMethod = LinkMovementMethod.getInstance()

            seeAlsoAdapter.setItems(
                seeAlsoBooks
                    .map { BookViewHolder.BooksItem(it) }
            )
            // Title and list hide together when there are no similar books; the adapter still
            // receives the empty list, so stale items are cleared.
            binding.seeAlsoTitleLayout.isVisible = data.seeAlsoBooks.isNotEmpty()
            binding.seeAlsoRecyclerView.isVisible = data.seeAlsoBooks.isNotEmpty()

            val author = this.author
            // A blank or missing author name hides the view; otherwise the name is a link when a
            // deeplink exists and plain text when it does not.
            if (!author?.name.isNullOrBlank()) {
                binding.authorTextView.apply {
                    val authorSpannableText = SpannableStringBuilder()
                    if (!author?.deeplink.isNullOrBlank()) {
                        val text = author.name
                        val linkColor = getColorCompat(R.color.text_gray)
                        val dots = textDotted(text, linkColor)

                        authorSpannableText.span(
                            text, object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    MainActivity.startActivity(
                                        requireContext(),
                                        author.deeplink
                                    )
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    ds.isUnderlineText = false
                                }
                            }, dots
                        )
                    } else {
                        authorSpannableText.append(author.name)
                    }
                    text = SpannedString.valueOf(authorSpannableText)

                    isVisible = true
                }
            } else {
                binding.authorTextView.isVisible = false
            }
            binding.authorTextView.movementMethod = LinkMovementMethod.getInstance()

            val reader = this.reader
            if (!reader?.name.isNullOrBlank()) {
                binding.readerTextView.apply {
                    val readerSpannableText = SpannableStringBuilder()
                    // Reader text starts with a localized label and a space before the name,
                    // unlike the author text, which shows the name alone.
                    readerSpannableText.append(getString(R.string.book_reader_name))
                    readerSpannableText.append(" ")

                    if (!reader?.deeplink.isNullOrBlank()) {
                        val text = reader.name
                        val linkColor = getColorCompat(R.color.text_gray)
                        val dots = textDotted(text, linkColor)

                        readerSpannableText.span(
                            text, object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    MainActivity.startActivity(
                                        requireContext(),
                                        reader.deeplink
                                    )
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    ds.isUnderlineText = false
                                }
                            }, dots
                        )
                    } else {
                        readerSpannableText.append(reader.name)
                    }
                    text = SpannedString.valueOf(readerSpannableText)

                    isVisible = true
                }
            } else {
                binding.readerTextView.isVisible = false
            }
            binding.readerTextView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun showError() {
        // The side flag is hasContent, so the loading view is told whether this screen already
        // shows loaded data.
        binding.loadingStateView.showError(binding.contentLayout, side = hasContent)
    }

    override fun showLoading(isLoading: Boolean) {
        // The second argument is true when content exists or loading has stopped; for example, a
        // first load with isLoading true and no content passes false, and a refresh over shown
        // content passes true.
        binding.loadingStateView.showLoading(binding.contentLayout, hasContent || !isLoading)
    }

    override fun showPurchaseOrDownloadingStatus(
        book: BookDetails,
        downloadStatus: DownloadProgress
    ) {
        // The buy button appears only for an unpurchased book that is not fully downloaded; a
        // finished download goes to the listen state even without a purchase.
        if (!book.isPurchased && downloadStatus != DownloadProgress.FINISHED) {
            // The price source depends on a feature flag: sitePrice when isHavePaySite is set,
            // otherwise price.
            val price = if (featuresManager.features.isHavePaySite) book.sitePrice else book.price
            binding.mainButtonTextView.text =
                getString(R.string.buy_with_price) + " " + getString(R.string.ruble, price)
            binding.mainButtonTextView.isVisible = true
            binding.downloadProgressIndicator.isVisible = false
            // Every state replaces the button's click listener, so a tap always acts on the label
            // last shown.
            binding.mainButton.setOnClickListener(BookPresaleClickListener(this))
        } else {
            updateDownloadStatus(false, downloadStatus)
        }
    }

    override fun showFragmentDownloadingStatus(downloadStatus: DownloadProgress) {
        updateDownloadStatus(true, downloadStatus)
    }

    /**
     * isFragment chooses which trio of indicator, label and button is updated: the fragment
     * download set or the main set. Each state below then sets the same roles on whichever trio
     * was chosen.
     */
    private fun updateDownloadStatus(isFragment: Boolean, downloadStatus: DownloadProgress) {
        val progressIndicator: CircularProgressIndicator =
            if (isFragment) binding.fragmentDownloadProgressIndicator
            else binding.downloadProgressIndicator
        val textView: TextView =
            if (isFragment) binding.fragmentDownloadButtonTextView
            else binding.mainButtonTextView
        val button: View =
            if (isFragment) binding.fragmentDownloadButton
            else binding.mainButton

        when (downloadStatus) {
            DownloadProgress.IDLE -> {
                textView.isVisible = true
                textView.setText(if (isFragment) R.string.button_download_fragment else R.string.button_download)
                progressIndicator.isVisible = false
                button.setOnClickListener(BookDownloadClickListener(this, isFragment))
            }

            is DownloadProgress.Downloading -> {
                val progress = downloadStatus.progress
                // Example: progress 2 shows an indeterminate indicator, while progress 40 sets
                // determinate progress 40 with the pause drawable as background.
                if (progress < 3) { //При малом прогрессе индикатор неопределённый
                    progressIndicator.isIndeterminate = true
                } else {
                    progressIndicator.isIndeterminate = false
                    progressIndicator.progress = progress
                    progressIndicator.setBackgroundResource(R.drawable.ic_pause_downloading)
                }
                // While downloading, a tap pauses instead of starting, and the label stays hidden
                // while the indicator shows.
                button.setOnClickListener(BookPauseDownloadClickListener(this, isFragment))
                progressIndicator.isVisible = true
                textView.isVisible = false
            }

            DownloadProgress.FINISHED -> {
                progressIndicator.isVisible = false
                textView.isVisible = true
                textView.setText(if (isFragment) R.string.button_listen_fragment else R.string.button_listen)
                // A finished download switches the chosen button to playback, passing isFragment
                // so the matching part is played.
                button.setOnClickListener(BookPlayClickListener(this, isFragment))
            }
        }
    }
}
