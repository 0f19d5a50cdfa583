/*
 * Holds a Context and builds the view during construction; subclasses supply createView and
 * getView.
 */
package nsk.ads.sdk.library.adsmanagment.data.view;

import android.content.Context;
import android.view.View;

public abstract class BaseView {

    protected Context context;

    public BaseView(Context context) {
        this.context = context;
        // Runs before any subclass constructor body, so createView cannot rely on subclass field
        // initializers.
        createView();
    }

    public abstract void createView();

    public abstract View getView();
}
