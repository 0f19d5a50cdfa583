/*
 * Shows the full details of one telecast. `create` packs a content id, title, description,
 * optional time and subtitle, and a list of properties into the fragment arguments, and the
 * delegated fields read them back. `onCreate` reports the screen with its content id, and
 * `onCreateView` inflates the binding. `onViewCreated` fills the text views, hides blank ones, and
 * adds one inflated row per property to the table. The binding is usable only between
 * `onCreateView` and `onDestroyView`, which clears it.
 */
package tv.beltenia.app.tv.channels.fragments

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.databinding.TvFragmentFullTelecastDetailsBinding

class TvTelecastFullDetailsFragment : Fragment() {

    companion object {
        private const val CONTENT_ID_EXTRA = "CONTENT_ID_EXTRA"
        private const val TIME_EXTRA = "TIME_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"
        private const val SUBTITLE_EXTRA = "SUBTITLE_EXTRA"
        private const val DESCRIPTION_EXTRA = "DESCRIPTION_EXTRA"
        private const val PROPERTIES_EXTRA = "PROPERTIES_EXTRA"

        fun create(
            contentId: String,
            title: String,
            subtitle: String?,
            description: String,
            time: String? = null,
            properties: Collection<Property> = emptyList(),
        ) = TvTelecastFullDetailsFragment().apply {
            // A null time or subtitle is stored as an empty string, so the non-null String
            // delegates always find a value. The blank checks in `onViewCreated` then hide those
            // views. Properties are copied into an ArrayList, the type the `properties` field
            // reads back.
            arguments = bundleOf(
                CONTENT_ID_EXTRA to contentId,
                TIME_EXTRA to (time ?: ""),
                TITLE_EXTRA to title,
                SUBTITLE_EXTRA to (subtitle ?: ""),
                DESCRIPTION_EXTRA to description,
                PROPERTIES_EXTRA to ArrayList(properties),
            )
        }
    }

    private val contentId: String by args(CONTENT_ID_EXTRA)
    private val time: String by args(TIME_EXTRA)
    private val title: String by args(TITLE_EXTRA)
    private val subtitle: String by args(SUBTITLE_EXTRA)
    private val description: String by args(DESCRIPTION_EXTRA)
    private val properties: ArrayList<Property> by args(PROPERTIES_EXTRA)

    private var _binding: TvFragmentFullTelecastDetailsBinding? = null
    /**
     * Throws if used before `onCreateView` or after `onDestroyView`, because `_binding` is null
     * then.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs when the fragment is created, before any view exists, so the tracked content id
        // comes straight from the arguments.
        Crashlytics.trackScreen(this, "contentId" to contentId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TvFragmentFullTelecastDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // A time passed as null to `create` arrives as "", which is blank, so the time view is
            // hidden instead of shown empty.
            if (time.isBlank()) timeTextView.gone() else timeTextView.text = time

            titleTextView.text = title

            if (subtitle.isBlank()) subtitleTextView.gone() else subtitleTextView.text = subtitle
            if (description.isBlank()) descriptionTextView.gone() else descriptionTextView.text =
                description

            // Clears the table first, so it holds only the rows added in the loop below.
            propertiesTableLayout.removeAllViews()

            val inflater: LayoutInflater = LayoutInflater.from(requireContext())

            for (property in properties) {
                propertiesTableLayout.addView(
                    inflater.inflate(
                        R.layout.tv_view_serial_property,
                        propertiesTableLayout, false
                    ).apply {
                        val name: TextView = findViewById(R.id.nameTextView)
                        val value: TextView = findViewById(R.id.valueTextView)

                        // The property icon is placed at the start of the name; the zeros set no
                        // top, end or bottom drawable.
                        name.setCompoundDrawablesRelativeWithIntrinsicBounds(property.iconRes, 0, 0, 0)
                        // Converts 12 dp to pixels and truncates to an Int. If the fragment has no
                        // activity, the padding falls back to 0.
                        name.compoundDrawablePadding = activity?.dipF(12)?.toInt() ?: 0

                        name.text = property.name
                        value.text = property.value
                    }
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no reference to the destroyed view.
        _binding = null
    }

    /**
     * Parcelable by hand so properties can travel in the arguments bundle. `writeToParcel` must
     * write int, string, string in the same order that the parcel constructor reads them.
     */
    data class Property(
        @DrawableRes val iconRes: Int,
        val name: String,
        val value: String,
    ) : Parcelable {
        /**
         * The `!!` throws if a name or value was read back as null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeInt(iconRes)
                writeString(name)
                writeString(value)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android uses this creator to rebuild Property objects when the arguments bundle is read.
         */
        companion object CREATOR : Parcelable.Creator<Property> {
            override fun createFromParcel(parcel: Parcel): Property {
                return Property(parcel)
            }

            override fun newArray(size: Int): Array<Property?> {
                return arrayOfNulls(size)
            }
        }
    }
}
