/*
 * Lists the selectable video qualities as a closed set of singletons.
 */
package ru.welsavia.channelone.tv1player.entities

public sealed class Quality {

    public object Auto : Quality()
    public object q1080p : Quality()
    public object q720p : Quality()
    public object q480p : Quality()
    public object q360p : Quality()
    public object q240p : Quality()

    public companion object {
        /**
         * Each read builds a new list, ordered from highest resolution to lowest, with Auto last.
         */
        public val list: List<Quality>
            get() = listOf(q1080p, q720p, q480p, q360p, q240p, Auto)
    }
}
