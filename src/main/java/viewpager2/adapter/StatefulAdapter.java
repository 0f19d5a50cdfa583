/*
 * Contract for adapters that save their state to a Bundle and restore it from a Parcelable.
 */
package viewpager2.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public interface StatefulAdapter {
    void restoreState(@NonNull Parcelable savedState);

    @NonNull Bundle saveState();
}
