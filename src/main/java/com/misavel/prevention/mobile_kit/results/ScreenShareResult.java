/*
 * Defines seven outcome values grouped under ScreenShareResult, each a nested subclass with no
 * fields and one static INSTANCE. Only the class identifies an outcome: equals compares by class,
 * toString returns the bare variant name, and hashCode returns a constant chosen per class, so
 * equal objects always share a hash code.
 */
package com.misavel.prevention.mobile_kit.results;

import org.jetbrains.annotations.NotNull;

/**
 * Declares nothing itself; it only gives the seven variants a common type that implements
 * KfpResult.
 */
public abstract class ScreenShareResult implements KfpResult {
    public static final class AlreadyInit extends ScreenShareResult {
        @NotNull
        public static final AlreadyInit INSTANCE = new AlreadyInit();

        @NotNull
        public String toString() {
            return "AlreadyInit";
        }

        /**
         * After the identity shortcut the answer is the instanceof test alone, so a second
         * AlreadyInit created with new is equal to INSTANCE while null gives false.
         */
        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof AlreadyInit) != false;
            }
            return true;
        }

        public int hashCode() {
            return -516445692;
        }
    }

    public static final class Init extends ScreenShareResult {
        @NotNull
        public static final Init INSTANCE = new Init();

        @NotNull
        public String toString() {
            // The string carries no family prefix, so Init printed from this class reads the same
            // as Init from any other result family here.
            return "Init";
        }

        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof Init) != false;
            }
            return true;
        }

        /**
         * Fixed per class, so all Init objects hash alike, matching equals.
         */
        public int hashCode() {
            return 1176579092;
        }
    }

    public static final class Success extends ScreenShareResult {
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
            return 719186559;
        }
    }

    public static final class BadRegion extends ScreenShareResult {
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
            return 214479573;
        }
    }

    public static final class DisabledInConfig extends ScreenShareResult {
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
            return 448991335;
        }
    }

    /**
     * NoDisplayManager is the one variant found only in this family; like the rest it holds no
     * data and is equal to any object of its own class.
     */
    public static final class NoDisplayManager extends ScreenShareResult {
        @NotNull
        public static final NoDisplayManager INSTANCE = new NoDisplayManager();

        @NotNull
        public String toString() {
            return "NoDisplayManager";
        }

        /**
         * Returns true for this same object or any other NoDisplayManager, false otherwise.
         */
        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof NoDisplayManager) != false;
            }
            return true;
        }

        public int hashCode() {
            return -1523178064;
        }
    }

    public static final class ResendAfterNetworkError extends ScreenShareResult {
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
         * Each of the seven variants here returns its own distinct constant, so no two variants in
         * this family share a hash code.
         */
        public int hashCode() {
            return -416307209;
        }
    }
}
