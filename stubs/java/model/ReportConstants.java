// Stand-in for the crash reporter's constants (renamed package).
package model;

import java.nio.charset.Charset;

public final class ReportConstants {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    private ReportConstants() {}
}
