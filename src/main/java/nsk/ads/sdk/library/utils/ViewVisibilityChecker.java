package nsk.ads.sdk.library.utils;

import android.view.View;
import android.view.ViewParent;

/**
 * Tells why an ad container cannot show an ad: null when it can, otherwise a short reason.
 */
public final class ViewVisibilityChecker {

    private ViewVisibilityChecker() {
    }

    /**
     * A container can be prepared once it exists and is attached to a window.
     */
    public static String describePreparationIssue(View view) {
        if (view == null) {
            return "container is null";
        }
        if (!view.isAttachedToWindow()) {
            return "container is not attached to a window";
        }
        return null;
    }

    /**
     * A container shows an ad when it can be prepared, it and all its parents are visible, and it
     * has a size and is not fully transparent.
     */
    public static String describeDisplayIssue(View view) {
        String preparationIssue = describePreparationIssue(view);
        if (preparationIssue != null) {
            return preparationIssue;
        }
        View current = view;
        while (current != null) {
            if (current.getVisibility() != View.VISIBLE) {
                return current == view ? "container is not visible" : "a parent of the container is not visible";
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return "container has zero size";
        }
        if (view.getAlpha() == 0f) {
            return "container is fully transparent";
        }
        return null;
    }
}
