/*
 * Shows the complete details of a serial: its name, original name, description, warnings and a
 * table of name/value properties. The serial and an optional adult warning come from the
 * fragment's arguments, and the screen is reported to Crashlytics with the serial id when the
 * fragment is created. The view binding exists only between onCreateView and onDestroyView, and
 * onViewCreated fills every view from the arguments.
 */
package tv.beltenia.app.tv.serials.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.databinding.TvFragmentFullSerialDetailsBinding
import tv.beltenia.app.pin.AgeRestriction
import tv.beltenia.app.serials.models.SerialDetails

class SerialFullDetailsFragment : Fragment() {

  companion object

  private val serialDetails: SerialDetails by args("SERIAL_DETAILS_EXTRA")

  private val adultWarning: String? by args("ADULT_WARNING_EXTRA")

  /**
   * Non-null only from onCreateView until onDestroyView, so the `!!` uses in onCreateView and
   * onViewCreated depend on that lifecycle order.
   */
  private var binding: TvFragmentFullSerialDetailsBinding? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Crashlytics.trackScreen(this, "serialId" to serialDetails.id)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = TvFragmentFullSerialDetailsBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    binding!!.run {
      titleTextView.text = serialDetails.name
      subtitleTextView.showIfTextNotNullOrEmpty(serialDetails.originalName)
      descriptionTextView.text = serialDetails.description

      // Shown only for the MATURE restriction; a null ageRestriction or any other value hides it.
      drugHarmfulLinearLayout.setVisible(
          serialDetails.ageRestriction?.restriction == AgeRestriction.MATURE)

      // The title's visibility depends only on the warning being non-null, so an empty warning
      // still shows the title.
      adultTitleTextView.setVisible(adultWarning != null)
      adultDetailsTextView.showIfTextNotNullOrEmpty(adultWarning)

      // Clears the table first so it ends up with exactly one row per property.
      propertiesTableLayout.removeAllViews()
      val inflater = LayoutInflater.from(requireContext())
      // A null properties list leaves the table empty; each row is inflated without attaching and
      // then added once.
      serialDetails.properties?.forEach { property ->
        val row =
            inflater.inflate(R.layout.tv_view_serial_property, propertiesTableLayout, false)
        val nameTextView = row.findViewById<TextView>(R.id.nameTextView)
        val valueTextView = row.findViewById<TextView>(R.id.valueTextView)
        nameTextView.text = property.name
        valueTextView.text = property.value
        propertiesTableLayout.addView(row)
      }
    }
  }
}
