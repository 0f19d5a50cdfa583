package ru.valvonex.tools.secure;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ru.valvonex.tools.RequestSignatureKeys;

/**
 * CMAC (NIST SP 800-38B) over Blowfish, 8-byte blocks, with the subkeys K1 and K2 given in the
 * keys: the last block is XORed with K1 when whole, else padded with 0x80 0x00... and XORed with K2.
 */
public final class BlowfishCmac {

    private static final int BLOCK = 8;

    private BlowfishCmac() {
    }

    public static byte[] calculateHash(byte[] data, RequestSignatureKeys keys) {
        if (keys == null) throw new IllegalArgumentException("no signature keys");
        try {
            final Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keys.Key, "Blowfish"));
            final int blocks = Math.max(1, (data.length + BLOCK - 1) / BLOCK);
            final boolean whole = data.length > 0 && data.length % BLOCK == 0;
            byte[] state = new byte[BLOCK];
            for (int b = 0; b < blocks; b++) {
                final byte[] block = new byte[BLOCK];
                final int offset = b * BLOCK;
                final int count = Math.min(BLOCK, data.length - offset);
                if (count > 0) System.arraycopy(data, offset, block, 0, count);
                if (b == blocks - 1) {
                    final byte[] subkey;
                    if (whole) {
                        subkey = keys.Key1;
                    } else {
                        block[Math.max(count, 0)] = (byte) 0x80;
                        subkey = keys.Key2;
                    }
                    for (int i = 0; i < BLOCK; i++) block[i] ^= subkey[i];
                }
                for (int i = 0; i < BLOCK; i++) block[i] ^= state[i];
                state = cipher.doFinal(block);
            }
            return state;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
