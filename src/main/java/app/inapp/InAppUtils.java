/*
 * Groups static helpers for string building, view styling, logging and integer-code mapping with
 * single implementations of several callback interfaces: a device-type extractor, a JSON reader
 * that builds a BinaryImage, a mapper and a success callback that logs. The members share no
 * state.
 */
package app.inapp;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import billing.BillingResultListener;
import common.SubscribeObserver;
import completion.CompletedSource;
import coroutine.ExceptionHandler;
import crashreport.ReportJsonCodec;
import encoders.DataEncoder;
import functions.Mapper;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import model.BinaryImage;
import model.ReportConstants;
import tasks.SuccessCallback;
import versions.VersionComponent;

public final class InAppUtils implements Mapper, BillingResultListener, VersionComponent.Extractor, ReportJsonCodec.ObjectReader, SuccessCallback {
    @Override
    public void onResult(com.android.billingclient.api.a_2 billingResult, List list) {
    }
    /**
     * Appends both strings to the caller's builder, which keeps them, and returns the builder's
     * whole content; for example, a builder holding "a" with "b", "c" returns "abc".
     */
    public static String appendAll(StringBuilder sb2, String str, String ext) {
        sb2.append(str);
        sb2.append(ext);
        return sb2.toString();
    }
    public static StringBuilder buildMessage(String header, int flags, String body) {
        StringBuilder message = new StringBuilder();

        message.append(header);

        message.append(flags);

        message.append(body);

        return message;
    }
    public static void setBorderColorFromResource(Context context, int colorRes, RoundedFrameLayout roundedFrameLayout) {
        Resources resources = context.getResources();

        // Resolves the resource id to a packed color int before applying it; an unknown id throws
        // Resources.NotFoundException.
        int i = resources.getColor(colorRes);

        roundedFrameLayout.setBorderColor(i);
    }
    /**
     * A missing exception message is appended as the text "null". The builder's full content is
     * then passed with str to b_2.b.
     */
    public static  void logException(Exception exception, StringBuilder sb2, String str) {
        sb2.append(exception.getMessage());

        com.huawei.secure.android.common.encrypt.utils.b_2.b(str, sb2.toString());
    }
    @Override
    public String getDeviceType(Context context) {
        int i = Build.VERSION.SDK_INT;

        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : (i >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "embedded" : "";
    }
    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        DataEncoder encoder = ReportJsonCodec.encoder;

        BinaryImage.Builder builder = new BinaryImage.Builder();

        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();

            // Each known field name maps to a selector from 0 to 3, and 65535 marks an unknown
            // name, which is skipped. Fields may therefore come in any order.
            char key = "name".equals(nextName) ? (char) 0 : "size".equals(nextName) ? (char) 1 : "uuid".equals(nextName) ? (char) 2 : "baseAddress".equals(nextName) ? (char) 3 : 65535;
            if (key == 0) {
                String nextString = jsonReader.nextString();

                if (nextString == null) {
                    throw new NullPointerException("Null name");
                }

                builder.name = nextString;
            } else if (key == 1) {
                builder.size = jsonReader.nextLong();
            } else if (key == 2) {
                // The uuid arrives Base64-encoded and is decoded to bytes and then to text with
                // ReportConstants.CHARSET. Malformed Base64 makes Base64.decode throw
                // IllegalArgumentException.
                byte[] decode = Base64.decode(jsonReader.nextString(), 2);

                builder.uuid = new String(decode, ReportConstants.CHARSET);
            } else if (key != 3) {
                jsonReader.skipValue();
            } else {
                builder.baseAddress = jsonReader.nextLong();
            }
        }
        jsonReader.endObject();
        return builder.build();
    }
    /**
     * Maps 1 to 3, 2 to 1 and 3 to 2; any other value throws NullPointerException through throw
     * null.
     */
    public static  int mapScaleType(int i) {
        int i2;
        if (i == 1) {
            i2 = 3;
        } else if (i == 2) {
            i2 = 1;
        } else {
            if (i != 3) {
                throw null;
            }
            i2 = 2;
        }
        return i2;
    }
    /**
     * Returns 96 for 1, 384 for 2 and -1 for 3; other values throw NullPointerException.
     * getMaxSize below differs only for 2, which gives 512.
     */
    public static int getThumbnailSize(int i) {
        int i2;
        if (i == 1) {
            i2 = 96;
        } else if (i == 2) {
            i2 = 384;
        } else {
            if (i != 3) {
                throw null;
            }
            i2 = -1;
        }
        return i2;
    }
    public static  int getMaxSize(int i) {
        int i2;

        if (i == 1) {
            i2 = 96;
        } else if (i == 2) {
            i2 = 512;
        } else {
            if (i != 3) {
                throw null;
            }
            i2 = -1;
        }
        return i2;
    }

    /**
     * Returns an iterator over a single AndroidExceptionPreHandler. Any Throwable raised while
     * building it is rethrown as a ServiceConfigurationError that keeps the original as its cause.
     */
    public static  Iterator getExceptionHandlers() {
        try {
            ExceptionHandler[] handlers = {new AndroidExceptionPreHandler()};
            return Arrays.asList(handlers).iterator();
        } catch (Throwable th2) {
            throw new ServiceConfigurationError(th2.getMessage(), th2);
        }
    }

    /**
     * Uses the same names as AnalyticsHelpers.getFeatureName for 1 to 21, plus 22 for "MORE"; any
     * other value throws NullPointerException.
     */
    public static String getActionName(int num) {

        if (num == 1) {
            return "EDITOR";
        } else if (num == 2) {
            return "CUTOUT";
        } else if (num == 3) {
            return "COLLAGE";
        } else if (num == 4) {
            return "DRIP";
        } else if (num == 5) {
            return "NEON";
        } else if (num == 6) {
            return "BG_CHANGE";
        } else if (num == 7) {
            return "FRAME";
        } else if (num == 8) {
            return "PORTRAIT";
        } else if (num == 9) {
            return "BODY";
        } else if (num == 10) {
            return "MOTION";
        } else if (num == 11) {
            return "PRISMA";
        } else if (num == 12) {
            return "SCRAPBOOK";
        } else if (num == 13) {
            return "PRESETS";
        } else if (num == 14) {
            return "FILTER";
        } else if (num == 15) {
            return "STICKER";
        } else if (num == 16) {
            return "MIRROR";
        } else if (num == 17) {
            return "PAINT";
        } else if (num == 18) {
            return "BLUR";
        } else if (num == 19) {
            return "ADJUST";
        } else if (num == 20) {
            return "TEXT";
        } else if (num == 21) {
            return "OVERLAY";
        } else if (num == 22) {
            return "MORE";
        }
        throw null;
    }
    @Override
    public Object apply(Object obj) {
        return CompletedSource.INSTANCE;
    }
    @Override
    public void onSuccess(Object obj) {
        SubscribeObserver.logStatus("Starting InAppMessaging runtime with Installation ID " + ((String) obj));
    }
}
