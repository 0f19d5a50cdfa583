/*
 * The states an AdView publishes through its state flow.
 */
package ru.valvoro.models

sealed interface AdViewState {
    object Playing : AdViewState
    object Stopped : AdViewState

    /**
     * Every Interaction equals every other one and all share hash 1, so a StateFlow skips repeated
     * Interactions. Each KeyClicked instance stays distinct.
     */
    class Interaction : AdViewState {
        override fun equals(other: Any?): Boolean = this === other || other is Interaction

        override fun hashCode(): Int = 1

        override fun toString(): String = "Interaction(isInteracting=true)"
    }

    class KeyClicked : AdViewState
}
