package tv.beltenia.app.broadcasts.models

/**
 * The broadcast models of the older broadcast screens are the sport models the API returns.
 */
typealias Event = tv.beltenia.app.sport.models.Event

typealias Broadcast = tv.beltenia.app.sport.models.Broadcast

typealias BroadcastDetails = tv.beltenia.app.sport.models.BroadcastDetails
