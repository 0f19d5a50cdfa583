/*
 * Receives callbacks as ad blocks play: when an ad starts, when one ends, and when a whole block
 * finishes.
 */
package ru.valvonex.player.adv;

import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;

public interface AdvBlockListener {
    void onStartAdv(AdvBlockType advBlockType, Adv adv, boolean isCache);
    void onFinishBlock(AdvBlockType blockType, AdvBlock block);
    void onEndAdv(Adv adv, AdvBlock block);
}
