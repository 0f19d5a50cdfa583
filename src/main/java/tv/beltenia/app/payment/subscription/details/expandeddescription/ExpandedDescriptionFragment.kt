/*
 * Shows a title and a description, passed in as fragment arguments, in a toolbar and a text view,
 * and sends the toolbar's navigation click to the activity's back handling. create stores both
 * strings in the arguments bundle under private keys, and the two delegated properties read them
 * back. The view binding exists only from onCreateView until onDestroyView.
 */
package tv.beltenia.app.payment.subscription.details.expandeddescription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.databinding.FragmentExpandedDescriptionBinding

class ExpandedDescriptionFragment : Fragment() {

    // Required string arguments; a missing or mistyped value fails on first access
    private val title: String by BundleExtractorDelegate { thisRef: Fragment, _ ->
        val value = thisRef.arguments?.get(ARG_TITLE)
        // A value of another type fails here, with a message that names the property.
        if (value != null && value !is String) {
            throw ClassCastException("Property for title has different class type")
        }
        // A missing argument fails here as well, because null cannot be cast to the non-null
        // String.
        value as String
    }
    private val description: String by BundleExtractorDelegate { thisRef: Fragment, _ ->
        val value = thisRef.arguments?.get(ARG_DESCRIPTION)
        if (value != null && value !is String) {
            throw ClassCastException("Property for description has different class type")
        }
        value as String
    }

    private var _binding: FragmentExpandedDescriptionBinding? = null
    /**
     * Throws if it is used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentExpandedDescriptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding lets the old views be freed while the fragment instance stays
        // alive, for example on the back stack.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.toolbar.title = title
        binding.descriptionTextView.text = description
    }

    companion object {
        fun create(title: String, description: String): ExpandedDescriptionFragment =
            ExpandedDescriptionFragment().apply {
                arguments = bundleOf(
                    ARG_TITLE to title,
                    ARG_DESCRIPTION to description
                )
            }

        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"
    }
}
