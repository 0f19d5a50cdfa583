/*
 * Defines six outcome values grouped under RatDetectResult, each a stateless nested subclass
 * reached through its static INSTANCE. Outcomes are told apart by class: equals accepts any object
 * of the same nested class, toString gives the bare variant name and hashCode a per-class
 * constant.
 */
package com.misavel.prevention.mobile_kit.results;

import org.jetbrains.annotations.NotNull;

/**
 * Adds no members, so a holder of this type learns the outcome only by checking which nested class
 * it is.
 */
public abstract class RatDetectResult implements KfpResult {
    public static final class AlreadyInit extends RatDetectResult {
        @NotNull
        public static final AlreadyInit INSTANCE = new AlreadyInit();

        @NotNull
        public String toString() {
            return "AlreadyInit";
        }

        /**
         * A null argument fails instanceof and returns false; an AlreadyInit from
         * ProcessListResult fails too, since it is a different class despite the same name and
         * toString.
         */
        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof AlreadyInit) != false;
            }
            return true;
        }

        public int hashCode() {
            return -1213964903;
        }
    }

    public static final class Init extends RatDetectResult {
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

        /**
         * A constant hash means Init.INSTANCE and any other Init hash alike, as equals requires;
         * it differs from the Init constant in the other families, though equality, not the hash,
         * is what separates them.
         */
        public int hashCode() {
            return -67885537;
        }
    }

    public static final class Success extends RatDetectResult {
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
            return 1031123092;
        }
    }

    public static final class BadRegion extends RatDetectResult {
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
            return -662222934;
        }
    }

    public static final class DisabledInConfig extends RatDetectResult {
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
            return -644853262;
        }
    }

    /**
     * Same marker pattern as the other variants: no fields, one shared INSTANCE, equality by class
     * alone.
     */
    public static final class ResendAfterNetworkError extends RatDetectResult {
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

        /**
         * Returns the same number on every call, which is all a stateless value needs to stay
         * usable as a map key or set element.
         */
        public int hashCode() {
            return -345332724;
        }
    }
}
