package ru.valvonex.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Text forms of throwables for logs and reports.
 */
public final class ExceptionsUtils {

    private static final String OWN_PACKAGE = "ru.valvonex";

    private ExceptionsUtils() {
    }

    public static String getStackTrace(Throwable throwable) {
        if (throwable == null) return "";
        final StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * The messages of the throwable and its causes, joined by " <- ".
     */
    public static String getAllMessages(Throwable throwable) {
        final StringBuilder builder = new StringBuilder();
        for (Throwable t = throwable; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (builder.length() > 0) builder.append(" <- ");
            builder.append(t.getClass().getSimpleName()).append(": ").append(t.getMessage());
        }
        return builder.toString();
    }

    /**
     * The throwable's text and only the frames of the kit's own code.
     */
    public static String getIviTrace(Throwable throwable) {
        if (throwable == null) return "";
        final StringBuilder builder = new StringBuilder(String.valueOf(throwable));
        for (StackTraceElement element : throwable.getStackTrace()) {
            if (element.getClassName().startsWith(OWN_PACKAGE)) {
                builder.append("\n\tat ").append(element);
            }
        }
        return builder.toString();
    }
}
