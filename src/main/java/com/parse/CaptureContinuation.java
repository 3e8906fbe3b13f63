/*
 * Continuation holding one untyped target and routing the completed task to one of three static
 * handlers by selector. Selector 0 passes a Capture to OfflineStore.readCapturedResult, 1 passes a
 * JSONObject to OfflineEncoder.returnEncodedJson, and any other value goes to
 * ParsePinningEventuallyQueue.afterQueueTask.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import org.json.JSONObject;

public final class CaptureContinuation implements Continuation {
    public final Object target;
    // Selects which continuation body runs.
    public final int selector;

    public CaptureContinuation(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0:
                return OfflineStore.readCapturedResult((Capture) target, task);
            case 1:
                return OfflineStore.OfflineEncoder.returnEncodedJson(
                        (JSONObject) target, task);
            // Any selector other than 0 or 1 lands here, so target must then be a
            // ParsePinningEventuallyQueue or the cast fails.
            default:
                return ParsePinningEventuallyQueue.afterQueueTask(
                        (ParsePinningEventuallyQueue) target, task);
        }
    }
}
