package com.elreno.cloud.model;

/**
 * The title a web page reports, read from its JSON message {"title": ...}.
 */
public class Title {

    /**
     * Set only from the message; it stays null when the message has no title.
     */
    private String title;

    public String getTitle() {
        return title;
    }
}
