/*
 * Holds a public, reassignable static array of three event-bus model layers, in order: the player
 * model, the statistics layer and the advertising layer.
 */
package ru.valvonex.sdk;

import ru.valvonex.adv.AdvLayer;
import ru.valvonex.sdk.player.IviPlayerModel;
import ru.valvonex.statistics.StatisticsLayer;
import ru.valvonex.tools.EventBus;

public class SdkModelLayers {
    public static EventBus.ModelLayerInterface[] MODEL_LAYERS = new EventBus.ModelLayerInterface[] {
            new IviPlayerModel(),//playerLayer
            new StatisticsLayer(),//statisticsLayer
            new AdvLayer(),//advLayer
    };
}
