package com.misavel.prevention.mobile_kit.results;

import org.jetbrains.annotations.NotNull;

/**
 * Defines six outcome values for the biometrics KfpResult kind as nested final subclasses, each
 * exposing a shared INSTANCE. Unlike the neighboring result families, it has no Sent or
 * AlreadySent value. Each subclass compares equal to any object of its own exact type, returns one
 * constant hash and prints its simple name, so values can be compared with equals or used as map
 * keys regardless of which object a caller holds.
 */
public abstract class BiometricsResult implements KfpResult {

    public static final class AlreadyInit extends BiometricsResult {

        /**
         * Shared value; equals also accepts any other AlreadyInit, so code need not rely on this
         * exact reference.
         */
        @NotNull
        public static final AlreadyInit INSTANCE = new AlreadyInit();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Works out to o instanceof AlreadyInit: null yields false, and an AlreadyInit yields
            // !false ^ true, which is true.
            return !(o instanceof AlreadyInit) ^ true;
        }

        public final int hashCode() {
            // A constant hash matches the type-only equality: all AlreadyInit objects must produce
            // the same number.
            return 92723000;
        }

        @NotNull
        public final String toString() {
            return "AlreadyInit";
        }
    }

    public static final class BadRegion extends BiometricsResult {

        @NotNull
        public static final BadRegion INSTANCE = new BadRegion();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return !(o instanceof BadRegion) ^ true;
        }

        public final int hashCode() {
            return -441869047;
        }

        @NotNull
        public final String toString() {
            // The same text as other families' BadRegion, so toString output alone does not
            // identify the family.
            return "BadRegion";
        }
    }

    public static final class DisabledInConfig extends BiometricsResult {

        @NotNull
        public static final DisabledInConfig INSTANCE = new DisabledInConfig();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return !(o instanceof DisabledInConfig) ^ true;
        }

        public final int hashCode() {
            return 1923351475;
        }

        @NotNull
        public final String toString() {
            return "DisabledInConfig";
        }
    }

    public static final class Init extends BiometricsResult {

        @NotNull
        public static final Init INSTANCE = new Init();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Only an Init satisfies this test, so Init.INSTANCE.equals(Success.INSTANCE) is
            // false.
            return !(o instanceof Init) ^ true;
        }

        public final int hashCode() {
            return 1404809568;
        }

        @NotNull
        public final String toString() {
            return "Init";
        }
    }

    public static final class ResendAfterNetworkError extends BiometricsResult {

        @NotNull
        public static final ResendAfterNetworkError INSTANCE = new ResendAfterNetworkError();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return !(o instanceof ResendAfterNetworkError) ^ true;
        }

        public final int hashCode() {
            return -2017417429;
        }

        @NotNull
        public final String toString() {
            // Returns just the simple name, with no enclosing BiometricsResult prefix.
            return "ResendAfterNetworkError";
        }
    }

    public static final class Success extends BiometricsResult {

        @NotNull
        public static final Success INSTANCE = new Success();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Because Success is final, this instanceof test matches exactly the Success type.
            return !(o instanceof Success) ^ true;
        }

        public final int hashCode() {
            return 1000067507;
        }

        @NotNull
        public final String toString() {
            return "Success";
        }
    }
}
