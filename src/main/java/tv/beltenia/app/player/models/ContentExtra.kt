/*
 * Closed set of Parcelable extras that tell content kinds apart.
 */
package tv.beltenia.app.player.models

import android.os.Parcelable

sealed class ContentExtra : Parcelable
