// Stand-in for an image library's frame source (renamed package): a list of frames and an animation over them.
package model;

import java.util.List;

public interface FrameSource {
    List getFrames();

    anim.FrameAnimation createAnimation();

    boolean isStatic();
}
