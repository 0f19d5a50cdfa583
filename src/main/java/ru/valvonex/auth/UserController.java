/*
 * Contract for the process-wide holder of the signed-in user; getInstance hands back the
 * UserControllerImpl singleton, and the nested listener gets userInitialized when it is registered
 * and userUpdated after user or profile changes.
 */
package ru.valvonex.auth;

import ru.valvonex.models.user.ICurrentUserProvider;
import ru.valvonex.models.user.User;

public interface UserController extends ICurrentUserProvider {
    static UserController getInstance() {
        return UserControllerImpl.getInstance();
    }

    User getCurrentUser();

    void setUserEventsListener(UserEventsListener userEventsListener);

    void setIviUser(User iviUser);

    boolean setActiveProfileId(long activeProfileId);

    void saveUserIfNeed(User user);

    interface UserEventsListener {
        void userInitialized(User user);

        void userUpdated(User user);
    }
}
