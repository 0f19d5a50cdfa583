/*
 * Keeps the search bar's query and whether its suggestions were showing across view state save and
 * restore, on top of the superclass state. The parcel holds the query string and then an int flag;
 * writeToParcel and the Parcel constructor must keep that order.
 */
package tv.beltenia.app.search.views

import android.os.Parcel
import android.os.Parcelable
import androidx.customview.view.AbsSavedState

internal class SavedState : AbsSavedState {

    var query: String? = null
    var isSuggestionsShown: Boolean = true

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(query)
        dest.writeInt(if (isSuggestionsShown) 1 else 0)
    }

    constructor(source: Parcel, classLoader: ClassLoader) : super(source, classLoader) {
        query = source.readString()
        isSuggestionsShown = source.readInt() == 1
    }

    constructor(parcelable: Parcelable) : super(parcelable)

    companion object CREATOR : Parcelable.ClassLoaderCreator<SavedState> {
        override fun createFromParcel(source: Parcel): SavedState {
            return createFromParcel(source, null)
        }

        override fun newArray(size: Int): Array<SavedState?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel, loader: ClassLoader?): SavedState {
            // A null loader falls back to this class's own loader, because the restoring
            // constructor takes a non-null one.
            return SavedState(source, loader ?: SavedState::class.java.classLoader!!)
        }
    }
}
