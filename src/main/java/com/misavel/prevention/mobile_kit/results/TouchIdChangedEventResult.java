/*
 * Defines two outcome values under TouchIdChangedEventResult, Init and NotSupported, each a
 * field-less nested subclass reached through INSTANCE, with equals by class, toString giving the
 * variant name and hashCode a fixed number.
 */
package com.misavel.prevention.mobile_kit.results;

import org.jetbrains.annotations.NotNull;

public abstract class TouchIdChangedEventResult implements KfpResult {
    public static final class Init extends TouchIdChangedEventResult {
        @NotNull
        public static final Init INSTANCE = new Init();

        @NotNull
        public String toString() {
            return "Init";
        }

        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof Init) != false;
            }
            return true;
        }

        public int hashCode() {
            return 411882663;
        }
    }

    public static final class NotSupported extends TouchIdChangedEventResult {
        @NotNull
        public static final NotSupported INSTANCE = new NotSupported();

        @NotNull
        public String toString() {
            return "NotSupported";
        }

        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof NotSupported) != false;
            }
            return true;
        }

        /**
         * A constant keeps every NotSupported object hashing alike, matching equals; it differs
         * from the value used by the ScreenRecordingEventResult NotSupported.
         */
        public int hashCode() {
            return -1293701198;
        }
    }
}
