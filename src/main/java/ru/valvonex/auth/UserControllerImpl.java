/*
 * Keeps one process-wide record of the signed-in user in up to three slots (an ivi user, a
 * verimatrix user and a temporary verimatrix user), and getCurrentUser picks the first non-null
 * slot in that order. Construction restores the slots from preferences, moving old keys and the
 * old Parcel-string format to JSON keys. The public setters then persist the changed slot, copy
 * the current profile id and session into static StatisticsLayer fields and notify the registered
 * listener. setActiveProfileId and saveUserIfNeed call the listener without a null check, so
 * setUserEventsListener should run before any change that notifies.
 */
package ru.valvonex.auth;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import ru.valvonex.logging.DeviceParametersLogger;
import ru.valvonex.logging.L;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Jsoner;
import ru.valvonex.models.profile.Profile;
import ru.valvonex.models.profile.ProfileType;
import ru.valvonex.models.user.LoginJoinType;
import ru.valvonex.models.user.User;
import ru.valvonex.models.user.VerimatrixUser;
import ru.valvonex.statistics.StatisticsLayer;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.Assert;

public final class UserControllerImpl implements UserController {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * before construction has finished.
     */
    private static volatile UserControllerImpl sInstance;
    private static final Object INSTANCE_LOCK = new Object();

    /**
     * Replaced by each setUserEventsListener call and read by onCurrentUserUpdated,
     * setActiveProfileId and saveUserIfNeed.
     */
    private UserEventsListener mUserEventsListener;

    /**
     * IVI user, can be null
     */
    private volatile User mIviUser = null;

    private volatile VerimatrixUser mVerimatrixUser = null;
    /**
     * Lowest-priority fallback in getCurrentUser, used only when both the ivi and verimatrix slots
     * are null.
     */
    private volatile VerimatrixUser mVerimatrixUserTemp = null;

    private UserControllerImpl() {
        initFromPreferences();
    }


    private void initFromPreferences() {
        final PreferencesManager preferencesManager = PreferencesManager.getInst();

        // Called from the constructor, all slots are still null here, so the restore branch runs;
        // the first branch only re-persists users that are already held.
        if (getCurrentUser() != null) {
            // already set
            if (mIviUser != null) {
                writeUserToPrefs();
            }
            if (mVerimatrixUser != null) {
                writeVerimatrixToPrefs();
            }
        } else {
            // The ivi user is read from its JSON key, and the old key is migrated to JSON if the
            // JSON key is empty.
            setIviUserInner(readUserFromPreferences(preferencesManager, "pref_current_user_json", "pref_current_user", User.class));

            // verimatrix session is saved in JSON only
            setVerimatrixUserInner(readUserFromPreferences(preferencesManager, "pref_verimatrix_session_json_from_server", null, VerimatrixUser.class));
            if (mVerimatrixUser == null) {
                setVerimatrixUserInner(readUserFromPreferences(preferencesManager, "pref_verimatrix_session_json_no_mac", null, VerimatrixUser.class));
            }
            if (mVerimatrixUser == null) {
                setVerimatrixUserInner(readUserFromPreferences(preferencesManager, "pref_verimatrix_session_json", null, VerimatrixUser.class));
            }
            // Must run after the restore so the synthesized profile attaches to the user just
            // loaded.
            setDefaultProfileForOldVerimatrixUser();

            updateUserInStatisticsLayer();
        }
    }

    /**
     * Gives a restored verimatrix user with no active profile (-1) a single ADULT profile carrying
     * its session. The profile id is master_uid if non-zero, else id. Example: master_uid 0 and id
     * 42 give profile 42, which becomes active; if both are 0, the user is left unchanged.
     */
    private void setDefaultProfileForOldVerimatrixUser() {
        if (mVerimatrixUser != null) {
            if (mVerimatrixUser.mActiveProfileId == -1) {
                final long idToAdd;
                if (mVerimatrixUser.master_uid != 0) {
                    idToAdd = mVerimatrixUser.master_uid;
                } else if (mVerimatrixUser.id != 0) {
                    idToAdd = mVerimatrixUser.id;
                } else {
                    idToAdd = -1;
                }
                if (idToAdd != -1) {
                    final Profile profile = new Profile();
                    profile.id = idToAdd;
                    profile.master_uid = idToAdd;
                    profile.kind = ProfileType.ADULT;
                    profile.session = mVerimatrixUser.session;

                    mVerimatrixUser.mProfiles = new Profile[1];
                    mVerimatrixUser.mProfiles[0] = profile;

                    mVerimatrixUser.setActiveProfileId(idToAdd);
                }
            }
        }
    }

    /**
     * Stores under the same JSON key that initFromPreferences reads, so the user survives a
     * restart.
     */
    private void writeUserToPrefs() {
        L.d("User saved: " + mIviUser);
        PreferencesManager.getInst().put("pref_current_user_json", Jsoner.toString(mIviUser));
    }

    private void writeVerimatrixToPrefs() {
        // Always writes the first of the three keys that initFromPreferences tries, so saved
        // sessions win over older keys.
        PreferencesManager.getInst().put("pref_verimatrix_session_json_from_server", Jsoner.toString(mVerimatrixUser));
    }

    /**
     * When both the new and the previous user exist, the new one runs migrateUser with the old one
     * before replacing it; setting the first user or clearing skips migration.
     */
    private void setIviUserInner(User iviUser) {
        L.d("set user: " + iviUser);
        final User iviOldUser = mIviUser;

        if (iviUser != null && iviOldUser != null) {
            iviUser.migrateUser(iviOldUser);
        }
        mIviUser = iviUser;
    }

    /**
     * Delegates to getCurrentUserId, so it yields -1337 when no slot holds a user.
     */
    @Override
    public long getActiveProfileId() {
        return getCurrentUserId();
    }

    /**
     * Reads JSON under newKey first. Only when that is empty and an oldKey is given does it try
     * the old value as JSON, then as the old Parcel string. On success it rewrites the result as
     * JSON under newKey; on failure it removes newKey. In both cases oldKey is removed, so the
     * migration is attempted only once.
     */
    private static <T extends User> T readUserFromPreferences(final PreferencesManager prefs, final String newKey, final String oldKey, final Class<T> clazz) {
        T outUser = null;
        final String jsonUser = prefs.get(newKey, null);
        if (!TextUtils.isEmpty(jsonUser)) {
            try {
                // A parse failure under newKey is only logged: the method returns null and leaves
                // both keys untouched.
                outUser = JacksonJsoner.read(jsonUser, clazz);
            } catch (IOException e) {
                L.e(e);
            }
        } else if (!TextUtils.isEmpty(oldKey)) {
            final String oldParcelableObject = prefs.get(oldKey, null);
            if (!TextUtils.isEmpty(oldParcelableObject)) {
                T jacksonUser = null;
                try {
                    jacksonUser = JacksonJsoner.read(oldParcelableObject, clazz);
                } catch (Exception e) {
                    L.e(e);
                }
                // The Parcel fallback runs only if the JSON parse threw or returned null.
                if (jacksonUser == null) {
                    try {
                        jacksonUser = unmarshallOld(oldParcelableObject, clazz);
                    } catch (Exception e) {
                        L.e(e);
                    }
                }
                if (jacksonUser != null) {
                    prefs.put(newKey, Jsoner.toString(jacksonUser));
                    outUser = jacksonUser;
                } else {
                    prefs.remove(newKey);
                    outUser = null;
                }
            }
            // The old key is removed even when its value was empty, so later reads go straight to
            // newKey.
            prefs.remove(oldKey);
        }
        return outUser;
    }

    /**
     * Migrates from the previous user only if that user has a non-empty session. The cast needs a
     * VerimatrixUser or null, which holds for the restore path and for the instanceof check in
     * saveUserIfNeed.
     */
    private void setVerimatrixUserInner(User verimatrixUser) {
        L.d("set verimatrix user: " + verimatrixUser);
        final User verimatrixOldUser = mVerimatrixUser;

        if (verimatrixUser != null && verimatrixOldUser != null && !TextUtils.isEmpty(verimatrixOldUser.getSession())) {
            verimatrixUser.migrateUser(verimatrixOldUser);
        }
        mVerimatrixUser = (VerimatrixUser) verimatrixUser;
    }

    /**
     * For compatibility with old versions
     */
    private static <T extends User> T unmarshallOld(final String oldParcelableObject, final Class<T> clazz) throws InstantiationException, IllegalAccessException {
        // Rebuilds a user from the old Parcel-string format by reading fields in a fixed order
        // that must match how they were written. A parse failure propagates to
        // readUserFromPreferences, which logs it, and any extra trailing data is ignored.
        T outUser = null;
        final byte[] byteArray;
        try {
            // ISO-8859-1 maps each char 0–255 to a single byte, which turns the stored string back
            // into the raw Parcel bytes.
            byteArray = oldParcelableObject.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e1) {
            L.e(e1);
            return outUser;
        }
        final Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(byteArray, 0, byteArray.length);
            // Rewinds after unmarshall; otherwise the reads would start at the end of the data.
            parcel.setDataPosition(0);

            // Requires an accessible no-argument constructor; InstantiationException or
            // IllegalAccessException propagates to the caller's catch.
            outUser = clazz.newInstance();
            outUser.avatar = parcel.readString();
            // This float is read and discarded only to keep the following fields aligned.
            parcel.readFloat();
            outUser.birthday = parcel.readString();
            outUser.bonus = parcel.readFloat();
            outUser.confirmed = parcel.readInt();
            outUser.email = parcel.readString();
            outUser.email_real = parcel.readInt();
            outUser.firstname = parcel.readString();
            outUser.gender = parcel.readInt();
            outUser.id = parcel.readLong();
            // Cleared so that the join types come only from the three flag bytes below, each of
            // which counts only when equal to 1.
            outUser.joined.clear();
            if (parcel.readByte() == 1) {
                outUser.addJoin(LoginJoinType.FACEBOOK);
            }
            if (parcel.readByte() == 1) {
                outUser.addJoin(LoginJoinType.VKONTAKTE);
            }
            if (parcel.readByte() == 1) {
                outUser.addJoin(LoginJoinType.TWITTER);
            }
            outUser.lastname = parcel.readString();
            outUser.session = parcel.readString();
            // if there are additional data ignore
        } finally {
            // Returns the Parcel to the pool even when a read throws.
            parcel.recycle();
        }
        return outUser;
    }

    public static UserController getInstance() {
        if (sInstance == null) {
            synchronized (INSTANCE_LOCK) {
                if (sInstance == null) {
                    sInstance = new UserControllerImpl();
                }
            }
        }
        return sInstance;
    }

    @Override
	public void setUserEventsListener(final UserEventsListener userEventsListener) {
        mUserEventsListener = userEventsListener;
        // The new listener is immediately told the current user, which may be null when no slot is
        // filled.
        mUserEventsListener.userInitialized(getCurrentUser());
    }

    public User getIviUser() {
        return mIviUser;
    }

    private void updateUserInStatisticsLayer() {
        // When no user is present these become -1337 and null.
        StatisticsLayer.sCurrentUserId = getCurrentUserId();
        StatisticsLayer.sCurrentUserSession = getCurrentUserSession();
    }

    @Override
	public void setIviUser(User iviUser) {
        if (iviUser == null) {
            // Null is rejected: after Assert.fail the method returns without touching state, prefs
            // or listeners.
            Assert.fail("user set to null is deprecated, use resetIviUser()");
            return;
        }
        Assert.assertTrue(" active profile must be selected ", iviUser.mActiveProfileId != -1);
        Assert.assertTrue("user without properties!", iviUser.properties != null);

        // Order matters: the slot is set first so the statistics, the stored JSON and the
        // notification all see the new user.
        setIviUserInner(iviUser);
        updateUserInStatisticsLayer();
        L.ee("session = ", TextUtils.isEmpty(mIviUser.getSession()) ? "empty" : "set");
        writeUserToPrefs();

        onCurrentUserUpdated();
    }

    /**
     * Device parameters are updated only when EventBus and its application context exist, and the
     * listener is called only when there is a current user.
     */
    private void onCurrentUserUpdated() {
        Assert.assertNotNull("must have listener", mUserEventsListener);
        final EventBus eventBus = EventBus.getInst();
        final Context applicationContext = eventBus != null ? eventBus.getApplicationContext() : null;
        if (applicationContext != null) {
            DeviceParametersLogger.INSTANCE.updateUserParams(applicationContext, getCurrentUserId());
        }
        User currentUser = getCurrentUser();
        if (currentUser != null) {
            mUserEventsListener.userUpdated(currentUser);
        }
    }

    public VerimatrixUser getVerimatrixUser() {
        return mVerimatrixUser;
    }

    @Override
    public User getCurrentUser() {
        // The ivi user takes priority, so a verimatrix session is hidden while an ivi user is set.
        if (mIviUser != null) {
            return mIviUser;
        } else if (mVerimatrixUser != null) {
            return mVerimatrixUser;
        } else {
            return mVerimatrixUserTemp;
        }
    }

    /**
     * @return -1337 id if user not found
     */
    public long getCurrentUserId() {
        final User currentUser = getCurrentUser();
        return currentUser != null ? currentUser.getActiveProfileId() : -1337;
    }

    public String getCurrentUserSession() {
        String session = null;
        final User currentUser = getCurrentUser();
        if (currentUser != null) {
            session = currentUser.getSession();
        }
        return session;
    }

    @Override
	public boolean setActiveProfileId(final long activeProfileId) {
        // Applies the id to both slots and persists each present slot even when nothing changed.
        // The change flags are ORed, so, for example, ivi false and verimatrix true still notify.
        // The statistics fields are refreshed in every case.
        Assert.assertTrue(" active profile must be selected ", activeProfileId >= 0);
        boolean hasChanges = false;
        final User iviUser = getIviUser();
        if (iviUser != null) {
            hasChanges |= iviUser.setActiveProfileId(activeProfileId);
            writeUserToPrefs();
        }
        final User verimatrixUser = getVerimatrixUser();
        if (verimatrixUser != null) {
            hasChanges |= verimatrixUser.setActiveProfileId(activeProfileId);
            writeVerimatrixToPrefs();
        }
        if (hasChanges) {
            mUserEventsListener.userUpdated(getCurrentUser());
        }
        updateUserInStatisticsLayer();
        return hasChanges;
    }

    @Override
	public void saveUserIfNeed(final User user) {
        // Matches by identity or by equal id (&& binds tighter than ||). The ivi slot takes any
        // matching user, while the verimatrix slot takes only VerimatrixUser instances. It
        // notifies only when the current user has the saved id. Example: with ivi id 5 current,
        // saving a verimatrix user with id 7 persists it but sends no notification.
        Assert.assertTrue(" active profile must be selected ", user.mActiveProfileId != -1);
        final User iviUser = getIviUser();
        boolean shouldNotify = false;
        if (iviUser == user || iviUser != null && iviUser.id == user.id) {
            setIviUserInner(user);
            writeUserToPrefs();
            shouldNotify = true;
        }
        final User verimatrixUser = getVerimatrixUser();
        if (user instanceof VerimatrixUser && (verimatrixUser == user || verimatrixUser != null && verimatrixUser.id == user.id)) {
            setVerimatrixUserInner(user);
            writeVerimatrixToPrefs();
            shouldNotify = true;
        }
        final User currentUser = getCurrentUser();
        if (shouldNotify && currentUser != null && currentUser.id == user.id) {
            mUserEventsListener.userUpdated(currentUser);
        }
    }
}
