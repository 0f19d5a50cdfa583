/*
 * An Error that carries a caller-supplied stack trace; fillInStackTrace returns this without
 * capturing the current stack.
 */
package ru.valvonex.utils;

public class NoTraceError extends Error {

   public NoTraceError(String message, Throwable throwable, StackTraceElement[] stackTrace) {
      super(message, throwable);
      setStackTrace(stackTrace);
   }

   @Override
   public synchronized Throwable fillInStackTrace() {
      return this;
   }
}
