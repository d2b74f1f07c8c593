/*
 * A read-only ad record with getters for title, image and target; nothing here assigns the fields,
 * and id has no getter.
 */
package com.cyvevel.pea.base.loopview;

public class Ads {
    private int id;
    private String title;
    private String image;
    private String target;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getTarget() {
        return target;
    }
}
