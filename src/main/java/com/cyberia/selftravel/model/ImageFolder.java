package com.cyberia.selftravel.model;

import java.util.List;

/**
 * A folder of device pictures; count is the number of pictures in imageList.
 */
public class ImageFolder {
    public List<Image> imageList;
    public int count;

    @Override
    public String toString() {
        return "ImageFolder [count=" + count + "]";
    }
}
