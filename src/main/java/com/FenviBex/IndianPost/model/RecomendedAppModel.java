package com.FenviBex.IndianPost.model;

/**
 * A recommended app, filled by Gson from the caller's JSON: name, icon file, link, and the rating
 * an adapter draws for it.
 */
public class RecomendedAppModel {
    private String name;
    private String icon;
    private String link;
    private float rating;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}
