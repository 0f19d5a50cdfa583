/*
 * Shows the details of one telecast and builds the bottom action button for it. The fragment reads
 * the channel and telecast ids from its arguments and asks the presenter to load them. The
 * presenter then calls back `showLoading`, `showContent` or `showError`. `hasContent` is shared
 * between those callbacks, so that a reload after the first successful load keeps the existing
 * content on screen instead of blanking it. The reminders bottom sheet is tracked through a weak
 * reference and is dismissed on pause, on back and when the view is destroyed. `binding` is usable
 * only between `onCreateView` and `onDestroyView`.
 */
package tv.beltenia.app.channels.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import coil3.load
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.lang.ref.WeakReference
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.payment.fragments.PresaleFragment
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.decorations.SpaceDecoration
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.findLinesCount
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.invisible
import tv.beltenia.app.base.extensions.onBackPressed
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.base.views.LoadingStateView
import tv.beltenia.app.channels.adapters.TelecastDetailsAdapter
import tv.beltenia.app.channels.contracts.TelecastDetailsContract
import tv.beltenia.app.channels.models.TelecastDetails
import tv.beltenia.app.channels.presenters.TelecastDetailsPresenter
import tv.beltenia.app.databinding.FragmentTelecastDetailsBinding
import tv.beltenia.app.reminders.ReminderTypes

/**
 * MVP view for telecast details. The presenter comes from `viewModels`, so it is scoped to the
 * fragment rather than to its view, and it is built with the telecast id from the arguments.
 */
class TelecastDetailsFragment :
    BaseMvpFragment<TelecastDetailsContract.View, TelecastDetailsContract.Presenter>(), TelecastDetailsContract.View {
    @Inject
    lateinit var presenterFactory: TelecastDetailsContract.PresenterFactory

    @Inject
    lateinit var authManager: AuthManagerContract

    /**
     * Set to true by `showContent` and reset in `onDestroyView`. While it is true, `showLoading`
     * and `showError` only stop the loading indicator and leave the shown content in place.
     */
    private var hasContent: Boolean = false
    /**
     * Toggled by the more label. When true, the description shows all its lines; when false, it is
     * clamped to `MAX_LINES`.
     */
    internal var isMoreButtonShow: Boolean = false

    /**
     * These delegates read from the arguments bundle filled by `create`, so the keys here must
     * match the keys used there.
     */
    internal val channelId: String by args("extra_channel_id")
    private val channelName: String by args("extra_channel_name")
    internal val telecastId: String by args("extra_telecast_id")
    /**
     * Lets a telecast that has already ended still offer Watch. `create` defaults it to true.
     */
    private val hasDvr: Boolean by args("extra_telecast_has_dvr")

    private var _binding: FragmentTelecastDetailsBinding? = null
    /**
     * The `!!` throws if this is read before `onCreateView` or after `onDestroyView`.
     */
    internal val binding get() = _binding!!

    /**
     * The `viewModels` factory lambda runs only when the presenter is first accessed. It passes
     * `telecastId` from the arguments.
     */
    override val presenter: TelecastDetailsContract.Presenter by viewModels<TelecastDetailsPresenter> {
        TelecastDetailsPresenter.provideFactory(presenterFactory, telecastId)
    }

    private var recommendationsAdapter: TelecastDetailsAdapter? = null

    internal var actionPopup: ActionsPopup? = null
    /**
     * Replaced on every `showContent` call with the map the presenter supplies for the
     * recommendation items.
     */
    internal var recommendationReminderTypesById: Map<String, ReminderTypes> = emptyMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before `super.onCreate` so that `presenterFactory` and `authManager` are
        // set before anything touches the lazily built presenter.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(
            this, "telecastId" to telecastId, "channelId" to channelId
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTelecastDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Dismisses the popup and the sheet that were shown against the old views, then drops the
     * adapter and the binding. Resetting `hasContent` makes the next view start from the full
     * loading state.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hasContent = false
        actionPopup?.dismiss()
        actionPopup = null
        // close active Reminders BottomSheetDialog, if it exists
        remindersBottomSheetDialog?.get()?.dismiss()
        remindersBottomSheetDialog = null
        recommendationsAdapter = null
        _binding = null
    }

    /**
     * Held weakly so the fragment does not keep the dialog alive. `get()` yields null when nothing
     * was stored or the dialog has been collected.
     */
    internal var remindersBottomSheetDialog: WeakReference<BottomSheetDialog>? = null

    /**
     * Dismisses the popup and the sheet but keeps the reference, which is cleared only in
     * `onDestroyView`.
     */
    override fun onPause() {
        super.onPause()
        actionPopup?.dismiss()
        // close active Reminders BottomSheetDialog, if it exists
        remindersBottomSheetDialog?.get()?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first callback reloads this same presenter with the tapped recommendation's id and
        // `true`. The second callback is `TelecastDetailsFragmentLambda6` bound to this fragment.
        recommendationsAdapter = TelecastDetailsAdapter(
            { telecast -> presenter.load(telecast.id, true) },
            TelecastDetailsFragmentLambda6(this)
        )

        with(binding.recommendationsRecyclerView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Adds 4 dp of spacing between items in the horizontal row.
            addItemDecoration(SpaceDecoration(context.dip(4), 0, false))
            isNestedScrollingEnabled = false
            adapter = recommendationsAdapter
        }

        // Retry always reloads the telecast from the arguments with `false`, not the last
        // recommendation that was tapped.
        binding.loadingStateView.onRefreshListener = {
            presenter.load(telecastId, false)
        }

        // If the weak reference still yields a dialog, back dismisses it. Otherwise back pops this
        // fragment.
        onBackPressed {
            // close active Reminders BottomSheetDialog, if it exists
            remindersBottomSheetDialog?.get()?.let {
                it.dismiss()
            } ?: run {
                parentFragmentManager.popBackStack()
            }
        }

        // The toolbar's navigation button pops the fragment directly, without checking for an open
        // sheet.
        binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }

        presenter.load(telecastId, false)
    }

    /**
     * With content already shown, this only turns the loading indicator off. Without content, it
     * hides the content and the button and shows the full-screen loader.
     */
    override fun showLoading() {
        if(hasContent) {
            binding.loadingStateView.setLoading(false)
        } else {
            binding.bottomButton.gone()
            binding.linearLayout.gone()
            binding.contentLayout.gone()
            binding.loadingStateView.visible()
            binding.loadingStateView.setLoading(true)
        }
    }

    override fun showToast(messageId: Int) {
        context?.let { context ->
            Toast.makeText(context, messageId, Toast.LENGTH_SHORT).apply { show() }
        }
    }

    /**
     * Fills every view from the loaded details, then picks one mode for the bottom button:
     * reminder, watch, invisible, or try free. The first three end with an early return.
     */
    @SuppressLint("DefaultLocale")
    override fun showContent(
        telecastDetails: TelecastDetails,
        currentReminderType: ReminderTypes?,
        recommendationReminderTypesById: Map<String, ReminderTypes>,
    ) {
        hasContent = true
        this.recommendationReminderTypesById = recommendationReminderTypesById
        binding.linearLayout.visible()
        binding.contentLayout.visible()
        binding.loadingStateView.gone()

        binding.toolBarTextView.text = channelName
        binding.coverImageView.load(telecastDetails.icon)
        // Uses `java.util.Formatter` date conversions: day of month, full month name and 24-hour
        // time of the start, then a dash and the 24-hour time of the end. For example, "05 March
        // 14:30—16:00".
        binding.timeTransferTextView.text = DateTime.format(
            "%1\$td %1\$tB %1\$tR—%2\$tR", telecastDetails.startTimestamp, telecastDetails.endTimestamp
        )
        binding.nameTextView.text = telecastDetails.name
        binding.descriptionTextView.text = telecastDetails.description

        val kpRating = telecastDetails.rating?.kp?.rating
        val imdbRating = telecastDetails.rating?.imdb?.rating

        // The block is shown if either rating exists, and each label and score pair is toggled on
        // its own.
        binding.ratingsLayout.visibility = if (kpRating != null || imdbRating != null) VISIBLE else GONE
        binding.kpRatingTextView.visibility = if (kpRating != null) VISIBLE else GONE
        binding.kpRatingScoreTextView.visibility = if (kpRating != null) VISIBLE else GONE
        binding.imdbRatingTextView.visibility = if (imdbRating != null) VISIBLE else GONE
        binding.imdbRatingScoreTextView.visibility = if (imdbRating != null) VISIBLE else GONE
        // A missing rating formats as "0.0", but its view is gone in that case. The default locale
        // decides the decimal separator, so 8.26 can show as "8.3" or "8,3".
        binding.kpRatingScoreTextView.text = "%.1f".format(kpRating ?: 0f)
        binding.imdbRatingScoreTextView.text = "%.1f".format(imdbRating ?: 0f)

        binding.propertiesTextView.visibility = if (telecastDetails.propertiesString != null) VISIBLE else GONE
        binding.propertiesTextView.text = telecastDetails.propertiesString

        (telecastDetails.recommendations ?: emptyList()).also { recommendations ->
            val visible = recommendations.isNotEmpty()
            binding.recommendationsTextView.setVisible(visible)
            binding.recommendationsRecyclerView.setVisible(visible)
            recommendationsAdapter?.setItems(recommendations, null)
        }

        // The text width available is the fragment view's measured width minus 16 dp on each side.
        // If `dipF(16)` gives 48 px, then 1080 − 96 = 984.
        var maxTextWidth = requireView().measuredWidth
        maxTextWidth -= requireContext().dipF(16).toInt() * 2
        // When the description needs more than 3 lines, it is clamped and the more label toggles
        // between unlimited lines and 3.
        if (binding.descriptionTextView.findLinesCount(telecastDetails.description, maxTextWidth) > MAX_LINES) {
            binding.descriptionTextView.maxLines = MAX_LINES
            binding.moreLabel.visible()
            binding.moreLabel.setOnClickListener {
                isMoreButtonShow = !isMoreButtonShow
                binding.descriptionTextView.maxLines = if (isMoreButtonShow) Int.MAX_VALUE else MAX_LINES
            }
        } else {
            binding.moreLabel.gone()
        }

        binding.bottomButton.visible()
        // The reminder or watch modes apply only to an authorized user whose telecast is purchased
        // or belongs to a channel other than `channelId`. Every other case falls through to try
        // free.
        if ((telecastDetails.purchased || telecastDetails.channelId != channelId)
            && authManager.isAuthorized()
        ) {
            if (telecastDetails.isFuture()) {
                binding.bottomButtonContent.text = getString(R.string.remind)
                binding.alarmImageView.visible()
                binding.alarmImageView.setImageResource(
                    if (currentReminderType != null) R.drawable.ic_alarm_on
                    else R.drawable.ic_alarm_off
                )
                // Device seconds adjusted by `TimeSynchronizer.diff`. With a start at 10 000 and
                // now at 9 000, 10 000 > 9 900, so the button shows. At 9 200, the threshold is 10
                // 100, so it is hidden.
                val nowUtc = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
                // a reminder needs at least MIN_REMINDER_SECOND before the start
                if (telecastDetails.startTimestamp > nowUtc + MIN_REMINDER_SECOND) {
                    binding.bottomButton.visible()
                    binding.bottomButtonContent.visible()
                } else {
                    binding.bottomButton.gone()
                    binding.bottomButtonContent.gone()
                }
                // Dismisses any sheet still open, then opens a new one. Its layout depends on
                // whether a reminder is already set, and the new dialog replaces the stored
                // reference.
                binding.bottomButton.setOnClickListener {
                    remindersBottomSheetDialog?.get()?.dismiss()
                    val bottomSheetDialog = BottomSheetDialog(requireContext())
                    bottomSheetDialog.setContentView(
                        if (currentReminderType == null) R.layout.view_reminders_bottomsheet
                        else R.layout.view_reminders_disable_bottomsheet
                    )
                    remindersBottomSheetDialog = WeakReference(bottomSheetDialog)
                    bottomSheetDialog.show()
                }
                return
            } else if (telecastDetails.isNotExpired() || hasDvr) {
                binding.bottomButtonContent.setCompoundDrawablesRelative(null, null, null, null)
                binding.bottomButtonContent.text = getString(R.string.watch)
                binding.alarmImageView.gone()
                binding.bottomButton.setOnClickListener {
                    // A telecast still on air plays live (-1); an ended one plays from its start.
                    val time = if ((System.currentTimeMillis() / 1000).toInt() < telecastDetails.endTimestamp) {
                        -1
                    } else {
                        telecastDetails.startTimestamp
                    }
                    // Pops this fragment before the player is shown.
                    parentFragmentManager.popBackStack()
                    getMainActivity()?.showPlayerFragment(ChannelsPlayerFragment.create(channelId, time))
                }
                return
            }
            // Invisible keeps the button's space in the layout, unlike gone.
            binding.bottomButton.invisible()
            return
        }
        // Try-free mode is reached when the user is not authorized, or when the telecast is
        // unpurchased on `channelId` itself.
        binding.bottomButtonContent.setCompoundDrawablesRelative(null, null, null, null)
        binding.bottomButtonContent.text = getString(R.string.try_free)
        binding.alarmImageView.gone()

        binding.bottomButton.setOnClickListener {
            // Authorization is checked again at click time. A guest goes to login with the channel
            // player at the telecast start as the destination. An authorized user without a
            // purchase goes to the presale screen.
            if (!authManager.isAuthorized()) {
                getMainActivity()?.replaceFragment(
                    LoginFragment.create(destination = AuthDestination.ChannelPlayer(telecastDetails.channelId, telecastDetails.startTimestamp)),
                    false
                )
            } else if (!telecastDetails.purchased && telecastDetails.channelId == channelId) {
                getMainActivity()?.replaceFragment(PresaleFragment.create(1, telecastDetails.channelId))
            }
        }
    }

    /**
     * Mirrors `showLoading`: with content shown, only the indicator stops. Otherwise the layout is
     * hidden and the full error state with a button is shown.
     */
    override fun showError(retryCallback: () -> Unit) {
        if(hasContent) {
            binding.loadingStateView.setLoading(false)
        } else {
            binding.linearLayout.gone()
            binding.loadingStateView.setError(
                R.string.screen_loading_failed_description, R.string.page_loading_failed_title, showButton = true
            )
        }
    }

    /**
     * The positive button opens the system notification settings page for this app's package. The
     * negative button just closes the dialog.
     */
    override fun showNotificationDisabledDialog() {
        val context = requireContext()
        AlertDialog.Builder(context, R.style.Ntv_Dialog)
            .setTitle(R.string.broadcast_notification_disabled_title)
            .setMessage(R.string.broadcast_notification_disabled_message)
            .setPositiveButton(R.string.broadcast_notification_disabled_open_settings) { _, _ ->
                context.startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                )
            }.setNegativeButton(R.string.broadcast_notification_disabled_close, null)
            .create().show()
    }

    companion object {
        /**
         * 15 × 60 × 1 = 900 seconds, the minimum lead time before the start for a reminder to be
         * offered.
         */
        private const val MIN_REMINDER_SECOND = 15 * 60 * 1
        private const val MAX_LINES = 3

        /**
         * Builds the arguments bundle read by the `args` delegates. `hasDvr` defaults to true.
         */
        fun create(
            channelId: String, channelName: String, telecastId: String, hasDvr: Boolean = true
        ): TelecastDetailsFragment = TelecastDetailsFragment().apply {
            arguments = bundleOf(
                "extra_channel_id" to channelId,
                "extra_channel_name" to channelName,
                "extra_telecast_id" to telecastId,
                "extra_telecast_has_dvr" to hasDvr,
            )
        }
    }
}
