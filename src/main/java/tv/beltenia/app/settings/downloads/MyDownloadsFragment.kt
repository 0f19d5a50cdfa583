/*
 * Shows the user's book downloads in a list and passes row actions on to a presenter. While the
 * view is at least STARTED, the fragment attaches itself to the presenter as the view. The
 * presenter's states then arrive in renderState, which pairs each meta with its progress and
 * submits the list to the AsyncListDiffer in the nested Adapter. For each changed row the differ
 * works out a set of payload keys, so only the size, the percent or the whole progress section is
 * rebound. Row taps open book details, and row buttons ask the presenter to pause, resume or
 * remove; removal first asks for confirmation.
 */
package tv.beltenia.app.settings.downloads

import tv.beltenia.app.base.utils.PicassoContract

import javax.inject.Inject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import coil3.request.transformations
import coil3.transform.RoundedCornersTransformation

import kotlinx.coroutines.launch

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.databinding.FragmentMyDownloadsBinding
import tv.beltenia.app.databinding.ItemDownloadBinding

import unnamed.FileSizeFormatter

class MyDownloadsFragment
: BaseMvpFragment<MyDownloadsContract.View, MyDownloadsContract.Presenter>(),
    MyDownloadsContract.View {

    @Inject
    lateinit var booksDownloadManager: BooksDownloadManager

    @Inject
    lateinit var picassoContract: PicassoContract


    // Backing field for the view binding. It is set in onCreateView and cleared in onDestroyView,
    // so it is null whenever no view exists.
    var _binding: FragmentMyDownloadsBinding? = null
    // Non-null accessor that throws if used before onCreateView or after onDestroyView.
    private val binding: FragmentMyDownloadsBinding
        get() = _binding!!

    // Built once on first use and kept for the fragment's lifetime, so the same adapter and its
    // differ list are reattached when the view is recreated. Removal shows a confirm dialog and
    // reaches the presenter only through its delete action; pause and resume go straight to the
    // presenter.
    private val adapter by lazy {
        Adapter(
            onRemoveDownloadClicked = {
                val mainActivity = getMainActivity()
                mainActivity?.showAlertWithActions(
                    message = R.string.alert_my_downloads_remove_download,
                    okActionResId = R.string.delete,
                    okAction = { presenter.onRemoveDownloadClicked(it) },
                    cancelActionResId = R.string.cancel,
                    cancelAction = null
                )
            },
            onResumeDownloadClicked = {
                presenter.onResumeDownloadClicked(it)
            },
            onPauseDownloadClicked = {
                presenter.onPauseDownloadClicked(it)
            },
            onItemClicked = {
                goToBookDetails(it.bookDetails.id)
            }
        )
    }

    // The presenter is a ViewModel built by viewModelFactory, so it outlives configuration changes
    // that recreate this fragment.
    override val presenter: MyDownloadsContract.Presenter by viewModels<MyDownloadsPresenter> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are already set when the
        // base class's onCreate runs.
        App.component
            .inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container, because the fragment machinery adds the
        // returned root view itself.
        _binding = FragmentMyDownloadsBinding
            .inflate(inflater, container, false)

        // Collection runs only while the fragment is at least STARTED and is cancelled below that,
        // so renderState never touches the binding off screen. It is launched on the lifecycleScope of
        // viewLifecycleOwner, so it ends with the view, and attachView is handed the fragment itself
        // as the view; the storage line is then refreshed until the fragment stops.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.attachView(this@MyDownloadsFragment)
                MyDownloadsFragmentOnCreateViewClosure1x1(this@MyDownloadsFragment).invoke(this)
            }
        }

        return binding.root
    }

    // Detaches the adapter and drops the view binding so the destroyed view hierarchy is not kept
    // alive while the fragment instance lives on.
    override fun onDestroyView() {
        super.onDestroyView()
        _binding?.downloadsRecyclerView?.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar navigation goes through the activity's back handling rather than popping
        // anything here.
        binding.toolbar.setNavigationOnClickListener {
            val mainActivity = getMainActivity()
            mainActivity?.onBackPressed()
        }

        binding.downloadsRecyclerView.adapter = adapter
        binding.downloadsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // With no item animator, rows change in place without animation on every progress update.
        binding.downloadsRecyclerView.itemAnimator = null
    }

    // Keeps the presenter's order of metas and looks up each progress by meta.key; a meta with no
    // entry is shown as IDLE. submitList diffs off the main thread and then dispatches the
    // resulting updates to the adapter.
    override fun renderState(state: MyDownloadsPresenter.State) {
        adapter.differ.submitList(
            state
                .metas
                .map { meta ->
                    val progress = state
                        .progresses[meta.key]
                        ?: DownloadProgress.IDLE

                    return@map BooksDownloadManager
                        .MetaWithProgress(
                            meta = meta,
                            progress = progress
                        )
                }
        )
    }

    override fun goToBookDetails(bookId: String) {
        val mainActivity = getMainActivity()
        mainActivity?.showLitresBook(bookId)
    }

    // Single-view-type adapter whose list lives in differ. The four callbacks are handed to every
    // view holder it creates.
    class Adapter(
        val onRemoveDownloadClicked: (DownloadBookMeta) -> Unit,
        val onResumeDownloadClicked: (DownloadBookMeta) -> Unit,
        val onPauseDownloadClicked: (DownloadBookMeta) -> Unit,
        val onItemClicked: (DownloadBookMeta) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Inflates item_download into parent without attaching it, and keeps the row callbacks so
         * the bind methods can wire buttons.
         */
        class DownloadItemViewHolder(
            parent: ViewGroup,
            val onRemoveDownloadClicked: (DownloadBookMeta) -> Unit,
            val onResumeDownloadClicked: (DownloadBookMeta) -> Unit,
            val onPauseDownloadClicked: (DownloadBookMeta) -> Unit,
            val onItemClicked: (DownloadBookMeta) -> Unit
        ) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_download,
                    parent,
                    false
                )
        ) {
            val binding: ItemDownloadBinding =
                ItemDownloadBinding.bind(itemView)

            /**
             * A totalSize of zero or less hides the size label; for example, 0 hides it, while any
             * positive size is formatted and shown. It is also called alone for a file_size
             * payload.
             */
            fun bindDownloadSize(item: BooksDownloadManager.MetaWithProgress) {
                val meta = item.meta

                if (meta.totalSize < 1) {
                    binding.fileSizeTextView.isVisible = false
                    return
                }

                binding.fileSizeTextView.text = FileSizeFormatter.formatSize(
                    itemView.context,
                    meta.totalSize
                )

                binding.fileSizeTextView.isVisible = true
            }

            /**
             * Does nothing unless progress is Downloading, so a percent payload changes only
             * downloading rows. It sets the bar and a downloaded-of-total text built from
             * downloadedBytes and totalBytes.
             */
            fun bindProgressPercent(item: BooksDownloadManager.MetaWithProgress) {
                val progress = item.progress
                if (progress !is DownloadProgress.Downloading) {
                    return
                }

                binding.progressBar.progress = progress.progress
                binding.downloadBytesProgressTextView.text = itemView
                    .resources
                    .getString(
                        R.string.download_progress_size,
                        FileSizeFormatter.formatSize(
                            itemView.context,
                            progress.downloadedBytes
                        ),
                        FileSizeFormatter.formatSize(
                            itemView.context,
                            progress.totalBytes
                        )
                    )
            }

            /**
             * Sets the bar, the start/pause button and the description block for the progress
             * kind. Downloading shows a pause button and byte text, IDLE shows a download button
             * that resumes, and FINISHED fills the bar to 100 and hides the button.
             */
            fun bindProgressType(item: BooksDownloadManager.MetaWithProgress) {
                when (val progress = item.progress) {
                    is DownloadProgress.Downloading -> {
                        binding.progressBar.progress = progress.progress
                        binding.progressBar.isVisible = true
                        binding.startPauseDownloadButton.isVisible = true
                        binding.startPauseDownloadButton.setImageResource(R.drawable.ic_pause)
                        binding.downloadDescriptionLayout.isVisible = true
                        binding.startPauseDownloadButton.setOnClickListener {
                            onPauseDownloadClicked(item.meta)
                        }
                        bindProgressPercent(item)
                    }
                    DownloadProgress.IDLE -> {
                        binding.startPauseDownloadButton.setOnClickListener {
                            onResumeDownloadClicked(item.meta)
                        }
                        binding.startPauseDownloadButton.setImageResource(R.drawable.ic_download_24dp)
                        binding.startPauseDownloadButton.setOnClickListener {
                            onResumeDownloadClicked(item.meta)
                        }
                        binding.downloadDescriptionLayout.isVisible = false
                        binding.progressBar.isVisible = false
                        binding.startPauseDownloadButton.isVisible = true
                    }
                    DownloadProgress.FINISHED -> {
                        binding.progressBar.progress = 100
                        binding.progressBar.isVisible = true
                        binding.startPauseDownloadButton.isVisible = false
                        binding.downloadDescriptionLayout.isVisible = false
                    }
                }
            }
        }

        /**
         * Holds the current list and reports diff results as notify calls to this adapter;
         * getItemCount and both binds read differ.currentList.
         */
        val differ = AsyncListDiffer<BooksDownloadManager.MetaWithProgress>(
            this,
            object : DiffUtil.ItemCallback<BooksDownloadManager.MetaWithProgress>() {
                // Rows are matched by meta.key, so an entry keeps its row while its progress
                // changes.
                override fun areItemsTheSame(
                    oldItem: BooksDownloadManager.MetaWithProgress,
                    newItem: BooksDownloadManager.MetaWithProgress
                ): Boolean =
                    oldItem.meta.key == newItem.meta.key

                // Full equality, so any change in meta or progress counts as a content change and
                // leads to getChangePayload.
                override fun areContentsTheSame(
                    oldItem: BooksDownloadManager.MetaWithProgress,
                    newItem: BooksDownloadManager.MetaWithProgress
                ): Boolean =
                    oldItem == newItem

                // Payload is a set of keys telling which parts of the item must be rebound
                override fun getChangePayload(
                    oldItem: BooksDownloadManager.MetaWithProgress,
                    newItem: BooksDownloadManager.MetaWithProgress
                ): Any {
                    // Example: an old Downloading at 40 and a new Downloading at 55, with the same
                    // totalSize, yield only the percent key; a progress of a different runtime
                    // class yields the type key instead.
                    val payloads = mutableSetOf<String>()
                    if (oldItem.meta.totalSize != newItem.meta.totalSize) {
                        payloads.add(FILE_SIZE_PAYLOAD)
                    }
                    // Type and percent keys are exclusive, because rebinding the type already
                    // calls bindProgressPercent for Downloading.
                    if (oldItem.progress.javaClass != newItem.progress.javaClass) {
                        payloads.add(DOWNLOADING_TYPE_PAYLOAD)
                    } else if (oldItem.progress != newItem.progress) {
                        payloads.add(DOWNLOADING_PERCENT_PAYLOAD)
                    }
                    return payloads
                }
            }
        )

        override fun getItemCount(): Int =
            differ.currentList.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as DownloadItemViewHolder
            val item: BooksDownloadManager.MetaWithProgress = differ.currentList[position]
            val binding = holder.binding
            val meta = item.meta

            binding.titleTextView.text = meta.bookDetails.name
            // A missing author gives an empty subtitle rather than leaving the previous row's
            // text.
            binding.subtitleTextView.text = meta.bookDetails.author?.name.orEmpty()
            binding.rootView.setOnClickListener { holder.onItemClicked(meta) }
            holder.bindDownloadSize(item)

            // A sample download is labelled with R.string.fragment; a full one with R.string.file.
            binding.fileTypeTextView.text = holder.itemView.resources
                .getString(
                    if (meta.isSample) {
                        R.string.fragment
                    } else {
                        R.string.file
                    }
                )

            // Coil's singleton loader fetches the thumbnail asynchronously into this view, with
            // corners rounded by 8 converted through dipF.
            binding.thumbnailImageView.apply {
                val imageRequest = ImageRequest.Builder(context)
                    .data(meta.bookDetails.thumbnail)
                    .target(this)
                    .transformations(
                        RoundedCornersTransformation(
                            radius = holder.itemView.context.dipF(8)
                        )
                    )
                    .build()
                SingletonImageLoader.get(context).enqueue(imageRequest)
            }

            binding.removeDownloadButton.setOnClickListener {
                holder.onRemoveDownloadClicked(meta)
            }

            // The progress-dependent views are bound last, after the static fields.
            holder.bindProgressType(item)
        }

        /**
         * There is only one view type, so viewType is not consulted.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            DownloadItemViewHolder(
                parent,
                onRemoveDownloadClicked,
                onResumeDownloadClicked,
                onPauseDownloadClicked,
                onItemClicked
            )

        /**
         * Empty payloads mean a full bind. Otherwise payloads from coalesced changes are merged:
         * each Set contributes its String keys, anything else is ignored, and distinct runs each
         * rebind once. Example: [{file_size}, {file_size, downloading_percent}] rebinds the size,
         * then the percent.
         */
        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            if (payloads.isEmpty()) {
                return onBindViewHolder(holder, position)
            }

            // The item is read from the current list at this position, so each rebind uses the
            // newest values.
            val item: BooksDownloadManager.MetaWithProgress = differ.currentList[position]

            payloads
                .flatMap { payload ->
                    return@flatMap (payload as? Set<*>)
                        ?.toList()
                        ?.mapNotNull { key -> key as? String }
                        .orEmpty()
                }
                .distinct()
                .forEach { payloadKey ->
                    when (payloadKey) {
                        DOWNLOADING_TYPE_PAYLOAD -> {
                            (holder as DownloadItemViewHolder)
                                .bindProgressType(item)
                        }
                        DOWNLOADING_PERCENT_PAYLOAD -> {
                            (holder as DownloadItemViewHolder)
                                .bindProgressPercent(item)
                        }
                        FILE_SIZE_PAYLOAD -> {
                            (holder as DownloadItemViewHolder)
                                .bindDownloadSize(item)
                        }
                    }
                }

        }

        /**
         * These keys link getChangePayload to the partial onBindViewHolder; a key that is added in
         * one but not handled in the other is silently ignored.
         */
        companion object {

            const val FILE_SIZE_PAYLOAD = "file_size"
            const val DOWNLOADING_TYPE_PAYLOAD = "downloading_type"
            const val DOWNLOADING_PERCENT_PAYLOAD = "downloading_percent"

        }

    }

}
