package com.norradex.inforino.core;

import com.norradex.inforino.core.database.MenuItem;

/** What the lists show of something that can be bought. */
public class PurchasableHelper {

    private final Long mImageId;

    private PurchasableHelper(Long imageId) {
        mImageId = imageId;
    }

    public static PurchasableHelper from(MenuItem item) {
        return new PurchasableHelper(item.getImageId());
    }

    /** The image's URL at the list image size, or null when there is none. */
    public String getImage() {
        return Utils.getResizedImageUrl(mImageId, StyleHelper.getDimension(R.dimen.image_size_list));
    }
}
