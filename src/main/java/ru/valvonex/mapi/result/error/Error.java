/*
 * Base for failed results: holds a message, returns null from get and false from notEmpty.
 */
package ru.valvonex.mapi.result.error;

import ru.valvonex.mapi.result.RequestResult;

public abstract class Error<T> implements RequestResult<T> {

    private final String mMes;

    public Error(String mMes) {
        this.mMes = mMes;
    }

    @Override
    public String toString() {
        // Object's toString supplies the class name and hash code in front of "error: " and the
        // message.
        return super.toString() + "error: " + mMes;
    }

    @Override
    public T get() {
        return null;
    }

    @Override
    public boolean notEmpty() {
        return false;
    }

}
