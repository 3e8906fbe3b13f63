/*
 * Combines static logging helpers with two stream callbacks: a mapper that passes on only some
 * campaign messages, and a consumer that logs write failures.
 */
package app.inapp;

import android.os.RemoteException;
import android.util.Log;

import adsutil.DebugLog;
import adsutil.ErrorLog;
import campaigns.CampaignContent;
import common.SubscribeObserver;
import emptystreams.EmptyResultStream;
import enums.EnumOrdinals;
import functions.Mapper;
import functions.ValueConsumer;
import streams.ResultStream;

public final class RateLimiterClient implements ValueConsumer, Mapper {

    /**
     * Logs the message and cause, then returns a new RemoteException rather than throwing it, so
     * the caller does the throwing.
     */
    public static  RemoteException createRemoteException(String str, Throwable th2) {
        ErrorLog.error(str, th2);
        return new RemoteException();
    }

    public static  void logRateLimit(String s, int num, String tag) {
        StringBuilder sb2 = new StringBuilder();
        sb2.append(s);
        sb2.append(num);
        DebugLog.log(tag, sb2.toString());
    }
    @Override
    public Object apply(Object obj) {
        ResultStream result;
        CampaignContent message = (CampaignContent) obj;
        // Content kinds with ordinal 0 to 3 pass through as a one-item stream. Any other ordinal
        // is logged and replaced by the empty stream, which drops the message.
        int kind = EnumOrdinals.ordinal(message.getContent().getKind());
        if (kind == 0 || kind == 1 || kind == 2 || kind == 3) {
            result = ResultStream.of(message);
        } else {
            SubscribeObserver.logMessage("Filtering non-displayable message");
            result = EmptyResultStream.INSTANCE;
        }
        return result;
    }

    public static  String getStatusName(int status) {
        // Only 1 and 2 have names here; 3 and every other code give the string "null", unlike
        // AnalyticsHelpers.getResultName, which also names 3.
        return status == 1 ? "OK" : status == 2 ? "BAD_CONFIG" : "null";
    }
    @Override
    public void accept(Object obj) {
        Log.e("FIAM.Headless", "Rate limiter client write failure");
    }
}
