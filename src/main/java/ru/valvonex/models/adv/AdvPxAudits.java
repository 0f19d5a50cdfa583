/*
 * Holds the pixel-audit URLs of an ad, with a callback interface for the moment all of them have
 * been sent.
 */
package ru.valvonex.models.adv;

public class AdvPxAudits {

    public interface AllPxAuditsSenderListener {
        void onAllPxAuditsWasSent();
    }

    public AdvPxAudits(final String[] pxAudits, final AdvPxAudits.AllPxAuditsSenderListener listener) {
        this.pxAudits = pxAudits;
    }

    public String[] pxAudits;
}
