package com.caltetix.photo.editor.model;

import android.graphics.Bitmap;

import app.sticker.Sticker;

/**
 * A photo sticker of the template editor with its original picture and the picture it shows now.
 */
public class TemplateBitmapModel {
    public Bitmap original;
    public Bitmap processed;
    public Sticker sticker;

    public TemplateBitmapModel(Bitmap original, Bitmap processed, Sticker sticker) {
        this.original = original;
        this.processed = processed;
        this.sticker = sticker;
    }

    public Bitmap getOriginal() {
        return original;
    }

    public void setOriginal(Bitmap original) {
        this.original = original;
    }

    public Bitmap getProcessed() {
        return processed;
    }

    public void setProcessed(Bitmap processed) {
        this.processed = processed;
    }

    public Sticker getSticker() {
        return sticker;
    }

    public void setSticker(Sticker sticker) {
        this.sticker = sticker;
    }
}
