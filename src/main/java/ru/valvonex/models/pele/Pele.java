package ru.valvonex.models.pele;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.Assert;

/**
 * The root of 'pele' object in response of video info.
 * <pre>
 * {
 *    "version": "1.0",
 *    "playlist" : [...] // playlist consists of PeleBreak elements
 * }
 * </pre>
 */

public class Pele extends BaseValue {
    @Value(jsonKey = "version")
    public String version;

    @Value(jsonKey = "playlist")
    public PeleBreak[] peleBreak;

    /**
     * Accepts only major version 1: "1.0" and "1.9" pass, "2.0" fails. Assert also reports every
     * failure.
     */
    public boolean isSupported() {
        int majorVersion;
        try {
            // Truncates the parsed double, so "1.5" gives 1; a null or non-numeric version lands
            // in the catch.
            majorVersion = (int)Double.parseDouble(version);
        } catch (Exception e) {
            Assert.fail("Wrong pele version format, version = " + version + ", supported major version = 1");
            // An unparsable version counts as unsupported rather than crashing the caller.
            return false;
        }
        Assert.assertTrue("Pele version is not supported, version = " + version + ", supported major version = 1", majorVersion == 1);
        return majorVersion == 1;
    }
}
