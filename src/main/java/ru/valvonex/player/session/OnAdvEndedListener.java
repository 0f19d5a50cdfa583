/*
 * Notified with the Adv object when an ad ends.
 */
package ru.valvonex.player.session;

import ru.valvonex.models.adv.Adv;

public interface OnAdvEndedListener {
    void onAdvEnded(Adv adv);
}
