/*
 * Contract to load a Serializable value and save one log line string.
 */
package com.misavel.prevention;

import java.io.Serializable;

public interface Storage {

    Serializable load();

    void save(String logLine);
}
