/*
 * Sets the worker's broadcastsNotificationsRepo field by direct assignment, so that field must
 * stay non-private and be filled before the worker uses it.
 */
package tv.beltenia.app.broadcasts.services;

import tv.beltenia.app.broadcasts.contracts.BroadcastNotificationContract$Repo;

public final class BroadcastNotificationWorker_MembersInjector {
  public static void injectBroadcastsNotificationsRepo(BroadcastNotificationWorker instance,
      BroadcastNotificationContract$Repo broadcastsNotificationsRepo) {
    instance.broadcastsNotificationsRepo = broadcastsNotificationsRepo;
  }
}
