package app.schedulers;

import cf.c_2;

import e.b_2;

import java.util.concurrent.Callable;

import sf.e_2;

import ze.o;

/**
 * Helpers for calling scheduler callables, reporting errors nobody handled, and null-checking
 * runnables.
 */
public final class SchedulerUtils
{
	/**
	 * Calls the given {@code Callable}, checks its result against null and rethrows
	 * any failure through {@link sf.e_2#c}.
	 * @param callable the {@code Callable} to call
	 * @return the value returned by {@code Callable#call}
	 */
	public static o callRequireResult(Callable<o> callable) 
	{
		try 
		{
			Object v = callable.call();
			// This check is inside the try, so its failure also goes out through e_2.c.
			b_2.d(v, "Scheduler Callable result can't be null");
			return (o) v;
		} 
		catch (Throwable ex) 
		{
			// Catches Throwable, so Errors are also passed through e_2.c.
			throw e_2.c(ex);
		}
	}
	
    public static void reportUnhandledError(Throwable error) 
    {
        // Errors of an unexpected type are wrapped before reaching the thread's handler.
        if (error == null) 
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        else if (!(error instanceof c_2)&&!(error instanceof cf.b_2)&&!(error instanceof IllegalStateException)&&!(error instanceof NullPointerException)&&!(error instanceof IllegalArgumentException)&&!(error instanceof cf.a_2))
        	error= new cf.e_2(error);
        
        // The trace is printed before the handler runs, even if the handler ends the thread.
        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        // Runs synchronously on the calling thread.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }
    
    /**
     * Throws NullPointerException for null and returns quietly otherwise.
     */
    public static void requireRunnable(Runnable run)
	{
    	if (run == null)
		{
    		throw new NullPointerException("run is null");
		}
	}
}
