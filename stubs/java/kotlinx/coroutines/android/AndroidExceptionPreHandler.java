// Stand-in for kotlinx.coroutines' AndroidExceptionPreHandler: logs an uncaught coroutine exception
// before the thread's own handler sees it, as Android's pre-handler does.
package kotlinx.coroutines.android;

import android.util.Log;

import coroutine.ExceptionHandler;

public class AndroidExceptionPreHandler implements ExceptionHandler {
    @Override
    public void handleException(Object context, Throwable exception) {
        Log.e("AndroidRuntime", "Uncaught exception in coroutine " + context, exception);
    }
}
