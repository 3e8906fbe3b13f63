// Stand-in for an image library's moving animation (renamed package): cycles through its frames.
package anim;

import java.util.List;

public class MovingFrameAnimation extends FrameAnimation {
    public MovingFrameAnimation(List frames) {
        super(frames);
    }

    @Override
    public void advance() {
        if (!frames.isEmpty()) index = (index + 1) % frames.size();
    }
}
