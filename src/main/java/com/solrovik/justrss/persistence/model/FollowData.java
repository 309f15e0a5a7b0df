/*
 * Holder for one followed-topic row. The constructor sets every field, and the three boolean flags
 * carry how topic is to be matched against text.
 */
package com.solrovik.justrss.persistence.model;

/**
 * Row of follow_data: a followed topic with its matching options.
 */
public class FollowData {
    public long id;
    public String topic;
    public boolean matchCase;
    public boolean words;
    public boolean regex;
    public String alias;
    public String display;

    /**
     * Arguments map one to one onto the fields in the order they are declared.
     */
    public FollowData(long id, String topic, boolean matchCase, boolean words, boolean regex,
                      String alias, String display) {
        this.id = id;
        this.topic = topic;
        this.matchCase = matchCase;
        this.words = words;
        this.regex = regex;
        this.alias = alias;
        this.display = display;
    }
}
