/*
 * Ad timing settings. The three wait times are stored in milliseconds but enter and leave in
 * seconds, while the attempt count and the next-request delay are stored as given. The private
 * constructor and read both convert seconds to milliseconds, write converts back, and
 * getFromVersionInfo builds an instance from VersionInfoParameters.
 */
package ru.valvonex.models.adv;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.VersionInfoParameters;
import ru.valvonex.processor.Value;

public final class AdvTimeoutParams extends BaseValue implements CustomJsonable {

    /**
     * Holds 5 attempts, waits of 10_000, 5_000 and 5_000 ms, and a delay of 1_000.
     */
    public static final AdvTimeoutParams DEFAULT = new AdvTimeoutParams(5, 10, 5, 5, 1_000);

    /**
     * Same as DEFAULT, except the request wait is 50_000 s, which is stored as 50_000_000 ms.
     */
    public static final AdvTimeoutParams TEST = new AdvTimeoutParams(5, 10, 5, 50_000, 1_000);

    @Value
    public int number_of_attempts;

    @Value
    public int adv_wait_time;

    @Value
    public int adv_show_wait_time;

    @Value
    public int adv_request_wait_time;

    @Value
    public int player_next_adv_request_delay;

    public AdvTimeoutParams() {
    }

    //передаем не в мс, а в секундах
    private AdvTimeoutParams(final int numberOfAttempts,
                             final int advWaitTime,
                             final int advShowWaitTime,
                             final int advRequestWaitTime,
                             final int playerNextAdvRequestDelay) {
        number_of_attempts = numberOfAttempts;
        // The multiply is done in long and then cast to int. Inputs above 2_147_483 seconds wrap
        // on the cast.
        adv_wait_time = (int) (((long) advWaitTime) * 1_000);
        adv_show_wait_time = (int) (((long) advShowWaitTime) * 1_000);
        adv_request_wait_time = (int) (((long) advRequestWaitTime) * 1_000);
        player_next_adv_request_delay = playerNextAdvRequestDelay;
    }

    //парсим в секундах
    @Override
    public void read(JsonableReader jr) throws IOException {
        // A missing key falls back to DEFAULT's values. The literal fallbacks 10, 5 and 5 below
        // equal DEFAULT's wait times in seconds.
        number_of_attempts = jr.readInt("number_of_attempts", DEFAULT.number_of_attempts);
        int advWaitTime = jr.readInt("adv_wait_time", 10);
        adv_wait_time = (int) (((long) advWaitTime) * 1_000);
        int advShowWaitTime = jr.readInt("adv_show_wait_time", 5);
        adv_show_wait_time = (int) (((long) advShowWaitTime) * 1_000);
        int advRequestWaitTime = jr.readInt("adv_request_wait_time", 5);
        adv_request_wait_time = (int) (((long) advRequestWaitTime) * 1_000);
        int playerNextAdvRequestDelay = jr.readInt("player_next_adv_request_delay", DEFAULT.player_next_adv_request_delay);
        // A zero or negative delay is replaced with DEFAULT's 1_000. For example, -5 gives 1_000.
        player_next_adv_request_delay = playerNextAdvRequestDelay > 0
                ? playerNextAdvRequestDelay
                : DEFAULT.player_next_adv_request_delay;
    }

    //пишем в секундах
    @Override
    public void write(JsonableWriter jw) throws JSONException {
        // Fields are written only when jw.AllFields is false. Otherwise this method writes
        // nothing.
        if (!jw.AllFields) {
            jw.writeInt("number_of_attempts", number_of_attempts);
            jw.writeInt("player_next_adv_request_delay", player_next_adv_request_delay);
            // Integer division truncates, so 10_500 ms is written as 10.
            jw.writeInt("adv_wait_time", (int) (((long) adv_wait_time) / 1_000));
            jw.writeInt("adv_show_wait_time", (int) (((long) adv_show_wait_time) / 1_000));
            jw.writeInt("adv_request_wait_time", (int) (((long) adv_request_wait_time) / 1_000));
        }
    }

    /**
     * Dereferences versionInfo.parameters, so it must be non-null. With VersionInfoParameters'
     * initial values, the result equals DEFAULT.
     */
    public static AdvTimeoutParams getFromVersionInfo(final VersionInfo versionInfo) {
        return new AdvTimeoutParams(versionInfo.parameters.number_of_attempts,
                versionInfo.parameters.adv_wait_time,
                versionInfo.parameters.adv_show_wait_time,
                versionInfo.parameters.adv_request_wait_time,
                versionInfo.parameters.player_next_adv_request_delay);
    }
}
