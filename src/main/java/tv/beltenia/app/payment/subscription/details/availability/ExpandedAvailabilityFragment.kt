/*
 * Shows a full-screen list of platform availability items in a RecyclerView, with a toolbar whose
 * navigation button acts as back. The items travel through the fragment arguments: create stores
 * them, the items delegate reads them back, and onViewCreated hands them to the adapter once the
 * view binding exists.
 */
package tv.beltenia.app.payment.subscription.details.availability

import tv.beltenia.app.base.utils.PicassoContract

import javax.inject.Inject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import tv.beltenia.app.App
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.databinding.FragmentExpandedAvailabilityBinding
import tv.beltenia.app.payment.models.SubscriptionDetails

class ExpandedAvailabilityFragment : Fragment() {

    @Inject
    lateinit var picasso: PicassoContract


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component
    }

    private var _binding: FragmentExpandedAvailabilityBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    // Reads the "items" argument; a missing value fails on the non-null cast
    private val items by BundleExtractorDelegate<Fragment, List<SubscriptionDetails.PlatformAvailabilityItem>> { thisRef, _ ->
        val value = thisRef.arguments?.get("items")
        // A null value passes this check and then fails the cast below. Element types are not
        // checked here.
        if (value != null && value !is List<*>) {
            throw ClassCastException("Property for items has different class type")
        }
        @Suppress("UNCHECKED_CAST")
        value as List<SubscriptionDetails.PlatformAvailabilityItem>
    }

    /**
     * Lazy, so one adapter serves every view this fragment instance creates.
     */
    private val adapter by lazy {
        PlatformAvailabilityAdapter(true) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentExpandedAvailabilityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener {
            // Goes through the dispatcher, so the toolbar arrow behaves like the system back
            // button.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)

        adapter.setItems(items, null)
    }

    companion object {
        fun create(items: List<SubscriptionDetails.PlatformAvailabilityItem>) = ExpandedAvailabilityFragment().apply {
            // Copied into an ArrayList, a Serializable type that bundleOf accepts, whatever List
            // implementation the caller passed.
            arguments = bundleOf("items" to ArrayList(items))
        }
    }
}
