package tv.beltenia.app.tv.dvr.adapters

import androidx.leanback.widget.Row

/**
 * The dismissible row that explains the recordings section at the top of the feed.
 */
class DvrInfoBannerRow : Row()
