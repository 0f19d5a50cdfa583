/*
 * Gravity choices for placing video: top, none or bottom.
 */
package ru.valvonex.player.adapter;

public enum VideoGravity {
    TOP, NO_GRAVITY, BOTTOM
}
