// Stand-in for the slider's shrunk SliderAnimations (page transforms).
package wd;

public enum a_2 {
    SIMPLETRANSFORMATION, DEPTHTRANSFORMATION, FADETRANSFORMATION, ZOOMOUTTRANSFORMATION
}
