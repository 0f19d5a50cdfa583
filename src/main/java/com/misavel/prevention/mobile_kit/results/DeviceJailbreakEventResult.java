/*
 * Declares the two outcomes a jailbreak event can report, Init and NotSupported, as field-free
 * singleton subclasses of one abstract KfpResult type. Each has a shared INSTANCE, an equals that
 * accepts any object of its own class, a fixed hashCode and a toString with its bare name.
 */
package com.misavel.prevention.mobile_kit.results;

import org.jetbrains.annotations.NotNull;

public abstract class DeviceJailbreakEventResult implements KfpResult {

    public static final class Init extends DeviceJailbreakEventResult {
        @NotNull
        public static final DeviceJailbreakEventResult.Init INSTANCE = new DeviceJailbreakEventResult.Init();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof DeviceJailbreakEventResult.Init)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return -383606608;
        }

        @NotNull
        @Override
        public String toString() {
            return "Init";
        }
    }

    public static final class NotSupported extends DeviceJailbreakEventResult {
        @NotNull
        public static final DeviceJailbreakEventResult.NotSupported INSTANCE = new DeviceJailbreakEventResult.NotSupported();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                // Null and Init both fail this test. NotSupported from other result families is a
                // different type and also fails.
                if (!(obj instanceof DeviceJailbreakEventResult.NotSupported)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return -581606725;
        }

        @NotNull
        @Override
        public String toString() {
            return "NotSupported";
        }
    }
}
