package tv.beltenia.app.tv.payment.adapters

import tv.beltenia.app.payment.subscription.details.availability.PlatformAvailabilityAdapter

/**
 * The platforms list of the TV full description screen: every row expanded, rows not clickable.
 */
class TvPlatformAvailabilityAdapter : PlatformAvailabilityAdapter(isExpanded = true)
