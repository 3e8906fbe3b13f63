// Stand-in for RxJava's ExceptionHelper (shrunk name): c() wraps a checked throwable so it can be
// thrown; runtime exceptions and errors pass through.
package sf;

public final class e_2 {
    private e_2() {}

    public static RuntimeException c(Throwable error) {
        if (error instanceof Error) throw (Error) error;
        if (error instanceof RuntimeException) return (RuntimeException) error;
        return new RuntimeException(error);
    }
}
