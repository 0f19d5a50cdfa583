/*
 * Wraps only the API client, exposed within the module as an internal property.
 */
package tv.beltenia.app.sport.repos

import tv.beltenia.app.api.ApiContract

class HighlightPlaybackRepository(
    internal val api: ApiContract,
)
