package com.caltetix.photo.editor.model.stablediffusion;

import java.util.List;

/**
 * The answer of the text-to-image API: the URLs of the generated pictures.
 */
public class TextToImageResponseModel {
    public List<String> output;

    public List<String> getOutput() {
        return output;
    }
}
