/*
 * Lists the possible outcomes of a VPN connection step as singleton subclasses of one abstract
 * type that implements KfpResult. Each variant holds no state. Equality goes by variant type,
 * hashCode returns a per-variant constant, and toString returns the variant's simple name, so
 * results can be logged, compared with equals or matched with instanceof. Unlike VoipCallResult,
 * BadRegion here extends the base type directly and does not implement KfpWarning, so a warning
 * check does not match it.
 */
package com.misavel.prevention.mobile_kit.results;

import org.jetbrains.annotations.NotNull;

public abstract class VpnConnectionResult implements KfpResult {

    public static final class Init extends VpnConnectionResult {
        /**
         * Shared instance for this variant. Other Init objects can still be built through the
         * implicit public constructor, and they compare equal to this one.
         */
        @NotNull
        public static final Init INSTANCE = new Init();

        @Override
        public final boolean equals(Object o) {
            // Init is final, so instanceof accepts only this variant, and null gives false.
            return this == o || o instanceof Init;
        }

        @Override
        public final int hashCode() {
            // Constant hash: equal objects must hash alike, and all Init objects are equal.
            return 1745135893;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Init";
        }
    }

    public static final class AlreadyInit extends VpnConnectionResult {
        @NotNull
        public static final AlreadyInit INSTANCE = new AlreadyInit();

        @Override
        public final boolean equals(Object o) {
            return this == o || o instanceof AlreadyInit;
        }

        @Override
        public final int hashCode() {
            return -994133533;
        }

        @Override
        @NotNull
        public final String toString() {
            return "AlreadyInit";
        }
    }

    /**
     * AlreadySent and Sent are distinct variants, and equals keeps them apart because each tests
     * only its own final class.
     */
    public static final class AlreadySent extends VpnConnectionResult {
        @NotNull
        public static final AlreadySent INSTANCE = new AlreadySent();

        @Override
        public final boolean equals(Object o) {
            return this == o || o instanceof AlreadySent;
        }

        @Override
        public final int hashCode() {
            return -993844117;
        }

        @Override
        @NotNull
        public final String toString() {
            return "AlreadySent";
        }
    }

    public static final class Sent extends VpnConnectionResult {
        @NotNull
        public static final Sent INSTANCE = new Sent();

        @Override
        public final boolean equals(Object o) {
            return this == o || o instanceof Sent;
        }

        @Override
        public final int hashCode() {
            return 1745425309;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Sent";
        }
    }

    public static final class Success extends VpnConnectionResult {
        @NotNull
        public static final Success INSTANCE = new Success();

        @Override
        public final boolean equals(Object o) {
            return this == o || o instanceof Success;
        }

        @Override
        public final int hashCode() {
            return -756170274;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Success";
        }
    }

    public static final class ResendAfterNetworkError extends VpnConnectionResult {
        @NotNull
        public static final ResendAfterNetworkError INSTANCE = new ResendAfterNetworkError();

        @Override
        public final boolean equals(Object o) {
            return this == o || o instanceof ResendAfterNetworkError;
        }

        @Override
        public final int hashCode() {
            return 700113238;
        }

        @Override
        @NotNull
        public final String toString() {
            return "ResendAfterNetworkError";
        }
    }

    /**
     * Direct subclass of VpnConnectionResult rather than of a Warning type, so it is not a
     * KfpResult.KfpWarning.
     */
    public static final class BadRegion extends VpnConnectionResult {
        @NotNull
        public static final BadRegion INSTANCE = new BadRegion();

        @Override
        public final boolean equals(Object o) {
            return this == o || o instanceof BadRegion;
        }

        @Override
        public final int hashCode() {
            return -264229260;
        }

        @Override
        @NotNull
        public final String toString() {
            return "BadRegion";
        }
    }

    public static final class DisabledInConfig extends VpnConnectionResult {
        @NotNull
        public static final DisabledInConfig INSTANCE = new DisabledInConfig();

        @Override
        public final boolean equals(Object o) {
            return this == o || o instanceof DisabledInConfig;
        }

        @Override
        public final int hashCode() {
            return 1758860264;
        }

        @Override
        @NotNull
        public final String toString() {
            return "DisabledInConfig";
        }
    }

    /**
     * The private constructor limits subclasses to the nested variants, keeping the set of
     * outcomes closed.
     */
    private VpnConnectionResult(){}
}
