/*
 * A Runnable with a destroy method, where both run and destroy end by executing throw null, which
 * raises a NullPointerException.
 */
package ru.valvonex.tools;

public class MraidAdvTicker implements Runnable {
    @Override
    public void run() {
        throw null;
    }

    public void destroy(){
        throw null;
    }
}
