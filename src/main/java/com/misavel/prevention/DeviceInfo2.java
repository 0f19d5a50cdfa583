/*
 * Read-only device description: brand, model, OS and API levels, emulator and root flags, indexed
 * name/value pairs and sensor readings.
 */
package com.misavel.prevention;

public interface DeviceInfo2 {
    String getBrand();

    String getModel();

    String getOsVersion();

    int getApiLevel();

    int getVersionCode();

    boolean isEmulator();

    int getCount();

    boolean isRooted();

    String getNameAt(int index);

    String getValueAt(int index);

    String getSerial();

    SensorReading findItem(int index);
}
