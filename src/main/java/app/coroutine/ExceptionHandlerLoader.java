/*
 * Supplies the coroutine exception handlers as an iterator holding one AndroidExceptionPreHandler;
 * a failure building it is rethrown as ServiceConfigurationError, the error type ServiceLoader
 * uses.
 */
package app.coroutine;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class ExceptionHandlerLoader {
    public static Iterator handlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }
}
