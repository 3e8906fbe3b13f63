// Stand-in for an image library's still animation (renamed package): always its first frame.
package anim;

import java.util.List;

public class StaticFrameAnimation extends FrameAnimation {
    public StaticFrameAnimation(List frames) {
        super(frames);
    }

    @Override
    public void advance() {}
}
