/*
 * A VAST error with a code and a description, which can send a set of error strings to a server.
 */
package ru.valvonex.models.adv;

public interface IVastError {
    int getErrorCode();

    String getDescription();

    void sendToServer(final String[] errors);
}
