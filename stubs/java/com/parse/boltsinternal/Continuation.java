// Stand-in for the Parse SDK's bundled Bolts Continuation: work run when a task completes.
package com.parse.boltsinternal;

public interface Continuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
