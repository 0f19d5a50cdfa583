package tv.beltenia.app.satellite.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.databinding.FragmentSatelliteAddContractBinding
import tv.beltenia.app.satellite.contracts.AddContractContract
import tv.beltenia.app.satellite.presenters.AddContractPresenter

/**
 * Links a satellite contract to the account by its number and the holder's surname.
 */
class AddContractFragment : BaseMvpFragment<AddContractContract.View, AddContractContract.Presenter>(),
    AddContractContract.View {

    private var _binding: FragmentSatelliteAddContractBinding? = null
    private val binding get() = _binding!!

    override val presenter: AddContractContract.Presenter by viewModels<AddContractPresenter> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSatelliteAddContractBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.continueButton.setOnClickListener {
            presenter.addContract(
                binding.contractNumberEditText.text?.toString()?.trim().orEmpty(),
                binding.surnameEditText.text?.toString()?.trim().orEmpty(),
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun showLoading() {
        binding.contentLayout.gone()
        binding.progressBar.visible()
    }

    override fun showContent() {
        binding.progressBar.gone()
        binding.contentLayout.visible()
    }

    override fun showError(code: Int) {
        val context = context ?: return
        Toast.makeText(context, getString(R.string.satellite_add_contract_error, code), Toast.LENGTH_SHORT).show()
    }

    override fun showContractDetails(contractNumber: String) {
        val mainActivity = getMainActivity() ?: return
        mainActivity.onBackPressedDispatcher.onBackPressed()
        mainActivity.replaceFragment(ContractDetailsFragment.create(contractNumber))
    }
}
