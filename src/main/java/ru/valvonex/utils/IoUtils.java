package ru.valvonex.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Stream helpers; the close flag closes the stream when the call ends, also on failure.
 */
public final class IoUtils {

    private IoUtils() {
    }

    public static byte[] readBytes(InputStream input, boolean close) throws IOException {
        try {
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            return output.toByteArray();
        } finally {
            if (close) closeQuietly(input);
        }
    }

    public static ByteArrayOutputStream readByteStream(InputStream input, boolean close) throws IOException {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        output.write(readBytes(input, close));
        return output;
    }

    /**
     * Reads the stream to its end and drops what it read.
     */
    public static void readFake(InputStream input, boolean close) throws IOException {
        try {
            final byte[] buffer = new byte[8192];
            while (input.read(buffer) != -1) {
                // nothing to keep
            }
        } finally {
            if (close) closeQuietly(input);
        }
    }

    public static Collection<String> readStrings(InputStream input, boolean close) throws IOException {
        try {
            final Collection<String> result = new ArrayList<>();
            final BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                result.add(line);
            }
            return result;
        } finally {
            if (close) closeQuietly(input);
        }
    }

    public static void writeBytes(byte[] bytes, OutputStream output, boolean close) throws IOException {
        try {
            output.write(bytes);
            output.flush();
        } finally {
            if (close) closeQuietly(output);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
