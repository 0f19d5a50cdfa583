/*
 * Defines outcome values for the call info KfpResult kind as nested final subclasses with shared
 * INSTANCE objects. Five are direct CallInfoResult values, while BadRegion and PermissionDenied
 * sit under an abstract Warning that also implements KfpResult.KfpWarning, so one type check
 * against Warning catches both. Every concrete value compares equal to any object of its exact
 * subclass, returns a fixed hash and prints its simple name.
 */
package com.misavel.prevention.mobile_kit.results;

import org.jetbrains.annotations.NotNull;

public abstract class CallInfoResult implements KfpResult {

    public static final class AlreadyInit extends CallInfoResult {

        /**
         * Shared value; because equals only checks the type, a new AlreadyInit is interchangeable
         * with it.
         */
        @NotNull
        public static final AlreadyInit INSTANCE = new AlreadyInit();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Equivalent to o instanceof AlreadyInit: null gives false, since !false is true and
            // true ^ true is false.
            return !(o instanceof AlreadyInit) ^ true;
        }

        public final int hashCode() {
            return 730918889;
        }

        @NotNull
        public final String toString() {
            return "AlreadyInit";
        }
    }

    public static final class DisabledInConfig extends CallInfoResult {

        @NotNull
        public static final DisabledInConfig INSTANCE = new DisabledInConfig();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return !(o instanceof DisabledInConfig) ^ true;
        }

        public final int hashCode() {
            // Any constant satisfies the equals contract because every DisabledInConfig equals
            // every other.
            return -1523404382;
        }

        @NotNull
        public final String toString() {
            return "DisabledInConfig";
        }
    }

    public static final class Init extends CallInfoResult {

        @NotNull
        public static final Init INSTANCE = new Init();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return !(o instanceof Init) ^ true;
        }

        public final int hashCode() {
            return 2112130511;
        }

        @NotNull
        public final String toString() {
            return "Init";
        }
    }

    public static final class ResendAfterNetworkError extends CallInfoResult {

        @NotNull
        public static final ResendAfterNetworkError INSTANCE = new ResendAfterNetworkError();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // A warning value such as Warning.BadRegion fails this test, so it never equals
            // ResendAfterNetworkError.
            return !(o instanceof ResendAfterNetworkError) ^ true;
        }

        public final int hashCode() {
            return 536755804;
        }

        @NotNull
        public final String toString() {
            return "ResendAfterNetworkError";
        }
    }

    public static final class Success extends CallInfoResult {

        @NotNull
        public static final Success INSTANCE = new Success();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return !(o instanceof Success) ^ true;
        }

        public final int hashCode() {
            return 1688726244;
        }

        @NotNull
        public final String toString() {
            return "Success";
        }
    }

    /**
     * Subclasses are both CallInfoResult and KfpResult.KfpWarning, so instanceof Warning matches
     * BadRegion and PermissionDenied together while the five direct values fail it.
     */
    public static abstract class Warning extends CallInfoResult implements KfpResult.KfpWarning {

        public static final class BadRegion extends Warning {

            @NotNull
            public static final BadRegion INSTANCE = new BadRegion();

            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                // Only this nested BadRegion passes; the top-level BadRegion of other result
                // families fails the instanceof test.
                return !(o instanceof BadRegion) ^ true;
            }

            public final int hashCode() {
                // A fixed hash keeps hashCode consistent with the type-only equals above.
                return -1841279736;
            }

            @NotNull
            public final String toString() {
                return "BadRegion";
            }
        }

        public static final class PermissionDenied extends Warning {

            @NotNull
            public static final PermissionDenied INSTANCE = new PermissionDenied();

            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                // PermissionDenied and BadRegion are sibling Warning subclasses, so each fails the
                // other's instanceof check.
                return !(o instanceof PermissionDenied) ^ true;
            }

            public final int hashCode() {
                return 1711328699;
            }

            @NotNull
            public final String toString() {
                // Prints only the simple name, without the Warning or CallInfoResult prefix.
                return "PermissionDenied";
            }
        }
    }
}
