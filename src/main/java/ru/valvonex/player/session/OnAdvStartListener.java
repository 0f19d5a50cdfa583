/*
 * Notified when an ad starts, with its IMA flag and video-ad presence.
 */
package ru.valvonex.player.session;

import ru.valvonex.models.adv.Adv;

public interface OnAdvStartListener {

    void onAdvStart(Adv adv, boolean isImaAdv, boolean hasVideoAdv);
}
