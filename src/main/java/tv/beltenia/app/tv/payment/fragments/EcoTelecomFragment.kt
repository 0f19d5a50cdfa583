/*
 * Shows an external purchase offer as a screen with a title, a message, a QR code image and a
 * button that goes back. create() stores the offer in the arguments, and the externalPurchase
 * delegate reads it back. onCreateView inflates the layout, looks up each required view by id and
 * builds the binding by hand, throwing if one is absent. onViewCreated then fills the views from
 * the offer, and onDestroyView drops the binding. A failure while filling the views shows a toast
 * and is logged instead of crashing the screen.
 */
package tv.beltenia.app.tv.payment.fragments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import timber.log.Timber
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.databinding.TvViewEcoTelecomSubscriptionBinding
import tv.beltenia.app.payment.models.PresaleData

class EcoTelecomFragment : Fragment() {

    private var _binding: TvViewEcoTelecomSubscriptionBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.tv_view_eco_telecom_subscription, container, false)
        val actionButton = view.findViewById<Button>(R.id.actionButton)
            ?: throw missingView(view, R.id.actionButton)
        // The logo is not bound, it only has to be present in the layout
        view.findViewById<ImageView>(R.id.logoImageView)
            ?: throw missingView(view, R.id.logoImageView)
        val qrImageView = view.findViewById<ImageView>(R.id.qrImageView)
            ?: throw missingView(view, R.id.qrImageView)
        val shortTextView = view.findViewById<TextView>(R.id.shortTextView)
            ?: throw missingView(view, R.id.shortTextView)
        val titleTextView = view.findViewById<TextView>(R.id.titleTextView)
            ?: throw missingView(view, R.id.titleTextView)
        // The cast requires the layout root to be a LinearLayout, since the binding takes it as
        // its root.
        val linearLayout = view as LinearLayout

        _binding = TvViewEcoTelecomSubscriptionBinding(linearLayout, actionButton, qrImageView, shortTextView, titleTextView)

        return linearLayout
    }

    // Builds the error thrown when a required view is absent from the inflated layout
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to stop holding the
        // destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // The binding is non-null here because onCreateView set it just before. Every
            // exception inside this block, including a missing or mistyped argument, lands in the
            // catch below.
            _binding!!.apply {
                titleTextView.text = externalPurchase.title
                shortTextView.text = externalPurchase.message

                // The code is Base64 text of image bytes. Malformed Base64 makes decode throw, and
                // bytes that BitmapFactory cannot read make it return null, which the next line
                // turns into an exception.
                val qrCode = Base64.decode(externalPurchase.code, Base64.DEFAULT)
                val bmp: Bitmap = BitmapFactory.decodeByteArray(qrCode, 0, qrCode.size)
                    ?: throw IllegalArgumentException("Unable to decode QR code bitmap")

                qrImageView.setImageBitmap(bmp)
                // Gives the button initial focus, so it is the selected control when the screen
                // opens.
                actionButton.requestFocus()
                actionButton.setOnClickListener {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        } catch (e: Exception) {
            // Without an attached context no toast is shown, but the error is still logged.
            context?.also {
                Toast.makeText(it, R.string.playback_notification_load_error, Toast.LENGTH_SHORT).apply {
                    show()
                }
            }

            Timber.e(e, "Unable to load QR")
        }
    }

    companion object {
        fun create(externalPurchase: PresaleData.OfferDetails.ExternalPurchase): EcoTelecomFragment =
            EcoTelecomFragment().apply {
                // The key must match the one the externalPurchase delegate reads.
                arguments = bundleOf(
                    "EXTERNAL_PURCHASE" to externalPurchase,
                )
            }
    }

    private val externalPurchase: PresaleData.OfferDetails.ExternalPurchase by BundleExtractorDelegate { thisRef: Fragment, _: KProperty<*> ->
        val value = thisRef.arguments?.get("EXTERNAL_PURCHASE")
        // A present value of another type is rejected here. An absent value passes this check but
        // fails at the non-null cast below.
        if (value != null && value !is PresaleData.OfferDetails.ExternalPurchase) {
            throw ClassCastException("Property for EXTERNAL_PURCHASE has different class type")
        }
        value as PresaleData.OfferDetails.ExternalPurchase
    }
}
