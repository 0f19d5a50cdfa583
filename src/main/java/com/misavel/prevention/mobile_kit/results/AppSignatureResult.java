package com.misavel.prevention.mobile_kit.results;

import org.jetbrains.annotations.NotNull;

/**
 * Lists eight outcome values of another KfpResult kind as nested final subclasses, each with a
 * shared INSTANCE. Every subclass overrides equals so that any object of that exact subclass
 * equals any other, returns a fixed hash and prints its simple name. Results therefore behave as
 * value-like constants under equals, in hash sets and as map keys, whether a caller uses INSTANCE
 * or constructs a new object.
 */
public abstract class AppSignatureResult implements KfpResult {

    public static final class AlreadyInit extends AppSignatureResult {

        /**
         * Canonical value for comparisons; because equals is type-based, comparing with == instead
         * would miss separately constructed objects.
         */
        @NotNull
        public static final AlreadyInit INSTANCE = new AlreadyInit();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Reads as o instanceof AlreadyInit, written as a negation XORed with true; null fails
            // instanceof and so yields false.
            return !(o instanceof AlreadyInit) ^ true;
        }

        public final int hashCode() {
            // Any fixed value keeps the equals contract because all AlreadyInit objects are equal
            // to each other.
            return 802944916;
        }

        @NotNull
        public final String toString() {
            // Prints just the simple name, so by text alone it cannot be told apart from other
            // result families' AlreadyInit.
            return "AlreadyInit";
        }
    }

    public static final class AlreadySent extends AppSignatureResult {

        @NotNull
        public static final AlreadySent INSTANCE = new AlreadySent();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return !(o instanceof AlreadySent) ^ true;
        }

        public final int hashCode() {
            return 803234332;
        }

        @NotNull
        public final String toString() {
            return "AlreadySent";
        }
    }

    public static final class BadRegion extends AppSignatureResult {

        @NotNull
        public static final BadRegion INSTANCE = new BadRegion();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // The test names this family's BadRegion, so AndroidPropertiesResult.BadRegion is
            // never equal to it despite the shared simple name.
            return !(o instanceof BadRegion) ^ true;
        }

        public final int hashCode() {
            return 1346577509;
        }

        @NotNull
        public final String toString() {
            return "BadRegion";
        }
    }

    public static final class DisabledInConfig extends AppSignatureResult {

        @NotNull
        public static final DisabledInConfig INSTANCE = new DisabledInConfig();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return !(o instanceof DisabledInConfig) ^ true;
        }

        public final int hashCode() {
            return -1384071977;
        }

        @NotNull
        public final String toString() {
            return "DisabledInConfig";
        }
    }

    public static final class Init extends AppSignatureResult {

        @NotNull
        public static final Init INSTANCE = new Init();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return !(o instanceof Init) ^ true;
        }

        public final int hashCode() {
            return -903217020;
        }

        @NotNull
        public final String toString() {
            return "Init";
        }
    }

    public static final class ResendAfterNetworkError extends AppSignatureResult {

        @NotNull
        public static final ResendAfterNetworkError INSTANCE = new ResendAfterNetworkError();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // ResendAfterNetworkError.INSTANCE.equals(new ResendAfterNetworkError()) is true: the
            // references differ, so the check falls to instanceof, which passes.
            return !(o instanceof ResendAfterNetworkError) ^ true;
        }

        public final int hashCode() {
            return -226747001;
        }

        @NotNull
        public final String toString() {
            return "ResendAfterNetworkError";
        }
    }

    public static final class Sent extends AppSignatureResult {

        @NotNull
        public static final Sent INSTANCE = new Sent();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return !(o instanceof Sent) ^ true;
        }

        public final int hashCode() {
            return -902927604;
        }

        @NotNull
        public final String toString() {
            return "Sent";
        }
    }

    public static final class Success extends AppSignatureResult {

        @NotNull
        public static final Success INSTANCE = new Success();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Being final, Success cannot be subclassed, so the instanceof test accepts exactly
            // Success objects.
            return !(o instanceof Success) ^ true;
        }

        public final int hashCode() {
            return 711426063;
        }

        @NotNull
        public final String toString() {
            return "Success";
        }
    }
}
