/*
 * Shows a list of banners one after another as full-screen popup windows over the activity's
 * content view. show renders the first banner in the brief layout and wires its button by action
 * type. DETAILS opens showDetails, and that popup's close callback calls show again with the
 * remaining banners. DEEPLINK starts MainActivity, and any other action moves straight on to the
 * next banner. Each popup is shown through container.post, so it is queued on the content view
 * rather than shown at once.
 */
package tv.beltenia.app.features.views

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.PopupWindow
import android.widget.TextView
import tv.beltenia.app.R
import tv.beltenia.app.base.utils.HtmlCompat
import tv.beltenia.app.features.models.Banner
import tv.beltenia.app.main.activities.MainActivity

object BannerPopup {
    
    @SuppressLint("InflateParams")
    fun show(activity: Activity, banners: List<Banner>) {
        if (banners.isEmpty()) return
        
        val banner = banners.first()
        // An empty remainder ends the chain. For example, with [A, B], B is shown after A only if
        // A's button path calls show with nextBanners.
        val nextBanners = banners.drop(1)
        
        val inflater = LayoutInflater.from(activity)
        val container = activity.findViewById<View>(android.R.id.content)
        
        val layout = inflater.inflate(R.layout.view_features_banner_brief, null)
        
        val titleTextView = layout.findViewById<TextView>(R.id.titleTextView)
        val shortTextView = layout.findViewById<TextView>(R.id.shortTextView)
        val actionButton = layout.findViewById<TextView>(R.id.actionButton)
        val window = PopupWindow(layout, MATCH_PARENT, MATCH_PARENT)
        
        titleTextView.text = banner.title
        shortTextView.text = when {
            banner.isShortTextAsHtml() -> HtmlCompat.fromHtml(layout.context, banner.shortText)
            else                     -> banner.shortText
        }
        actionButton.text = banner.button.caption
        
        when (banner.button.action) {
            Banner.Button.ActionType.DETAILS -> {
                actionButton.setOnClickListener {
                    window.dismiss()
                    
                    // The color is carried over only when the brief layout's background is a
                    // ColorDrawable. Otherwise it is null, and the detailed layout keeps its own
                    // background.
                    val backgroundColor = (layout.background as? ColorDrawable)?.color
                    showDetails(activity, banner, backgroundColor) {
                        if (nextBanners.isNotEmpty()) {
                            show(activity, nextBanners)
                        }
                    }
                }
            }
            // This path dismisses and navigates without calling show, so any remaining banners are
            // not displayed from here.
            Banner.Button.ActionType.DEEPLINK -> {
                actionButton.setOnClickListener {
                    window.dismiss()
                    MainActivity.startActivity(activity, banner.button.deeplink)
                }
            }
            else                              -> {
                actionButton.setOnClickListener {
                    // The next popup is requested before this one is dismissed. Its display is
                    // posted to the container anyway, so it appears on a later pass.
                    if (nextBanners.isNotEmpty()) {
                        show(activity, nextBanners)
                    }
                    window.dismiss()
                }
            }
        }
        
        container.post { window.showAtLocation(container, Gravity.CENTER, 0, 0) }
    }
    
    @SuppressLint("InflateParams")
    fun showDetails(
        activity: Activity,
        banner: Banner,
        backgroundColor: Int?,
        onClose: () -> Unit
    ) {
        val container = activity.findViewById<View>(android.R.id.content)
        
        val inflater = LayoutInflater.from(activity)
        val layout = inflater.inflate(R.layout.view_features_banner_detailed, null)
        
        val titleTextView = layout.findViewById<TextView>(R.id.titleTextView)
        val closeImageButton = layout.findViewById<View>(R.id.closeButtonImage)
        val longTextView = layout.findViewById<TextView>(R.id.longTextView)
        val confirmButton = layout.findViewById<View>(R.id.confirmButton)
        val window = PopupWindow(layout, MATCH_PARENT, MATCH_PARENT)
        
        if (backgroundColor != null) {
            layout.setBackgroundColor(backgroundColor)
        }
        
        titleTextView.text = banner.title
        longTextView.text = when {
            // longText may be null. The HTML branch substitutes an empty string, while the plain
            // branch assigns the null directly.
            banner.isLongTextAsHtml() -> HtmlCompat.fromHtml(layout.context, banner.longText ?: "")
            else                    -> banner.longText
        }
        
        // Both close controls share this lambda, so onClose, which advances the banner chain in
        // show, runs once per click after the window is dismissed.
        val dismiss = {
            window.dismiss()
            onClose()
        }
        
        closeImageButton.setOnClickListener { dismiss() }
        confirmButton.setOnClickListener { dismiss() }
        
        container.post { window.showAtLocation(container, Gravity.CENTER, 0, 0) }
    }
}
