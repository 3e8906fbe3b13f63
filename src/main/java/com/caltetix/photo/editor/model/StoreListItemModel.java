/*
 * Bundles a pack's texts, codes, flags and preview list. The constructor only stores what it gets,
 * and each getter hands back the stored value unchanged.
 */
package com.caltetix.photo.editor.model;

import java.util.ArrayList;

/**
 * A pack of the store API (filters, stickers or overlays) with its preview pictures.
 */
public class StoreListItemModel {
    public String title;
    public String subTitle;
    public String imageUrl;
    public String code;
    /**
     * Boxed Booleans can be null; unboxing a null in a condition throws NullPointerException.
     */
    public Boolean isPremium;
    public Boolean isReward;
    /**
     * Returned as the same list object, so changes made through getStorePreviewList show up in
     * this model.
     */
    public ArrayList<StorePreviewItemModel> storePreviewList;

    public StoreListItemModel(String title, String subTitle, String imageUrl, String code,
                              Boolean isPremium, Boolean isReward,
                              ArrayList<StorePreviewItemModel> storePreviewList) {
        this.title = title;
        this.subTitle = subTitle;
        this.imageUrl = imageUrl;
        this.code = code;
        this.isPremium = isPremium;
        this.isReward = isReward;
        this.storePreviewList = storePreviewList;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCode() {
        return code;
    }

    public Boolean getIsPremium() {
        return isPremium;
    }

    public Boolean getIsReward() {
        return isReward;
    }

    public ArrayList<StorePreviewItemModel> getStorePreviewList() {
        return storePreviewList;
    }
}
