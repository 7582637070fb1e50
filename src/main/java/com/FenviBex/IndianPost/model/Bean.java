package com.FenviBex.IndianPost.model;

/**
 * One row of /getdata's responseData, filled by Gson: the card's label, its web address or phone
 * number, and its image file.
 */
public class Bean {
    private String key;
    private String value;
    private String image;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getImage() {
        return image;
    }
}
