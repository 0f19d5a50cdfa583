/*
 * Shows a full-screen popup for an external purchase offer, filling its logo, title, message and
 * button label from the given ExternalPurchase. The logo variant follows the activity's night
 * mode. The close icon and exit button dismiss the popup. The action button opens the redirect URI
 * in another app but leaves the popup open. Showing is deferred through the content view's message
 * queue and skipped if there is no content view.
 */
package tv.beltenia.app.payment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import timber.log.Timber
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.isInNightMode
import tv.beltenia.app.payment.models.PresaleData

object EcoTelecomInfoDialog {
    @SuppressLint("MissingInflatedId")
    fun show(
        activity: FragmentActivity,
        externalPurchase: PresaleData.OfferDetails.ExternalPurchase,
    ) {
        val layoutInflater = LayoutInflater.from(activity)
        // Nullable because the activity may have no content root; when null, the popup is built
        // but never shown.
        val contentView = activity.findViewById<View?>(android.R.id.content)

        // Inflated without a parent, so the popup's size comes from the PopupWindow below, not the
        // layout root.
        val onboardingView =
            layoutInflater.inflate(R.layout.view_eco_telecom_subscription, null)

        val logoImageView = onboardingView.findViewById<ImageView>(R.id.logoImageView)
        val titleTextView = onboardingView.findViewById<TextView>(R.id.titleTextView)
        val shortTextView = onboardingView.findViewById<TextView>(R.id.shortTextView)
        val actionButton = onboardingView.findViewById<Button>(R.id.actionButton)
        val exitButton = onboardingView.findViewById<Button>(R.id.exitButton)

        val eantetruImage = if (activity.isInNightMode()) R.drawable.ic_eco_telecom_dark else
            R.drawable.ic_eco_telecom_light

        logoImageView.setImageResource(eantetruImage)
        titleTextView.text = externalPurchase.title
        shortTextView.text = externalPurchase.message
        actionButton.text = externalPurchase.action

        val closeButtonImageView = onboardingView.findViewById<ImageView>(R.id.closeButtonImageView)

        val popupWindow = PopupWindow(
            onboardingView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )

        closeButtonImageView.setOnClickListener { popupWindow.dismiss() }

        exitButton.setOnClickListener { popupWindow.dismiss() }

        actionButton.setOnClickListener {
            // Uri.parse does not validate, so a bad or unhandled redirect only fails at
            // startActivity, which the catch logs instead of crashing.
            val uri = Uri.parse(externalPurchase.redirect)
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: Exception) {
                Timber.w(e, "Failed to open uri = $uri")
            }
        }

        // Posting lets showAtLocation run once the view can supply a window token.
        contentView?.post {
            popupWindow.showAtLocation(
                contentView,
                Gravity.CENTER,
                0, 0,
            )
        }
    }
}
