package ru.valvonex.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GZIPUtils {

    private GZIPUtils() {
    }

    public static byte[] compressBytes(byte[] data) throws IOException {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(output)) {
            gzip.write(data);
        }
        return output.toByteArray();
    }

    public static byte[] decompressBytes(byte[] data) throws IOException {
        return IoUtils.readBytes(new GZIPInputStream(new ByteArrayInputStream(data)), true);
    }
}
