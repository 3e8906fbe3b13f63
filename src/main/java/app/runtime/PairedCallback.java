/*
 * Stores two untyped objects and reads them differently in each interface method. They are two
 * event listeners for onEvent, a template listener and its state for run, a remote-config handler
 * and fetch time for map, and an uploader with a sampling-id-to-count map for execute. The
 * constructor checks nothing, so the caller must pass the pair that matches the method that will
 * be invoked; otherwise the casts throw ClassCastException.
 */
package app.runtime;

import app.inapp.TemplateClickListener;
import app.inapp.TemplateState;

import callbacks.UpdateCallback;

import config.ThrottledFetchException;

import convert.StateConverter;

import events.Event;
import events.EventHub;

import guard.SyncGuard;

import metrics.DropLog;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import tasks.PendingResult;
import tasks.ResultMapper;

import upload.EventUploader;

import work.Runner;

public final class PairedCallback implements UpdateCallback, SyncGuard.Section, EventHub.Listener, Runner, ResultMapper {

    public PairedCallback(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    // Forwards the event to both wrapped listeners.
    @Override
    public final void onEvent(Event event) {
        // first receives each event before second; if first throws, second is not called.
        EventHub.Listener firstListener = (EventHub.Listener) first;
        EventHub.Listener secondListener = (EventHub.Listener) second;
        firstListener.onEvent(event);
        secondListener.onEvent(event);
    }


    @Override
    public final void run() {
        TemplateClickListener listener = (TemplateClickListener) first;
        TemplateState state = (TemplateState) second;
        // Overwrites any earlier converted state on the listener.
        listener.convertedState = StateConverter.convert(state);
    }


    // Stores the outcome of the fetch in the metadata preferences.
    @Override
    public final Object map(PendingResult task) {
        com.google.firebase.remoteconfig.internal.a_2 handler = (com.google.firebase.remoteconfig.internal.a_2) first;
        Date currentTime = (Date) second;
        // Success records status -1 together with the fetch time. A ThrottledFetchException
        // records 2, and any other error records 1; in both error cases the stored time is left
        // unchanged.
        if (task.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.b_2 metadata = handler.g;
            // Each of these writes synchronizes on the same monitor taken from the metadata
            // object.
            synchronized (metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", currentTime.getTime()).apply();
            }
        } else {
            Exception error = task.getError();
            // A failed task with a null error writes nothing.
            if (error != null) {
                if (error instanceof ThrottledFetchException) {
                    com.google.firebase.remoteconfig.internal.b_2 metadata = handler.g;
                    synchronized (metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    com.google.firebase.remoteconfig.internal.b_2 metadata = handler.g;
                    synchronized (metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        // The task is returned unchanged, so the chain continues with the original result.
        return task;
    }

    @Override
    public final Object execute() {
        EventUploader uploader = (EventUploader) first;
        Map map = (Map) second;

        // Each entry is reported as dropped with reason INVALID_PAYLOD; a null count in the map
        // throws on unboxing at the int assignment.
        Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Integer> entry = it.next();
            String samplingId = entry.getKey();
            int rate = entry.getValue();
            uploader.healthStore.recordDropped(rate, DropLog.Reason.INVALID_PAYLOD, samplingId);
        }
        // Always returns null; callers get no result value.
        return null;
    }


    public final Object first;
    public final Object second;
}
