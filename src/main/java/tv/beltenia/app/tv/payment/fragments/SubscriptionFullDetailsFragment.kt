/*
 * Shows the full text of one subscription description passed in the fragment arguments. The view
 * binding is created in onCreateView, filled in onViewCreated and cleared in onDestroyView, so it
 * may be touched only between those calls. When the description carries platform availability, a
 * list of that data replaces the plain description text.
 */
package tv.beltenia.app.tv.payment.fragments

import tv.beltenia.app.base.utils.PicassoContract

import javax.inject.Inject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import tv.beltenia.app.App
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.databinding.TvFragmentFullSusbcriptionDetailsBinding
import tv.beltenia.app.tv.payment.adapters.TvPlatformAvailabilityAdapter
import tv.beltenia.app.tv.payment.models.SubscriptionDescription

class SubscriptionFullDetailsFragment : Fragment() {

    @Inject
    lateinit var picasso: PicassoContract


    /**
     * Non-null only while the view exists, and the !! accesses rely on that.
     */
    private var _binding: TvFragmentFullSusbcriptionDetailsBinding? = null

    /**
     * Read from the arguments by the shared description reader, which throws if the stored value
     * is absent or has another type.
     */
    private val subscriptionDescription: SubscriptionDescription by BundleExtractorDelegate(SubscriptionDescriptionArgReader)

    /**
     * Created on first use and kept across view recreations, since it belongs to the fragment
     * rather than to the view.
     */
    private val platformAvailabilityAdapter: TvPlatformAvailabilityAdapter by lazy {
        TvPlatformAvailabilityAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = TvFragmentFullSusbcriptionDetailsBinding.inflate(
            inflater,
            container,
            false
        )
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(_binding!!) {
            with(titleTextView) {
                text = subscriptionDescription.title
            }
            val availability = subscriptionDescription.platformAvailability
            // Without availability data the plain text is shown. Otherwise the text view is hidden
            // and the list is filled.
            if (availability == null) {
                descriptionTextView.visible()
                descriptionTextView.text = subscriptionDescription.description
            } else {
                descriptionTextView.gone()
                availabilityRecyclerView.adapter = platformAvailabilityAdapter
                availabilityRecyclerView.layoutManager = LinearLayoutManager(view.context)
                platformAvailabilityAdapter.setItems(availability, null)
            }
        }
    }

    companion object
}
