package tv.beltenia.app.settings.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import tv.beltenia.app.App
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.models.Profile
import tv.beltenia.app.auth.models.usernameWithSuperUser
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.utils.Urls
import tv.beltenia.app.databinding.FragmentProfileBalanceBinding
import tv.beltenia.app.settings.contracts.BalanceContract
import tv.beltenia.app.settings.presenters.BalancePresenter

/**
 * The account balance of the signed-in user, with the card the account is paid from.
 */
class BalanceFragment : Fragment(), BalanceContract.View {

    internal lateinit var presenter: BalancePresenter
    private var _binding: FragmentProfileBalanceBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = BalancePresenter(App.component.authManager())
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProfileBalanceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.loadProfile() }
        binding.loadingStateView.setOnRefreshListener { presenter.loadProfile() }
        binding.addMoneyButton.setOnClickListener {
            Urls.openUrlIgnoringErrors(requireContext(), ACCOUNT_URL)
        }

        presenter.attachView(this)
        presenter.loadProfile()
    }

    override fun showLoading() {
        if (!binding.swipeRefreshLayout.isRefreshing) {
            binding.loadingStateView.showLoading(binding.swipeRefreshLayout, false)
        }
    }

    override fun showContent(profile: Profile, avatar: Bitmap) {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.loadingStateView.showLoading(binding.swipeRefreshLayout, true)

        binding.loginTitleTextView.text = profile.usernameWithSuperUser(requireContext())
        binding.loginDescriptionTextView.text = profile.billingId
        binding.balanceValueTextView.text = profile.balanceValue

        val card = profile.card
        binding.cardLayout.setVisible(card?.mask != null)
        binding.cardDivider.setVisible(card?.mask != null)
        binding.cardTextView.text = card?.mask
        binding.periodLayout.setVisible(card?.expires != null)
        binding.periodValueTextView.text = card?.expires
    }

    override fun showError() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.loadingStateView.showError(binding.swipeRefreshLayout, side = false)
    }

    companion object {
        private const val ACCOUNT_URL = "https://provider.example/account/"
    }
}
