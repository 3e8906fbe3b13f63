// Stand-in for the ads SDK's AdRequest: an empty request.
package com.google.android.gms.ads;

public class AdRequest {
    public AdRequest(Builder builder) {}

    public static class Builder {}

    public static class a_2 extends Builder {}
}
