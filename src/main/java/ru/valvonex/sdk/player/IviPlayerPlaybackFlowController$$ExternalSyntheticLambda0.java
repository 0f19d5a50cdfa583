/*
 * An empty final class that implements the subscription-provider interface and adds no members.
 */
package ru.valvonex.sdk.player;

import ru.valvonex.models.billing.ISubscriptionProvider;

public final /* synthetic */ class IviPlayerPlaybackFlowController$$ExternalSyntheticLambda0 implements ISubscriptionProvider {
}
