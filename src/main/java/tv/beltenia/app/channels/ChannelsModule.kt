package tv.beltenia.app.channels

/**
 * Holds only an empty nested DB class.
 */
class ChannelsModule {

    class DB {

    }

}
