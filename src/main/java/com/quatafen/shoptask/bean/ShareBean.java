/*
 * Read-only data parsed from the JSON the web page sends; any key the page leaves out stays null.
 */
package com.quatafen.shoptask.bean;

/**
 * What the web page asks to share (parsed from the page's JSON): link, title, text and image path.
 */
public class ShareBean {

    private String title;
    private String content;
    private String link;
    /**
     * A path rather than a loaded image.
     */
    private String image;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }
}
