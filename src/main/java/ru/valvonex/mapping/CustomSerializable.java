/*
 * Lets a class read and write its own state through SerializableReader and SerializableWriter.
 */
package ru.valvonex.mapping;

import java.io.IOException;

public interface CustomSerializable {

    void read(SerializableReader reader) throws IOException;

    void write(SerializableWriter writer);
}
