// Stand-in for the rh Retrofit name that some code uses for the shrunk Retrofit (rh.c0_2):
// its Builder is c0_2's builder with baseUrl spelled out.
package rh;

public final class Retrofit {
    private Retrofit() {
    }

    public static class Builder extends c0_2.b_2 {
        public Builder baseUrl(String url) {
            a(url);
            return this;
        }
    }
}
