/*
 * Runs one command, optionally feeds it further lines on standard input, and returns its standard
 * output as an array of strings. The first element goes to Runtime.exec and later elements are
 * written to the process one per line. The process is destroyed at the end if it is still running.
 */
package ru.valvonex.utils;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Collection;

public final class ShellUtils {
    @NonNull
    public static String[] getShellExecOutput(@NonNull final String... commands) {
        Process p = null;
        PrintWriter wr = null;
        try {
            p = Runtime.getRuntime().exec(commands[0]);
            // The error output is read away on its own thread, so a process that writes much of it
            // does not block on a full pipe while stdout is read below.
            final InputStream errors = p.getErrorStream();
            new Thread(() -> {
                try {
                    IoUtils.readFake(errors, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
            // Example: ("sh", "ls", "pwd") starts sh and sends it two lines.
            if (commands.length > 1) {
                try {
                    wr = new PrintWriter(p.getOutputStream());
                    for (int i = 1; i < commands.length; i++) {
                        wr.println(commands[i]);
                    }
                    wr.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Closing stdin gives the process end of input, so a shell waiting for
                        // more lines can exit and reading stdout can finish.
                        if (wr != null) wr.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            final Collection<String> strings = IoUtils.readStrings(p.getInputStream(), true);
            return strings.toArray(new String[strings.size()]);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an empty commands array, gives an empty array, not null.
            return new String[0];
        } finally {
            destroyProcess(p);
        }
    }

    private static void destroyProcess(Process process) {
        if (process != null) {
            try {
                // exitValue throws IllegalThreadStateException only while the process is still
                // running, so destroy is called just in that case.
                process.exitValue();
            } catch (IllegalThreadStateException e) {
                try {
                    process.destroy();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
