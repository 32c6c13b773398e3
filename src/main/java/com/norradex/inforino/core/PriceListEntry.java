package com.norradex.inforino.core;

import java.util.List;

/** A price category or product, shown with its first image. */
public interface PriceListEntry {

    List<? extends PhotoEntry> getImages();
}
