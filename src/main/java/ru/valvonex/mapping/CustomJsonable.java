/*
 * Lets a class read and write its own state through JsonableReader and JsonableWriter.
 */
package ru.valvonex.mapping;

import java.io.IOException;

import org.json.JSONException;

public interface CustomJsonable {

    void read(JsonableReader reader) throws IOException;

    void write(JsonableWriter writer) throws JSONException;
}
