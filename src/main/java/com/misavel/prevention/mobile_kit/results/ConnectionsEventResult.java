/*
 * Models the outcomes of a connections event as field-free singleton subclasses of one abstract
 * KfpResult type. The set repeats every outcome of the config event family and adds NotSupported
 * and NoTime. Each nested final class has a shared INSTANCE, an equals that accepts any object of
 * the same class, a hashCode that returns a fixed constant and a toString that returns the bare
 * outcome name. Outcomes are told apart only by type, so a caller either tests with instanceof or
 * compares with equals against an INSTANCE.
 */
package com.misavel.prevention.mobile_kit.results;

import org.jetbrains.annotations.NotNull;

/**
 * Unrelated by inheritance to ConfigEventResult, so outcomes with the same name in the two
 * families are distinct types that never compare equal.
 */
public abstract class ConnectionsEventResult implements KfpResult {

    public static final class AlreadyInit extends ConnectionsEventResult {
        @NotNull
        public static final ConnectionsEventResult.AlreadyInit INSTANCE = new ConnectionsEventResult.AlreadyInit();

        @Override
        public boolean equals(Object obj) {
            // When the same reference is passed, equality holds without reaching the type test.
            if (this == obj) {
                return true;
            } else {
                // Equality is by type, not identity: any AlreadyInit object equals any other.
                // Null, or an object of another outcome including ConfigEventResult.AlreadyInit,
                // gives false.
                if (!(obj instanceof ConnectionsEventResult.AlreadyInit)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            // Fixed value shared by all instances. Equal objects must hash alike, and an identity
            // hash would break that for extra instances made with new.
            return 672617410;
        }

        @NotNull
        @Override
        public String toString() {
            // Prints the same text as the AlreadyInit of other families, so the printed text alone
            // does not show which family a result belongs to.
            return "AlreadyInit";
        }
    }

    public static final class Sent extends ConnectionsEventResult {
        @NotNull
        public static final ConnectionsEventResult.Sent INSTANCE = new ConnectionsEventResult.Sent();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof ConnectionsEventResult.Sent)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return -1570617698;
        }

        @NotNull
        @Override
        public String toString() {
            return "Sent";
        }
    }

    public static final class Init extends ConnectionsEventResult {
        @NotNull
        public static final ConnectionsEventResult.Init INSTANCE = new ConnectionsEventResult.Init();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof ConnectionsEventResult.Init)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return -1570907114;
        }

        @NotNull
        @Override
        public String toString() {
            return "Init";
        }
    }

    public static final class AlreadySent extends ConnectionsEventResult {
        @NotNull
        public static final ConnectionsEventResult.AlreadySent INSTANCE = new ConnectionsEventResult.AlreadySent();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof ConnectionsEventResult.AlreadySent)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return 672906826;
        }

        @NotNull
        @Override
        public String toString() {
            return "AlreadySent";
        }
    }

    /**
     * Unlike the config event family, this one has a NotSupported outcome. It gets the full
     * singleton treatment: shared instance, type-based equals and a constant hash.
     */
    public static final class NotSupported extends ConnectionsEventResult {
        @NotNull
        public static final ConnectionsEventResult.NotSupported INSTANCE = new ConnectionsEventResult.NotSupported();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof ConnectionsEventResult.NotSupported)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return 74045473;
        }

        @NotNull
        @Override
        public String toString() {
            return "NotSupported";
        }
    }

    public static final class Success extends ConnectionsEventResult {
        @NotNull
        public static final ConnectionsEventResult.Success INSTANCE = new ConnectionsEventResult.Success();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof ConnectionsEventResult.Success)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return -450616515;
        }

        @NotNull
        @Override
        public String toString() {
            return "Success";
        }
    }

    public static final class ResendAfterNetworkError extends ConnectionsEventResult {
        @NotNull
        public static final ConnectionsEventResult.ResendAfterNetworkError INSTANCE = new ConnectionsEventResult.ResendAfterNetworkError();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof ConnectionsEventResult.ResendAfterNetworkError)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return 1545118901;
        }

        @NotNull
        @Override
        public String toString() {
            return "ResendAfterNetworkError";
        }
    }

    public static final class BadRegion extends ConnectionsEventResult {
        @NotNull
        public static final ConnectionsEventResult.BadRegion INSTANCE = new ConnectionsEventResult.BadRegion();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof ConnectionsEventResult.BadRegion)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return 1315157011;
        }

        @NotNull
        @Override
        public String toString() {
            return "BadRegion";
        }
    }

    /**
     * Outcome found only in this family among the result types here. It follows the same singleton
     * pattern and prints NoTime.
     */
    public static final class NoTime extends ConnectionsEventResult {

        @NotNull
        public static final ConnectionsEventResult.NoTime INSTANCE = new ConnectionsEventResult.NoTime();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof ConnectionsEventResult.NoTime)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            // Constant hash unrelated to that of any other outcome; equality still comes from the
            // type check, not from this value.
            return -1964779084;
        }

        @NotNull
        @Override
        public String toString() {
            return "NoTime";
        }

    }

    /**
     * Last outcome in this family. A Set of ConnectionsEventResult values holds at most one entry
     * per nested class, because each class has one equality group and one hash.
     */
    public static final class DisabledInConfig extends ConnectionsEventResult {
        @NotNull
        public static final ConnectionsEventResult.DisabledInConfig INSTANCE = new ConnectionsEventResult.DisabledInConfig();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof ConnectionsEventResult.DisabledInConfig)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return -293745303;
        }

        @NotNull
        @Override
        public String toString() {
            return "DisabledInConfig";
        }
    }
}
