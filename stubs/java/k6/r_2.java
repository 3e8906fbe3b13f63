// Stand-in for remote config's activation continuation (shrunk name): once both fetch tasks are
// done it completes with whether the fetched config was new; the stand-in's config never is.
package k6;

public final class r_2 implements r8.a_2 {
    private final cd.a_2 config;
    private final r8.i_2 fetched;
    private final r8.i_2 active;

    public r_2(cd.a_2 config, r8.i_2 fetched, r8.i_2 active) {
        this.config = config;
        this.fetched = fetched;
        this.active = active;
    }

    @Override
    public Object f(r8.i_2 task) {
        if (!fetched.q() || fetched.m() == null) return r8.l_2.e(Boolean.FALSE);
        return r8.l_2.e(Boolean.valueOf(active.m() == null || !fetched.m().equals(active.m())));
    }
}
