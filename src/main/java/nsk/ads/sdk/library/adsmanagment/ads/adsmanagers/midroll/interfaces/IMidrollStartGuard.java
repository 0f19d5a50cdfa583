/*
 * Contract for reading a container preparation issue and for rejecting a start with that issue.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces;

public interface IMidrollStartGuard {
    String getContainerPreparationIssue();

    void rejectStartBecauseContainerIsNotReady(String issue);
}
