/*
 * Wraps a FrameLayout so that each finger lift reaching it is reported to an optional listener
 * before normal touch dispatch; the listener is set separately and may stay null.
 */
package nsk.ads.sdk.library.adsmanagment.data.yandex.view;

import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

public class CustomInstreamAdView extends OldInstreamAdView {

    private IUppListener iUppListener;

    public CustomInstreamAdView(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (iUppListener != null)
                iUppListener.onActionUpper();
        }
        // The event is always passed on to the parent class afterwards, so the listener cannot
        // consume or block touches meant for child views.
        return super.dispatchTouchEvent(event);
    }

    public void setiUppListener(IUppListener iUppListener) {
        this.iUppListener = iUppListener;
    }

    public interface IUppListener {
        void onActionUpper();
    }


}
