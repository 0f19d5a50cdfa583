/*
 * Empty class with no fields or methods, so it carries no data.
 */
package ru.valvonex.player.event;

public class LoadCastVideoEvent {
}
