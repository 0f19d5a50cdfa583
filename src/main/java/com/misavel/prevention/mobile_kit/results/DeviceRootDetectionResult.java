/*
 * Models the outcomes of root detection as field-free KfpResult subclasses nested in one abstract
 * type, with the same outcome names as the device data family. All but NotSupported are singletons
 * with a shared INSTANCE, class-based equals, a fixed hashCode and a bare-name toString.
 * NotSupported declares no members and so keeps Object's identity behaviour. An instanceof check
 * works for it, while equals matches only the very object received.
 */
package com.misavel.prevention.mobile_kit.results;

import org.jetbrains.annotations.NotNull;

/**
 * Shares no supertype with DeviceDataResult other than KfpResult, so same-named outcomes of the
 * two families are never equal.
 */
public abstract class DeviceRootDetectionResult implements KfpResult {

    public static final class Init extends DeviceRootDetectionResult {
        @NotNull
        public static final DeviceRootDetectionResult.Init INSTANCE = new DeviceRootDetectionResult.Init();

        @Override
        public boolean equals(Object obj) {
            // Identity shortcut; the branch below handles other references.
            if (this == obj) {
                return true;
            } else {
                // Exact-class match because Init is final. A null argument or any other outcome
                // yields false, and another Init instance yields true.
                if (!(obj instanceof DeviceRootDetectionResult.Init)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            // Fixed for the class so that all equal Init objects hash the same.
            return 123120538;
        }

        @NotNull
        @Override
        public String toString() {
            // Bare outcome name, shared with Init of other families.
            return "Init";
        }
    }

    public static final class Sent extends DeviceRootDetectionResult {
        @NotNull
        public static final DeviceRootDetectionResult.Sent INSTANCE = new DeviceRootDetectionResult.Sent();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof DeviceRootDetectionResult.Sent)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return 123409954;
        }

        @NotNull
        @Override
        public String toString() {
            return "Sent";
        }
    }

    public static final class AlreadyInit extends DeviceRootDetectionResult {
        @NotNull
        public static final DeviceRootDetectionResult.AlreadyInit INSTANCE = new DeviceRootDetectionResult.AlreadyInit();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof DeviceRootDetectionResult.AlreadyInit)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return 1602406334;
        }

        @NotNull
        @Override
        public String toString() {
            return "AlreadyInit";
        }
    }

    public static final class AlreadySent extends DeviceRootDetectionResult {
        @NotNull
        public static final DeviceRootDetectionResult.AlreadySent INSTANCE = new DeviceRootDetectionResult.AlreadySent();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof DeviceRootDetectionResult.AlreadySent)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return 1602695750;
        }

        @NotNull
        @Override
        public String toString() {
            return "AlreadySent";
        }
    }

    /**
     * Has no INSTANCE, equals, hashCode or toString, so it can only be obtained with new. Each
     * instance equals only itself, and its printed form is Object's class-name-and-hash text
     * rather than a bare name.
     */
    public static final class NotSupported extends DeviceRootDetectionResult {
    }

    public static final class Success extends DeviceRootDetectionResult {
        @NotNull
        public static final DeviceRootDetectionResult.Success INSTANCE = new DeviceRootDetectionResult.Success();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof DeviceRootDetectionResult.Success)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return 461436217;
        }

        @NotNull
        @Override
        public String toString() {
            return "Success";
        }
    }

    /**
     * Singleton like the other outcomes; any two instances compare equal, so repeated occurrences
     * cannot be told apart by the object.
     */
    public static final class ResendAfterNetworkError extends DeviceRootDetectionResult {
        @NotNull
        public static final DeviceRootDetectionResult.ResendAfterNetworkError INSTANCE = new DeviceRootDetectionResult.ResendAfterNetworkError();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof DeviceRootDetectionResult.ResendAfterNetworkError)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return 1877606065;
        }

        @NotNull
        @Override
        public String toString() {
            return "ResendAfterNetworkError";
        }
    }

    public static final class BadRegion extends DeviceRootDetectionResult {
        @NotNull
        public static final DeviceRootDetectionResult.BadRegion INSTANCE = new DeviceRootDetectionResult.BadRegion();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof DeviceRootDetectionResult.BadRegion)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return 1624504079;
        }

        @NotNull
        @Override
        public String toString() {
            return "BadRegion";
        }
    }

    /**
     * Last outcome in the family. It follows the singleton pattern, so a HashSet holds at most one
     * DisabledInConfig however many instances are added.
     */
    public static final class DisabledInConfig extends DeviceRootDetectionResult {
        @NotNull
        public static final DeviceRootDetectionResult.DisabledInConfig INSTANCE = new DeviceRootDetectionResult.DisabledInConfig();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof DeviceRootDetectionResult.DisabledInConfig)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return -1924696339;
        }

        @NotNull
        @Override
        public String toString() {
            return "DisabledInConfig";
        }
    }
}
