/*
 * A plain FrameLayout subclass that adds nothing beyond forwarding its single context constructor.
 */
package nsk.ads.sdk.library.adsmanagment.data.yandex.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class OldInstreamAdView extends FrameLayout {
    public OldInstreamAdView(@NonNull Context context) {
        super(context);
    }
}
