/*
 * Declares the two outcomes a fingerprint operation can report, Init and NotSupported, as
 * field-free singleton subclasses of one abstract KfpResult type. Each has a shared INSTANCE,
 * class-based equals, a fixed hashCode and a bare-name toString.
 */
package com.misavel.prevention.mobile_kit.results;

import org.jetbrains.annotations.NotNull;

public abstract class FingerprintResult implements KfpResult {

    public static final class Init extends FingerprintResult {

        /**
         * Written with the simple name Init. Inside this class that name refers to
         * FingerprintResult.Init itself, not to the Init of any other result family.
         */
        @NotNull
        public static final Init INSTANCE = new Init();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof Init)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return -725319325;
        }

        @NotNull
        @Override
        public String toString() {
            return "Init";
        }
    }

    public static final class NotSupported extends FingerprintResult {
        @NotNull
        public static final FingerprintResult.NotSupported INSTANCE = new FingerprintResult.NotSupported();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof FingerprintResult.NotSupported)) {
                    return false;
                }

                return true;
            }
        }

        @Override
        public int hashCode() {
            return 619765870;
        }

        @NotNull
        @Override
        public String toString() {
            return "NotSupported";
        }
    }

}
