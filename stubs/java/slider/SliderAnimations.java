// Stand-in for the image slider's SliderAnimations (page transforms) under this renamed package.
package slider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION, DEPTHTRANSFORMATION, FADETRANSFORMATION, ZOOMOUTTRANSFORMATION
}
