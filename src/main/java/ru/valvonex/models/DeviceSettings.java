/*
 * Carries device identity strings, player settings, and logging and UHD flags, and normalises them
 * after each read. Both read paths call filterDeviceIds. The JSON path also resets uhdEnabled to
 * true when that key is absent from the input.
 */
package ru.valvonex.models;

import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class DeviceSettings extends BaseValue implements CustomJsonable, CustomSerializable {
    @Value(jsonKey = "exoPlayerSettings")
    public ExoPlayerSettings exoPlayerSettings;
    @Value(jsonKey = "brand")
    public String brand;
    @Value(jsonKey = "model")
    public String model;
    @Value(jsonKey = "device")
    public String device;
    @Value(jsonKey = "board")
    public String board;
    @Value(jsonKey = "version")
    public String version;
    @Value(jsonKey = "display")
    public String display;
    @Value(jsonKey = "verimatrixId")
    public String verimatrixId;
    /**
     * The default log mode is whatever getDefault returns for the first LogMode constant.
     */
    @Value(jsonKey = "log")
    public LogMode logMode = LogMode.values()[0].getDefault();
    @Value(jsonKey = "autoLogDrmError")
    public boolean autoLogDrmError = false;
    @Value(jsonKey = "uhdEnabled")
    public boolean uhdEnabled = true;

    /**
     * Set by filterDeviceIds and used only inside it.
     */
    private boolean mIsGroup = false;

    /**
     * Treats the strings as a device group only when there is no verimatrixId, there is a brand,
     * and one of model, device, board or display is set. Otherwise all six identity strings are
     * nulled, version included. For example, brand and model set with an empty verimatrixId keep
     * everything, while any non-empty verimatrixId clears them.
     */
    private void filterDeviceIds() {
        mIsGroup = TextUtils.isEmpty(verimatrixId) && !TextUtils.isEmpty(brand) && (!TextUtils.isEmpty(model) || !TextUtils.isEmpty(device)
                || !TextUtils.isEmpty(board) || !TextUtils.isEmpty(display));
        if (!mIsGroup) {
            brand = null;
            model = null;
            device = null;
            board = null;
            display = null;
            version = null;
        }
        // A group always switches autoLogDrmError off; otherwise the flag keeps its value.
        autoLogDrmError = !mIsGroup && autoLogDrmError;
    }

    @Override
    public void write(SerializableWriter out) {
    }

    @Override
    public void write(JsonableWriter out) throws JSONException {

    }

    @Override
    public void read(SerializableReader in) {
        filterDeviceIds();
    }

    @Override
    public void read(JsonableReader in) throws IOException {
        filterDeviceIds();

        // Forces true whenever the input lacks the uhdEnabled key, whatever value the field holds
        // at this point.
        if (!in.contains("uhdEnabled")) {
            uhdEnabled = true;
        }
    }
}
