package ru.valvonex.tools;

/**
 * The keys that sign requests: the Blowfish key and the two CMAC subkeys, given as hex text by the
 * host app.
 */
public final class RequestSignatureKeys {

    public final byte[] Key;
    public final byte[] Key1;
    public final byte[] Key2;

    public RequestSignatureKeys(String key, String key1, String key2) {
        Key = fromHex(key);
        Key1 = fromHex(key1);
        Key2 = fromHex(key2);
    }

    private static byte[] fromHex(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            throw new IllegalArgumentException("signature key must be hex text of whole bytes");
        }
        final byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            final int high = Character.digit(hex.charAt(i * 2), 16);
            final int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("signature key must be hex text of whole bytes");
            }
            result[i] = (byte) ((high << 4) | low);
        }
        return result;
    }
}
