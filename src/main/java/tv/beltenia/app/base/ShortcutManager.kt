/*
 * Creates Android launcher shortcuts in two ways: a pinned shortcut for a single channel, and a
 * set of dynamic shortcuts chosen by feature flags. createShortcut loads the channel logo on the
 * IO dispatcher, then switches to the main dispatcher to build the shortcut and ask the launcher
 * to pin it. updateDynamicShortcuts clears every existing dynamic shortcut first and then
 * publishes a fresh list. Every shortcut opens MainActivity through a deeplink URL, and there is
 * no state shared between the two calls.
 */
package tv.beltenia.app.base

import android.content.Context
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.beltenia.app.R
import tv.beltenia.app.base.utils.loadBitmap
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.features.models.Features
import tv.beltenia.app.main.activities.MainActivity

class ShortcutManager(private val context: Context) : ShortcutManagerContract {
    /**
     * If the logo cannot be loaded, nothing is pinned and no error is reported, because the
     * builder only runs when a bitmap exists.
     */
    override suspend fun createShortcut(channel: Channel) {
        withContext(Dispatchers.IO) {
            val icon = context.loadBitmap(channel.logo)
            val id = channel.id
            val name = channel.name
            // The channel id goes into the query string, so the deeplink selects that channel when
            // it opens MainActivity.
            val link = "https://media.example/deeplink/tv?channel=${channel.id}"
            if (icon != null) {
                // Building the shortcut and making the pin request happen on the main dispatcher,
                // after the bitmap has already been loaded on IO.
                withContext(Dispatchers.Main) {
                    // The shortcut id is the channel id, so pinning the same channel again reuses
                    // the same shortcut id.
                    val launchIntent = ShortcutInfoCompat.Builder(context, id)
                        .setIcon(IconCompat.createWithBitmap(icon))
                        .setIntent(MainActivity.createDeeplinkIntent(context, link, null))
                        .setShortLabel(name)
                        .build()

                    // With a null callback, the caller gets no confirmation, and the Boolean
                    // result of the request is discarded.
                    ShortcutManagerCompat.requestPinShortcut(context, launchIntent, null)
                }
            }
        }
    }

    /**
     * This method uses the context passed in, not the one given to the constructor.
     */
    override fun updateDynamicShortcuts(context: Context, features: Features) {
        // Removing everything first means a feature that is now switched off leaves no stale
        // shortcut behind.
        ShortcutManagerCompat.removeAllDynamicShortcuts(context)

        val shortcuts = arrayListOf<ShortcutInfoCompat>()
        // The TV entry is always added first, and the flagged entries follow in a fixed order; for
        // example, if only isHaveRadio is true, the list is tv, radio.
        ShortcutInfoCompat.Builder(context, "tv")
            .setShortLabel(context.getString(R.string.tv))
            .setIcon(IconCompat.createWithResource(context, R.drawable.ic_tv_shortcut))
            .setIntent(
                MainActivity.createDeeplinkIntent(
                    context,
                    "https://media.example/deeplink/tv",
                    null,
                ),
            )
            .build()
            .also { shortcuts.add(it) }

        // Each true flag adds exactly one shortcut with its own fixed id and deeplink path.
        if (features.isHaveMovies) {
            ShortcutInfoCompat.Builder(context, "movies")
                .setShortLabel(context.getString(R.string.movies))
                .setIcon(IconCompat.createWithResource(context, R.drawable.ic_brand_movies))
                .setIntent(
                    MainActivity.createDeeplinkIntent(
                        context,
                        "https://media.example/deeplink/movies",
                        null,
                    ),
                )
                .build()
                .also { shortcuts.add(it) }
        }
        if (features.isHaveSerials) {
            ShortcutInfoCompat.Builder(context, "serials")
                .setShortLabel(context.getString(R.string.serials))
                .setIcon(IconCompat.createWithResource(context, R.drawable.ic_brand_serials))
                .setIntent(
                    MainActivity.createDeeplinkIntent(
                        context,
                        "https://media.example/deeplink/serials",
                        null,
                    ),
                )
                .build()
                .also { shortcuts.add(it) }
        }

        if (features.isHaveKids) {
            ShortcutInfoCompat.Builder(context, "kids")
                .setShortLabel(context.getString(R.string.kids))
                .setIcon(IconCompat.createWithResource(context, R.drawable.ic_brand_kids))
                .setIntent(
                    MainActivity.createDeeplinkIntent(
                        context,
                        "https://media.example/deeplink/kids",
                        null,
                    ),
                )
                .build()
                .also { shortcuts.add(it) }
        }

        if (features.isHaveRadio) {
            ShortcutInfoCompat.Builder(context, "radio")
                .setShortLabel(context.getString(R.string.radio))
                .setIcon(IconCompat.createWithResource(context, R.drawable.ic_radio_waves))
                .setIntent(
                    MainActivity.createDeeplinkIntent(
                        context,
                        "https://media.example/deeplink/radio",
                        null,
                    ),
                )
                .build()
                .also { shortcuts.add(it) }
        }
        if (shortcuts.isNotEmpty()) {
            ShortcutManagerCompat.addDynamicShortcuts(context, shortcuts)
        }
    }
}
