/*
 * Defines two outcome values under ScreenRecordingEventResult, Init and NotSupported, each a
 * field-less nested subclass with a shared INSTANCE whose equals matches by class, toString
 * returns the variant name and hashCode a fixed number.
 */
package com.misavel.prevention.mobile_kit.results;

import org.jetbrains.annotations.NotNull;

public abstract class ScreenRecordingEventResult implements KfpResult {
    public static final class Init extends ScreenRecordingEventResult {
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
            return 843040934;
        }
    }

    public static final class NotSupported extends ScreenRecordingEventResult {
        @NotNull
        public static final NotSupported INSTANCE = new NotSupported();

        @NotNull
        public String toString() {
            return "NotSupported";
        }

        /**
         * Equal to any NotSupported object and to nothing else, null included; the NotSupported in
         * TouchIdChangedEventResult is a different class and so not equal.
         */
        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof NotSupported) != false;
            }
            return true;
        }

        public int hashCode() {
            return -1608633167;
        }
    }
}
