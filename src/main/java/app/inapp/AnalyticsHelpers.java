/*
 * Bundles small helpers and callbacks behind one class that implements five callback interfaces at
 * once. The interface methods share no state and each works on its own. The static helpers build
 * one-entry Bundles and concatenated strings, wrap mask data into a MaskLayer, and map small
 * integer codes to fixed names.
 */
package app.inapp;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.perf.FirebasePerfRegistrar;

import java.util.ArrayList;

import common.SubscribeObserver;
import components.DependencyContainer;
import components.InstanceFactory;
import functions.Condition;
import functions.RunAction;
import app.masks.MaskLayer;
import perfmetrics.PerfMetric;
import tasks.ResultContinuation;
import tasks.TaskResult;
import tasks.TaskResults;
import transport.PayloadTransformer;

public final class AnalyticsHelpers implements RunAction, Condition, PayloadTransformer, ResultContinuation, InstanceFactory {
    /**
     * Returns a new Bundle holding exactly one string entry, with str2 stored under key str.
     */
    public static  Bundle createBundle(String str, String str2) {
        Bundle bundle = new Bundle();

        bundle.putString(str, str2);

        return bundle;
    }

    public static  String concatThree(String str, String str2, String str3) {
        return str + str2 + str3;
    }
    /**
     * Returns the builder rather than a String, so callers can keep appending; for example
     * ("a","b","c","d","e") yields a builder holding "abcde".
     */
    public static  StringBuilder concatFive(String str, String str2, String s2, String s3, String s4) {
        StringBuilder sb2 = new StringBuilder();
        sb2.append(str);
        sb2.append(str2);
        sb2.append(s2);
        sb2.append(s3);
        sb2.append(s4);
        return sb2;
    }
    /**
     * The work is the side effect: one MaskLayer built from maskInfos is appended to list2. The
     * return value is a new empty list tied to neither argument.
     */
    public static  ArrayList wrapAndCollect(ArrayList maskInfos, ArrayList list2) {
        list2.add(new MaskLayer(maskInfos));
        return new ArrayList();
    }

    @Override
    public boolean test(Object messageContext) {
        MessageContext context = (MessageContext) messageContext;
        return !TextUtils.isEmpty(context.getCampaignId()) && !TextUtils.isEmpty(context.getMessageContent().getValue());
    }
    /**
     * Maps codes 1 to 21 to feature names, for example 6 gives "BG_CHANGE"; any other value,
     * including 0 and 22, reaches throw null and raises NullPointerException.
     */
    public static String getFeatureName(int num) {
        switch (num){
            case 1:
                return "EDITOR";
            case 2:
                return "CUTOUT";
            case 3:
                return "COLLAGE";
            case 4:
                return "DRIP";
            case 5:
                return "NEON";
            case 6:
                return "BG_CHANGE";
            case 7:
                return "FRAME";
            case 8:
                return "PORTRAIT";
            case 9:
                return "BODY";
            case 10:
                return "MOTION";
            case 11:
                return "PRISMA";
            case 12:
                return "SCRAPBOOK";
            case 13:
                return "PRESETS";
            case 14:
                return "FILTER";
            case 15:
                return "STICKER";
            case 16:
                return "MIRROR";
            case 17:
                return "PAINT";
            case 18:
                return "BLUR";
            case 19:
                return "ADJUST";
            case 20:
                return "TEXT";
            case 21:
                return "OVERLAY";
            default:
                throw null;
        }

    }
    /**
     * 1, 2 and 3 map to "OK", "BAD_CONFIG" and "AUTH_ERROR"; every other code returns the
     * four-letter string "null", not a null reference.
     */
    public static  String getResultName(int num) {
        if (1 == num) {
            return "OK";
        } else {
            if (2 == num) {
                return "BAD_CONFIG";
            }
            return 3 == num ? "AUTH_ERROR" : "null";
        }
    }
    @Override
    public Object getPerfInstance(DependencyContainer container) {
        return FirebasePerfRegistrar.a(container);
    }
    @Override
    public Object apply(Object obj) {
        // Serializes a PerfMetric to its byte form; any other input type throws
        // ClassCastException.
        return ((PerfMetric) obj).toBytes();
    }
    @Override
    public void run() {
        SubscribeObserver.logMessage("Rate limiter client write success");
    }
    @Override
    public TaskResult then(Object obj) {
        // Yields a task already completed with a null result; an input of any other type still
        // fails the cast with ClassCastException.
        com.google.firebase.remoteconfig.internal.a_2.a_3 response = (com.google.firebase.remoteconfig.internal.a_2.a_3) obj;
        return TaskResults.completed(null);
    }
}
