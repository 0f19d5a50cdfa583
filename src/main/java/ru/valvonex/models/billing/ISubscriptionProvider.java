/*
 * Empty interface that declares no methods for implementers to supply.
 */
package ru.valvonex.models.billing;

public interface ISubscriptionProvider {
}
