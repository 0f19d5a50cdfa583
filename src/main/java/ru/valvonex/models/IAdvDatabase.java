/*
 * Declares storage for Adv records by type and season id, cookie sync URLs with timestamps, and
 * last-ad times overall or per type. Its Factory supplies instances.
 */
package ru.valvonex.models;

import java.util.List;

import ru.valvonex.models.adv.Adv;

public interface IAdvDatabase {

    void addAdv(Adv adv, String adv_type, String seasonId);

    List<CookieSync> getAllCookieSyncUrls();

    void addCookieSyncUrl(String cookieSyncUrl, long currentTime);

    long lastAdv();

    long lastAdv(String adv_type);

    void saveLastAdvBlockTime(Adv adv, long currentTime);

    interface Factory {
        IAdvDatabase create();
    }
}
