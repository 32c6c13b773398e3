package com.norradex.inforino.core;

public class Utils {

    /** The URL of that image on the image server, resized to size pixels; null for no image. */
    public static String getResizedImageUrl(Long id, int size) {
        if (id == null) {
            return null;
        }
        return Core.getInstance().getString(R.string.image_server_url) + id + "?size=" + size;
    }
}
