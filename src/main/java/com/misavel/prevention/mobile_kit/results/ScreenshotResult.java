/*
 * Defines six outcome values grouped under ScreenshotResult, each a stateless nested subclass with
 * a shared INSTANCE. The variant names match those of RatDetectResult, but the classes are
 * distinct, so values from the two never compare equal. equals tests the class, toString returns
 * the variant name and hashCode a fixed per-class number.
 */
package com.misavel.prevention.mobile_kit.results;

import org.jetbrains.annotations.NotNull;

/**
 * Adds no members; an outcome is recognised only by which nested class the value belongs to.
 */
public abstract class ScreenshotResult implements KfpResult {
    public static final class AlreadyInit extends ScreenshotResult {
        @NotNull
        public static final AlreadyInit INSTANCE = new AlreadyInit();

        @NotNull
        public String toString() {
            return "AlreadyInit";
        }

        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof AlreadyInit) != false;
            }
            return true;
        }

        public int hashCode() {
            return -175170269;
        }
    }

    public static final class Success extends ScreenshotResult {
        @NotNull
        public static final Success INSTANCE = new Success();

        @NotNull
        public String toString() {
            return "Success";
        }

        /**
         * Compares by class, not by the INSTANCE reference, so Success.INSTANCE.equals(new
         * Success()) is true; null or a Success from another family gives false.
         */
        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof Success) != false;
            }
            return true;
        }

        /**
         * A constant hash keeps equal Success objects hashing alike.
         */
        public int hashCode() {
            return -135150306;
        }
    }

    public static final class BadRegion extends ScreenshotResult {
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
            return -464494156;
        }
    }

    public static final class DisabledInConfig extends ScreenshotResult {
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
            return -1761494872;
        }
    }

    /**
     * Init is reached through INSTANCE like the other variants; its toString "Init" is the same as
     * that of Init in the other families, so logs need the surrounding type to tell them apart.
     */
    public static final class Init extends ScreenshotResult {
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
            return 1693543893;
        }
    }

    public static final class ResendAfterNetworkError extends ScreenshotResult {
        @NotNull
        public static final ResendAfterNetworkError INSTANCE = new ResendAfterNetworkError();

        @NotNull
        public String toString() {
            return "ResendAfterNetworkError";
        }

        /**
         * Equal only to objects of this exact class; the identity check simply returns early when
         * the argument is this object.
         */
        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof ResendAfterNetworkError) != false;
            }
            return true;
        }

        public int hashCode() {
            return -288332650;
        }
    }
}
