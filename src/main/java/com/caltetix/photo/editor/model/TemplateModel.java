package com.caltetix.photo.editor.model;

/**
 * One template card of the template API. The flags are boxed, so a key missing from the JSON reads
 * as null.
 */
public class TemplateModel {
    public String title;
    public String code;
    public String templateUrl;
    public String imageUrl;
    public Boolean isPremium;
    public Boolean isFrame;
    public String imageUrlBackground;
    public String imageConfig;
    public String imageCount;
    public Boolean isCollage;
    public Boolean isFrameBg;

    public TemplateModel(String title, String code, String templateUrl, String imageUrl,
                         Boolean isPremium, Boolean isFrame, String imageUrlBackground,
                         String imageConfig, String imageCount, Boolean isCollage, Boolean isFrameBg) {
        this.title = title;
        this.code = code;
        this.templateUrl = templateUrl;
        this.imageUrl = imageUrl;
        this.isPremium = isPremium;
        this.isFrame = isFrame;
        this.imageUrlBackground = imageUrlBackground;
        this.imageConfig = imageConfig;
        this.imageCount = imageCount;
        this.isCollage = isCollage;
        this.isFrameBg = isFrameBg;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Boolean getIsPremium() {
        return isPremium;
    }

    public Boolean getIsFrame() {
        return isFrame;
    }

    public String getImageUrlBackground() {
        return imageUrlBackground;
    }

    public String getImageConfig() {
        return imageConfig;
    }

    public String getImageCount() {
        return imageCount;
    }

    public Boolean getIsCollage() {
        return isCollage;
    }

    public Boolean getIsFrameBg() {
        return isFrameBg;
    }
}
