/*
 * Models the outcomes of a device data operation as field-free KfpResult subclasses nested in one
 * abstract type. Most outcomes are singletons with a shared INSTANCE, equals by class, a fixed
 * hashCode and a toString giving the bare name. NotSupported declares no members at all, so it
 * keeps Object's identity-based equals, hashCode and toString. Comparing by equals against an
 * INSTANCE therefore cannot cover NotSupported, while instanceof works for every outcome.
 */
package com.misavel.prevention.mobile_kit.results;

import org.jetbrains.annotations.NotNull;

/**
 * Declares nothing itself; all behaviour lives in the nested outcome classes.
 */
public abstract class DeviceDataResult implements KfpResult {

    public static final class AlreadyInit extends DeviceDataResult {
        @NotNull
        public static final DeviceDataResult.AlreadyInit INSTANCE = new DeviceDataResult.AlreadyInit();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                // A final class plus instanceof means an exact class match. Null and every other
                // DeviceDataResult outcome return false.
                if (!(obj instanceof DeviceDataResult.AlreadyInit)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            // Same constant for every instance, matching the type-based equals.
            return 136234077;
        }

        @NotNull
        @Override
        public String toString() {
            // Bare name without the DeviceDataResult prefix.
            return "AlreadyInit";
        }
    }

    public static final class Sent extends DeviceDataResult {
        @NotNull
        public static final DeviceDataResult.Sent INSTANCE = new DeviceDataResult.Sent();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof DeviceDataResult.Sent)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return -1698267549;
        }

        @NotNull
        @Override
        public String toString() {
            return "Sent";
        }
    }

    public static final class Init extends DeviceDataResult {
        @NotNull
        public static final DeviceDataResult.Init INSTANCE = new DeviceDataResult.Init();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof DeviceDataResult.Init)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return -1698556965;
        }

        @NotNull
        @Override
        public String toString() {
            return "Init";
        }
    }

    public static final class AlreadySent extends DeviceDataResult {
        @NotNull
        public static final DeviceDataResult.AlreadySent INSTANCE = new DeviceDataResult.AlreadySent();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof DeviceDataResult.AlreadySent)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return 136523493;
        }

        @NotNull
        @Override
        public String toString() {
            return "AlreadySent";
        }
    }

    /**
     * Field-free like its siblings, so the result object holds no payload.
     */
    public static final class Success extends DeviceDataResult {
        @NotNull
        public static final DeviceDataResult.Success INSTANCE = new DeviceDataResult.Success();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof DeviceDataResult.Success)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return 2073696600;
        }

        @NotNull
        @Override
        public String toString() {
            return "Success";
        }
    }

    public static final class ResendAfterNetworkError extends DeviceDataResult {
        @NotNull
        public static final DeviceDataResult.ResendAfterNetworkError INSTANCE = new DeviceDataResult.ResendAfterNetworkError();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof DeviceDataResult.ResendAfterNetworkError)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return 634193104;
        }

        @NotNull
        @Override
        public String toString() {
            return "ResendAfterNetworkError";
        }
    }

    public static final class BadRegion extends DeviceDataResult {
        @NotNull
        public static final DeviceDataResult.BadRegion INSTANCE = new DeviceDataResult.BadRegion();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof DeviceDataResult.BadRegion)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return 523538286;
        }

        @NotNull
        @Override
        public String toString() {
            return "BadRegion";
        }
    }

    /**
     * Singleton like the others. Two DisabledInConfig results from different calls compare equal
     * and hash the same, so they collapse to one key in a map.
     */
    public static final class DisabledInConfig extends DeviceDataResult {
        @NotNull
        public static final DeviceDataResult.DisabledInConfig INSTANCE = new DeviceDataResult.DisabledInConfig();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof DeviceDataResult.DisabledInConfig)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return 572229038;
        }

        @NotNull
        @Override
        public String toString() {
            return "DisabledInConfig";
        }
    }

    /**
     * Declares no INSTANCE and no overrides, so each new NotSupported() is a distinct object equal
     * only to itself under Object's equals. It also gets an identity hash code, and its toString
     * gives the class name plus hash rather than the bare name the other outcomes print.
     */
    public static final class NotSupported extends DeviceDataResult {
    }
}
