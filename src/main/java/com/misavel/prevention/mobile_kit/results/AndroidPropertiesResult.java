/*
 * Groups outcome values of one KfpResult kind as nested final subclasses. All but NotSupported
 * expose a shared INSTANCE and override equals, hashCode and toString, so that any two objects of
 * the same subclass compare equal, share one fixed hash and print as the bare simple name. Callers
 * can therefore compare results with equals, use them as set members or map keys, or match on
 * type, while NotSupported keeps Object's identity-based behavior.
 */
package com.misavel.prevention.mobile_kit.results;

import org.jetbrains.annotations.NotNull;

public abstract class AndroidPropertiesResult implements KfpResult {

    public static final class AlreadyInit extends AndroidPropertiesResult {

        /**
         * Shared instance; the implicit public constructor still allows other AlreadyInit objects,
         * which equals treats as this same value.
         */
        @NotNull
        public static final AlreadyInit INSTANCE = new AlreadyInit();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // The expression equals o instanceof AlreadyInit: a null o fails instanceof, false
            // negated is true, and true ^ true is false; another AlreadyInit passes, negated gives
            // false, and false ^ true is true.
            return !(o instanceof AlreadyInit) ^ true;
        }

        public final int hashCode() {
            // A fixed hash keeps hashCode consistent with equals, since every AlreadyInit equals
            // every other.
            return 1964951283;
        }

        @NotNull
        public final String toString() {
            // Only the simple name is printed, with no enclosing class prefix, so it reads the
            // same as AppSignatureResult.AlreadyInit.
            return "AlreadyInit";
        }
    }

    public static final class AlreadySent extends AndroidPropertiesResult {

        @NotNull
        public static final AlreadySent INSTANCE = new AlreadySent();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // An AlreadyInit passed here fails the instanceof test, so different subclasses never
            // compare equal.
            return !(o instanceof AlreadySent) ^ true;
        }

        public final int hashCode() {
            return 1965240699;
        }

        @NotNull
        public final String toString() {
            return "AlreadySent";
        }
    }

    public static final class BadRegion extends AndroidPropertiesResult {

        @NotNull
        public static final BadRegion INSTANCE = new BadRegion();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return !(o instanceof BadRegion) ^ true;
        }

        public final int hashCode() {
            return 677396356;
        }

        @NotNull
        public final String toString() {
            return "BadRegion";
        }
    }

    public static final class DisabledInConfig extends AndroidPropertiesResult {

        @NotNull
        public static final DisabledInConfig INSTANCE = new DisabledInConfig();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return !(o instanceof DisabledInConfig) ^ true;
        }

        public final int hashCode() {
            return 1053012184;
        }

        @NotNull
        public final String toString() {
            return "DisabledInConfig";
        }
    }

    public static final class Init extends AndroidPropertiesResult {

        @NotNull
        public static final Init INSTANCE = new Init();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return !(o instanceof Init) ^ true;
        }

        public final int hashCode() {
            return 121777669;
        }

        @NotNull
        public final String toString() {
            return "Init";
        }
    }

    /**
     * With no INSTANCE and no overrides, equals is reference identity here: two separately created
     * NotSupported objects are unequal, and hashCode and toString come from Object.
     */
    public static final class NotSupported extends AndroidPropertiesResult {
    }

    public static final class ResendAfterNetworkError extends AndroidPropertiesResult {

        @NotNull
        public static final ResendAfterNetworkError INSTANCE = new ResendAfterNetworkError();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return !(o instanceof ResendAfterNetworkError) ^ true;
        }

        public final int hashCode() {
            return -643836314;
        }

        @NotNull
        public final String toString() {
            return "ResendAfterNetworkError";
        }
    }

    public static final class Sent extends AndroidPropertiesResult {

        @NotNull
        public static final Sent INSTANCE = new Sent();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Sent.INSTANCE.equals(new Sent()) is true through this test even though the two
            // references differ.
            return !(o instanceof Sent) ^ true;
        }

        public final int hashCode() {
            return 122067085;
        }

        @NotNull
        public final String toString() {
            return "Sent";
        }
    }

    public static final class Success extends AndroidPropertiesResult {

        @NotNull
        public static final Success INSTANCE = new Success();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return !(o instanceof Success) ^ true;
        }

        public final int hashCode() {
            // Hash constants may be negative; what matters to hash-based collections is that each
            // stays fixed for its subclass.
            return -889268498;
        }

        @NotNull
        public final String toString() {
            return "Success";
        }
    }
}
