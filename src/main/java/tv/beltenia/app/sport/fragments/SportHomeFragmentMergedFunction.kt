/*
 * Dispatches on kind: 0 stores the selected banner position for the fragment, and any other kind
 * reports whether the URI contains one of the configuration's segment types. The captured object
 * and the argument must match the kind, or the casts throw.
 */
package tv.beltenia.app.sport.fragments

import android.net.Uri

import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration

// One class serves two callbacks: saving the selected banner position and matching teleport segments.
class SportHomeFragmentMergedFunction(
    private val kind: Int,
    private val captured: Any?
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                val fragment = captured as SportHomeFragment
                val position = value as Int
                // The same "sport_home" key is read back by
                // SportHomeFragmentSelectedBannerPosition.
                fragment.bannersRepository.setSelectedBannerPosition(position, "sport_home")
                Unit
            }
            else -> {
                val configuration = captured as ValvoroTeleportConfiguration
                val uri = value as Uri
                // A plain substring test on the whole URI string, true as soon as any segment type
                // occurs in it.
                configuration.segmentTypes.any { uri.toString().contains(it) }
            }
        }
    }
}
