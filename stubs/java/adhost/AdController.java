// Stand-in for an ads SDK controller (renamed package): holds its delegate.
package adhost;

public class AdController {
    public adsdk.AdDelegate delegate;
}
