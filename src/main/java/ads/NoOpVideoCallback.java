/*
 * Empty video callback that populateNativeAdView attaches to native ads with video.
 */
package ads;

public final class NoOpVideoCallback extends p6.m_2.a_2 {
    @Override
    public final void a() {
    }
}
