/*
 * Joins the event sender and tracker event callbacks into one listener type.
 */
package nsk.ads.sdk.library.configurator.interfaces;

public interface INskConfigurationEvent extends IEventSenderInterface, IEventInterface {
}
