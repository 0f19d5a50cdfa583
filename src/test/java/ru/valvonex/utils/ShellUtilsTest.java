package ru.valvonex.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ShellUtilsTest {

    @Test(timeout = 20000)
    public void muchErrorOutputDoesNotStopTheCommand() {
        final String[] output = ShellUtils.getShellExecOutput("sh", "head -c 300000 /dev/zero >&2", "echo done");

        assertArrayEquals(new String[]{"done"}, output);
    }
}
