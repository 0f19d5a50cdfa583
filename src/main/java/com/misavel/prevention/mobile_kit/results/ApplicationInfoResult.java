package com.misavel.prevention.mobile_kit.results;

import org.jetbrains.annotations.NotNull;

/**
 * Holds eight outcome values for the application info KfpResult kind, each a nested final subclass
 * with a static INSTANCE. Equality is by exact subclass rather than by reference, hashes are
 * per-subclass constants, and toString yields the simple name, so two objects of one subclass are
 * interchangeable everywhere equals and hashCode are consulted. The subclass set has the same
 * simple names as AppSignatureResult, yet values from the two families never compare equal because
 * each equals checks its own nested type.
 */
public abstract class ApplicationInfoResult implements KfpResult {

    public static final class AlreadyInit extends ApplicationInfoResult {

        /**
         * Callers can share this object; creating a new AlreadyInit also works, since equals does
         * not depend on identity.
         */
        @NotNull
        public static final AlreadyInit INSTANCE = new AlreadyInit();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Same as o instanceof AlreadyInit: for null the test is false, !false is true, and
            // true ^ true gives false.
            return !(o instanceof AlreadyInit) ^ true;
        }

        public final int hashCode() {
            // Equal objects must hash alike, and here all AlreadyInit objects are equal, so one
            // constant serves them all.
            return 1408258959;
        }

        @NotNull
        public final String toString() {
            return "AlreadyInit";
        }
    }

    public static final class AlreadySent extends ApplicationInfoResult {

        @NotNull
        public static final AlreadySent INSTANCE = new AlreadySent();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // The identity check only short-circuits the common INSTANCE case; the instanceof test
            // alone would give the same answer.
            return !(o instanceof AlreadySent) ^ true;
        }

        public final int hashCode() {
            return 1408548375;
        }

        @NotNull
        public final String toString() {
            return "AlreadySent";
        }
    }

    public static final class BadRegion extends ApplicationInfoResult {

        @NotNull
        public static final BadRegion INSTANCE = new BadRegion();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Passing AlreadySent.INSTANCE here fails instanceof BadRegion, so the result is
            // false.
            return !(o instanceof BadRegion) ^ true;
        }

        public final int hashCode() {
            return -400276704;
        }

        @NotNull
        public final String toString() {
            return "BadRegion";
        }
    }

    public static final class DisabledInConfig extends ApplicationInfoResult {

        @NotNull
        public static final DisabledInConfig INSTANCE = new DisabledInConfig();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return !(o instanceof DisabledInConfig) ^ true;
        }

        public final int hashCode() {
            return -348281412;
        }

        @NotNull
        public final String toString() {
            return "DisabledInConfig";
        }
    }

    public static final class Init extends ApplicationInfoResult {

        @NotNull
        public static final Init INSTANCE = new Init();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return !(o instanceof Init) ^ true;
        }

        public final int hashCode() {
            return -495363863;
        }

        @NotNull
        public final String toString() {
            // Printing only "Init" drops the family name, so log lines need the type to tell this
            // Init from the other families' Init.
            return "Init";
        }
    }

    public static final class ResendAfterNetworkError extends ApplicationInfoResult {

        @NotNull
        public static final ResendAfterNetworkError INSTANCE = new ResendAfterNetworkError();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return !(o instanceof ResendAfterNetworkError) ^ true;
        }

        public final int hashCode() {
            return 106387714;
        }

        @NotNull
        public final String toString() {
            return "ResendAfterNetworkError";
        }
    }

    public static final class Sent extends ApplicationInfoResult {

        @NotNull
        public static final Sent INSTANCE = new Sent();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Sent and AlreadySent are separate subclasses, so each fails the other's instanceof
            // check.
            return !(o instanceof Sent) ^ true;
        }

        public final int hashCode() {
            return -495074447;
        }

        @NotNull
        public final String toString() {
            return "Sent";
        }
    }

    public static final class Success extends ApplicationInfoResult {

        @NotNull
        public static final Success INSTANCE = new Success();

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return !(o instanceof Success) ^ true;
        }

        public final int hashCode() {
            // No field feeds the hash, since the subclasses carry no state to compare.
            return 602345866;
        }

        @NotNull
        public final String toString() {
            return "Success";
        }
    }
}
