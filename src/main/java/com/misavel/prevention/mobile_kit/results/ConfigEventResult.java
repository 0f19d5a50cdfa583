/*
 * Models the outcomes a config event can report as stateless singleton subclasses of one abstract
 * KfpResult type. Each nested final class exposes a shared INSTANCE, overrides equals to compare
 * by class alone, returns a fixed constant from hashCode and prints its bare name from toString.
 * No outcome carries fields, so a caller learns everything from which class it received. It can
 * test with instanceof or with equals against an INSTANCE, and instances of the same class are
 * interchangeable.
 */
package com.misavel.prevention.mobile_kit.results;

import org.jetbrains.annotations.NotNull;

/**
 * Holds no fields or methods of its own. It keeps its implicit public constructor, so code
 * elsewhere may add subclasses, and the nested classes here are not guaranteed to be the only
 * outcomes.
 */
public abstract class ConfigEventResult implements KfpResult {

    public static final class Sent extends ConfigEventResult {
        @NotNull
        public static final ConfigEventResult.Sent INSTANCE = new ConfigEventResult.Sent();

        @Override
        public boolean equals(Object obj) {
            // Fast path for the common case of comparing INSTANCE with itself.
            if (this == obj) {
                return true;
            } else {
                // Null fails instanceof, so equals(null) is false. Because Sent is final, the test
                // admits exactly this class, so ConnectionsEventResult.Sent, which prints the same
                // text, is not equal.
                if (!(obj instanceof ConfigEventResult.Sent)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            // Constant rather than identity-based, so every Sent object hashes alike. That keeps
            // hashCode consistent with an equals that treats all Sent objects as the same.
            return 1452562391;
        }

        @NotNull
        @Override
        public String toString() {
            // Only the outcome name, with no family prefix, so Sent from this class and from other
            // result families print identically.
            return "Sent";
        }
    }

    public static final class Init extends ConfigEventResult {
        @NotNull
        public static final ConfigEventResult.Init INSTANCE = new ConfigEventResult.Init();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof ConfigEventResult.Init)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return 1452272975;
        }

        @NotNull
        @Override
        public String toString() {
            return "Init";
        }
    }

    public static final class AlreadyInit extends ConfigEventResult {
        @NotNull
        public static final ConfigEventResult.AlreadyInit INSTANCE = new ConfigEventResult.AlreadyInit();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof ConfigEventResult.AlreadyInit)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return -859627415;
        }

        @NotNull
        @Override
        public String toString() {
            return "AlreadyInit";
        }
    }

    public static final class ResendAfterNetworkError extends ConfigEventResult {
        @NotNull
        public static final ConfigEventResult.ResendAfterNetworkError INSTANCE = new ConfigEventResult.ResendAfterNetworkError();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof ConfigEventResult.ResendAfterNetworkError)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return 1491840732;
        }

        @NotNull
        @Override
        public String toString() {
            return "ResendAfterNetworkError";
        }
    }

    public static final class AlreadySent extends ConfigEventResult {
        @NotNull
        public static final ConfigEventResult.AlreadySent INSTANCE = new ConfigEventResult.AlreadySent();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof ConfigEventResult.AlreadySent)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return -859337999;
        }

        @NotNull
        @Override
        public String toString() {
            return "AlreadySent";
        }
    }

    public static final class BadRegion extends ConfigEventResult {
        @NotNull
        public static final ConfigEventResult.BadRegion INSTANCE = new ConfigEventResult.BadRegion();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof ConfigEventResult.BadRegion)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return -854032774;
        }

        @NotNull
        @Override
        public String toString() {
            return "BadRegion";
        }
    }

    /**
     * Success and the other outcomes differ only in type, hash constant and printed name; none of
     * them carries a payload.
     */
    public static final class Success extends ConfigEventResult {
        @NotNull
        public static final ConfigEventResult.Success INSTANCE = new ConfigEventResult.Success();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof ConfigEventResult.Success)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return 1938185060;
        }

        @NotNull
        @Override
        public String toString() {
            return "Success";
        }
    }

    /**
     * Same pattern as the classes above. A HashSet of outcomes from this family can hold at most
     * one DisabledInConfig entry, since every instance is equal and hashes to the same constant.
     */
    public static final class DisabledInConfig extends ConfigEventResult {
        @NotNull
        public static final ConfigEventResult.DisabledInConfig INSTANCE = new ConfigEventResult.DisabledInConfig();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof ConfigEventResult.DisabledInConfig)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return -1236610782;
        }

        @NotNull
        @Override
        public String toString() {
            return "DisabledInConfig";
        }
    }
}
