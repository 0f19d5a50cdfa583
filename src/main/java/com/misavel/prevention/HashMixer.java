package com.misavel.prevention;

/**
 * Integer bit mixer shared through Registry.
 */
public final class HashMixer {
    // Scrambles the bits of a single 32-bit block
    public static int mixBits(int k) {
        // The value is multiplied, rotated left by 15 and multiplied again. The long products are
        // truncated back to 32 bits.
        return (int) (Integer.rotateLeft((int) (k * -862048943L), 15) * 461845907L);
    }
}
