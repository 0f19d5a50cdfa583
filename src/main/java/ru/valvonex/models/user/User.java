/*
 * Holds a user's account data, login joins and profiles. Joins are grouped by type in a
 * SparseArray, and custom read and write move them to and from a flat JSON array along with
 * properties, payment credentials and first_created. The active profile is resolved lazily from
 * mProfiles by mActiveProfileId and cached. An id of -1 marks no selection, and the first lookup
 * with profiles present selects the profile whose id equals the user id. getSession prefers the
 * active profile's session and otherwise falls back to the master session, which is read and
 * written under a lock. Equality and hashing use only id.
 */
package ru.valvonex.models.user;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.profile.Profile;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public class User extends BaseValue implements CustomJsonable {
    @Value(jsonKey = "id")
    public long id = 0;

    @Value(jsonKey = "master_uid")
    public long master_uid = 0;

    @Value(jsonKey = "firstname")
    public String firstname = null;
    @Value(jsonKey = "lastname")
    public String lastname = null;

    @Value(jsonKey = "email")
    public String email = null;
    @Value(jsonKey = "email_real")
    public int email_real = 0;

    @Value(jsonKey = "msisdn")
    public String msisdn = null;

    @Value(jsonKey = "confirmed")
    public int confirmed = 0;

    @Value(jsonKey = "gender")
    public int gender = 0;
    @Value(jsonKey = "birthday")
    public String birthday = null;
    @Value(jsonKey = "session")
    public String session = null;
    @Value(jsonKey = "avatar")
    public String avatar = null;
    @Value(jsonKey = "subscribed")
    public boolean subscribed = false;
    @Value(jsonKey = "is_personalizable")
    public boolean is_personalizable = false;
    @Value(jsonKey = "is_debug")
    public boolean is_debug = false;
    @Value
    public Properties properties = null;
    @Value
    public PaymentCredentials payment_credentials = null;
    @Value(jsonKey = "bonus")
    public float bonus;

    @Value
    public Profile[] mProfiles = null;

    @Value
    public long mActiveProfileId = -1;

    @Value
    public String appsflyerId = null;

    @Value(jsonKey = "first_created")
    public long first_created;

    /**
     * Keyed by LoginJoinType ordinal, so reordering the enum changes the keys; each value lists
     * that type's joins in insertion order.
     */
    public final SparseArray<Collection<LoginJoin>> joined = new SparseArray<>();

    @Value(jsonKey = "pin")
    public String pin;

    /**
     * Guards session in setSession and getMasterSession; direct access to the public field
     * bypasses it.
     */
    private final Object mSessionLock = new Object();

    /**
     * Cached profile for mActiveProfileId, filled by applyActiveProfile; volatile so other threads
     * see the latest reference.
     */
    private volatile Profile mActiveProfile;

    public User() {
    }

    public boolean isIviUser() {
        return true;
    }

    /**
     * Returns null and adds nothing when type is null; otherwise it returns the new join.
     */
    public LoginJoin addJoin(LoginJoinType type) {
        return addJoin(type, null);
    }

    private LoginJoin addJoin(LoginJoinType type, String external) {
        LoginJoin res = null;
        if (type != null) {
            res = new LoginJoin(type, external);
            addJoinInner(res);
        }
        return res;
    }

    /**
     * Creates a type's list on its first join; duplicate joins are not filtered out.
     */
    private void addJoinInner(LoginJoin loginJoin) {
        Assert.assertNotNull(loginJoin);
        Assert.assertNotNull(loginJoin.type);
        Collection<LoginJoin> list = joined.get(loginJoin.type.ordinal());
        if (list == null) {
            list = new ArrayList<>();
            joined.put(loginJoin.type.ordinal(), list);
        }
        list.add(loginJoin);
    }

    /**
     * Skips null entries and entries without a type, returning false, so bad array items are
     * dropped instead of tripping the assertions.
     */
    private boolean addJoin(LoginJoin loginJoin) {
        final boolean success;
        if (loginJoin != null && loginJoin.type != null) {
            addJoinInner(loginJoin);
            success = true;
        } else {
            success = false;
        }
        return success;
    }

    @Override
    public void read(JsonableReader jsonable) throws IOException {
        // Cleared first so that reading twice does not pile up joins.
        joined.clear();
        final LoginJoin[] joinsArr = jsonable.readObjectArray("joined", LoginJoin.class);
        if (!ArrayUtils.isEmpty(joinsArr)) {
            for (LoginJoin j : joinsArr) {
                addJoin(j);
            }
        }
        properties = jsonable.readObject("properties", Properties.class);
        payment_credentials = jsonable.readObject("payment_credentials", PaymentCredentials.class);

        // first_created is read as an ISO 8601 string and turned into a long timestamp.
        first_created = JacksonJsoner.tryParseIso8601Timestamp(jsonable.readString("first_created"));
    }

    @Override
    public void write(JsonableWriter jsonable) throws JSONException {
        // Joins are written only when all fields are requested and at least one exists. They are
        // flattened in ascending ordinal order; since each join keeps its own type, read can
        // regroup them.
        if (jsonable.AllFields) {
            Collection<LoginJoin> join = new ArrayList<>();
            for (int i = 0; i < joined.size(); i++) {
                final Collection<LoginJoin> t = joined.valueAt(i);
                Assert.assertNotNull(join);
                join.addAll(t);
            }
            if (join.size() > 0) {
                jsonable.writeObjectArray("joined", join.toArray(new LoginJoin[join.size()]));
            }
        }
    }

    /**
     * Falls back to the user id when no profile is active, so a single-profile account reports its
     * own id.
     */
    public long getActiveProfileId() {
        final Profile profile = getActiveProfile();
        if (profile != null) {
            return profile.id;
        }
        return getUserId();
    }

    public long getUserId() {
        return id;
    }

    public long getMasterProfileId() {
        return master_uid;
    }

    public String getSession() {
        String res = null;
        // Called first so that, when profiles exist but none is selected, the master profile is
        // selected before the lookup.
        checkActiveProfile();
        Profile activeProfile = getActiveProfile();
        if (activeProfile != null) {
            // An empty profile session counts as missing and falls back to the master session.
            if (!TextUtils.isEmpty(activeProfile.session)) {
                res = activeProfile.session;
            }
        }
        if (res == null) {
            res = getMasterSession();
        }
        return res;
    }

    /**
     * Only acts when no id is selected and profiles exist. The selection can still fail if no
     * profile's id equals the user id, leaving -1.
     */
    private void checkActiveProfile() {
        if (mActiveProfileId == -1) {
            if (ArrayUtils.notEmpty(mProfiles)) {
                setActiveProfileMaster();
            }
        }
    }

    public void setSession(String session) {
        synchronized (mSessionLock) {
            this.session = session;
        }
    }

    public String getMasterSession() {
        String s;
        synchronized (mSessionLock) {
            s = session;
        }
        return s;
    }

    // NOTE: может вернуть null, если список профилей не пуст, а указанный ID не найден
    public Profile getActiveProfile() {
        // Resolves lazily, so the first call after changing mActiveProfileId fills the cache.
        if (mActiveProfile == null) {
            applyActiveProfile();
        }
        if (!GeneralConstants.DevelopOptions.sIsUiTests) {
            // Outside UI tests, asserts when profiles exist but none resolved.
            Assert.assertFalse("profile must be selected", ArrayUtils.notEmpty(mProfiles) && mActiveProfile == null);
        }
        return mActiveProfile;
    }

    public Profile getProfileById(long activeProfileId) {
        final int ind = getProfileInd(activeProfileId);
        // An index of -1 means no match and gives null.
        return ind == -1 ? null : ArrayUtils.get(mProfiles, ind);
    }

    private int getProfileInd(long activeProfileId) {
        // Finds the index of the profile whose id matches; getProfileById treats -1 as not found.
        return ArrayUtils.indexOfAccepted(mProfiles, value -> value.id == activeProfileId);
    }

    /**
     * On a miss the id is reset to -1, so checkActiveProfile can later pick the master. Example:
     * id 42 with no profile 42 gives null and sets the id to -1.
     */
    private void applyActiveProfile() {
        mActiveProfile = getProfileById(mActiveProfileId);
        if (mActiveProfile == null) {
            mActiveProfileId = -1;
        }
    }

    /**
     * Acts only for the same user id. It copies profiles only when this user has none, and the
     * active id only when none is set. Profiles are copied first because setActiveProfileId
     * resolves against mProfiles.
     */
    public void migrateUser(User oldUser) {
        if (id == oldUser.id) {
            if (mProfiles == null) {
                setProfiles(oldUser.mProfiles);
            }
            if (mActiveProfileId < 0) {
                setActiveProfileId(oldUser.mActiveProfileId);
            }
        }
    }

    public void setProfiles(Profile[] profiles) {
        mProfiles = profiles;
    }

    /**
     * Returns whether a profile with that id exists; on a miss the stored id becomes -1.
     */
    public boolean setActiveProfileId(long persistedProfileId) {
        mActiveProfileId = persistedProfileId;
        applyActiveProfile();
        return mActiveProfile != null;
    }

    public void setActiveProfileMaster() {
        setActiveProfileId(id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        User user = (User) o;
        // Users are equal whenever their ids match, whatever their other fields.
        return id == user.id;
    }

    @Override
    public int hashCode() {
        // Folds the long into an int. Example: id 0x100000005 gives 0x100000005 ^ 1 = 0x100000004,
        // which casts to 4.
        return (int) (id ^ (id >>> 32));
    }
}
