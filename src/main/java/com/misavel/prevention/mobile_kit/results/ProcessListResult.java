/*
 * Defines eight outcome values grouped under ProcessListResult, each a nested subclass with no
 * fields and a shared INSTANCE. No variant carries data, so callers tell outcomes apart by runtime
 * class or by equals against an INSTANCE. Each variant's equals accepts any object of its own
 * class, toString returns its bare name, and hashCode returns a fixed per-class number. The three
 * stay consistent even if a second instance is made through the implicit constructor.
 */
package com.misavel.prevention.mobile_kit.results;

import org.jetbrains.annotations.NotNull;

/**
 * Declares no members of its own; its only role is to give the variants a common type that also
 * implements KfpResult.
 */
public abstract class ProcessListResult implements KfpResult {
    /**
     * Carries no state, so the single INSTANCE stands for the whole outcome; another AlreadyInit
     * built with new still equals it.
     */
    public static final class AlreadyInit extends ProcessListResult {
        @NotNull
        public static final AlreadyInit INSTANCE = new AlreadyInit();

        @NotNull
        public String toString() {
            // Returns only the variant name, without the ProcessListResult prefix, so this string
            // matches that of same-named variants in the other result families.
            return "AlreadyInit";
        }

        /**
         * The identity test is a shortcut; otherwise the result is just the instanceof test, which
         * is false for null and for any other class, including an AlreadyInit nested in another
         * result family.
         */
        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof AlreadyInit) != false;
            }
            return true;
        }

        /**
         * A fixed number keeps hashCode in step with equals, since every AlreadyInit object is
         * equal to every other; each variant in this file uses a different number.
         */
        public int hashCode() {
            return -1495181218;
        }
    }

    /**
     * AlreadySent and Sent are unrelated classes, so they never compare equal even though their
     * names overlap.
     */
    public static final class AlreadySent extends ProcessListResult {
        @NotNull
        public static final AlreadySent INSTANCE = new AlreadySent();

        @NotNull
        public String toString() {
            return "AlreadySent";
        }

        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof AlreadySent) != false;
            }
            return true;
        }

        public int hashCode() {
            return -1494891802;
        }
    }

    public static final class Init extends ProcessListResult {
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
            return 2142473978;
        }
    }

    public static final class Sent extends ProcessListResult {
        @NotNull
        public static final Sent INSTANCE = new Sent();

        @NotNull
        public String toString() {
            return "Sent";
        }

        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof Sent) != false;
            }
            return true;
        }

        public int hashCode() {
            return 2142763394;
        }
    }

    public static final class Success extends ProcessListResult {
        @NotNull
        public static final Success INSTANCE = new Success();

        @NotNull
        public String toString() {
            return "Success";
        }

        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof Success) != false;
            }
            return true;
        }

        public int hashCode() {
            return -587147815;
        }
    }

    public static final class BadRegion extends ProcessListResult {
        @NotNull
        public static final BadRegion INSTANCE = new BadRegion();

        @NotNull
        public String toString() {
            return "BadRegion";
        }

        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof BadRegion) != false;
            }
            return true;
        }

        public int hashCode() {
            return -1042403409;
        }
    }

    public static final class DisabledInConfig extends ProcessListResult {
        @NotNull
        public static final DisabledInConfig INSTANCE = new DisabledInConfig();

        @NotNull
        public String toString() {
            return "DisabledInConfig";
        }

        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof DisabledInConfig) != false;
            }
            return true;
        }

        public int hashCode() {
            return -74823091;
        }
    }

    public static final class ResendAfterNetworkError extends ProcessListResult {
        @NotNull
        public static final ResendAfterNetworkError INSTANCE = new ResendAfterNetworkError();

        @NotNull
        public String toString() {
            return "ResendAfterNetworkError";
        }

        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof ResendAfterNetworkError) != false;
            }
            return true;
        }

        public int hashCode() {
            return 1607769937;
        }
    }
}
