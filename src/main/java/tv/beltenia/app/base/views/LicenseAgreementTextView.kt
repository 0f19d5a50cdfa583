/*
 * Turns inflated text with four '#' markers into two tappable links. The markers are stripped, and
 * the text between the first pair and between the second pair each becomes a ClickableSpan that
 * opens a fixed web page through Urls.openUrlIgnoringErrors. All of this runs once in init, on the
 * text set by the attributes, so text assigned later gets no links.
 */
package tv.beltenia.app.base.views

import android.content.Context
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.utils.Urls

class LicenseAgreementTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs, 0) {

    init {
        val text = text.toString()
        val firstIndex = text.indexOf("#", 0)
        val secondIndex = text.indexOf("#", firstIndex + 1)
        val thirdIndex = text.indexOf("#", secondIndex + 1)
        val fourthIndex = text.indexOf("#", thirdIndex + 1)

        // With fewer than four markers, the inflated text stays exactly as it is, with no links.
        if (firstIndex != -1 && secondIndex != -1 && thirdIndex != -1 && fourthIndex != -1) {
            val result = SpannableString(text.replace("#", ""))

            // For "a#b#c#d#" the markers sit at 1, 3, 5 and 7, and the stripped "abcd" gets spans
            // 1..2 ("b") and 3..4 ("d"), with the end exclusive.
            result.setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        Urls.openUrlIgnoringErrors(
                            context,
                            "http://app.example/mobile/ios/user-agreement.html"
                        )
                    }

                    // Because this override does not call super, ClickableSpan's default link
                    // color and underline are skipped and only the green color applies.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = this@LicenseAgreementTextView.getColorCompat(R.color.green_official)
                    }
                },
                firstIndex,
                secondIndex - 1,
                0
            )

            // Offsets shift left by the number of '#' markers removed before them
            result.setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        Urls.openUrlIgnoringErrors(context, "http://company.example/company/privacy")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = this@LicenseAgreementTextView.getColorCompat(R.color.green_official)
                    }
                },
                thirdIndex - 2,
                fourthIndex - 3,
                0
            )

            setText(result)
            // Without LinkMovementMethod, taps are not passed on to ClickableSpan.onClick.
            setMovementMethod(LinkMovementMethod.getInstance())
        }
    }
}
