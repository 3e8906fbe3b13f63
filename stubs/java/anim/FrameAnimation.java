// Stand-in for an image library's frame animation (renamed package): steps through its frames.
package anim;

import java.util.List;

public abstract class FrameAnimation {
    public final List frames;
    protected int index;

    protected FrameAnimation(List frames) {
        this.frames = frames;
    }

    public Object current() {
        return frames.isEmpty() ? null : frames.get(index);
    }

    public abstract void advance();
}
