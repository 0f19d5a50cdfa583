/*
 * Models the outcomes of a VoIP call operation as a closed set of result variants, each a nested
 * subclass of this abstract type. Every variant holds no state and is exposed as a singleton
 * through INSTANCE. Its equals, hashCode and toString make any two objects of the same variant
 * interchangeable, so callers can compare results with equals or branch on instanceof. Warning
 * groups the variants that also implement the KfpResult.KfpWarning marker, so callers can handle
 * them apart from plain outcomes.
 */
package com.misavel.prevention.mobile_kit.results;

import org.jetbrains.annotations.NotNull;

public abstract class VoipCallResult implements KfpResult {

    public static final class Init extends VoipCallResult {
        /**
         * Shared instance. The implicit constructor is still public, so more Init objects can be
         * built, which is why equals does not rely on identity.
         */
        @NotNull
        public static final Init INSTANCE = new Init();

        @Override
        public final boolean equals(Object o) {
            // Init is final, so instanceof matches only this variant, and a null argument fails
            // instanceof and yields false.
            return this == o || o instanceof Init;
        }

        @Override
        public final int hashCode() {
            // A fixed constant keeps hashCode consistent with equals, since every Init equals
            // every other.
            return 40076957;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Init";
        }
    }

    public static final class AlreadyInit extends VoipCallResult {
        @NotNull
        public static final AlreadyInit INSTANCE = new AlreadyInit();

        @Override
        public final boolean equals(Object o) {
            return this == o || o instanceof AlreadyInit;
        }

        @Override
        public final int hashCode() {
            return -134409381;
        }

        @Override
        @NotNull
        public final String toString() {
            return "AlreadyInit";
        }
    }

    public static final class Success extends VoipCallResult {
        @NotNull
        public static final Success INSTANCE = new Success();

        @Override
        public final boolean equals(Object o) {
            return this == o || o instanceof Success;
        }

        @Override
        public final int hashCode() {
            return 411277142;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Success";
        }
    }

    public static final class ResendAfterNetworkError extends VoipCallResult {
        @NotNull
        public static final ResendAfterNetworkError INSTANCE = new ResendAfterNetworkError();

        @Override
        public final boolean equals(Object o) {
            return this == o || o instanceof ResendAfterNetworkError;
        }

        @Override
        public final int hashCode() {
            return -895039794;
        }

        @Override
        @NotNull
        public final String toString() {
            return "ResendAfterNetworkError";
        }
    }

    /**
     * Abstract middle layer whose subclasses are both results of this hierarchy and KfpWarning, so
     * a Warning or KfpWarning check picks out BadRegion, reached as
     * VoipCallResult.Warning.BadRegion.
     */
    public abstract static class Warning extends VoipCallResult implements KfpResult.KfpWarning {

        public static final class BadRegion extends Warning {
            @NotNull
            public static final BadRegion INSTANCE = new BadRegion();

            @Override
            public final boolean equals(Object o) {
                return this == o || o instanceof BadRegion;
            }

            @Override
            public final int hashCode() {
                return 1716294394;
            }

            @Override
            @NotNull
            public final String toString() {
                return "BadRegion";
            }
        }

    }

    public static final class DisabledInConfig extends VoipCallResult {
        @NotNull
        public static final DisabledInConfig INSTANCE = new DisabledInConfig();

        @Override
        public final boolean equals(Object o) {
            return this == o || o instanceof DisabledInConfig;
        }

        @Override
        public final int hashCode() {
            return 946660720;
        }

        @Override
        @NotNull
        public final String toString() {
            return "DisabledInConfig";
        }
    }

    /**
     * Private, so only the nested classes can call it, and code outside this file cannot add new
     * result variants.
     */
    private VoipCallResult(){}
}
