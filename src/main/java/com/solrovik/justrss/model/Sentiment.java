package com.solrovik.justrss.model;

/*
* here 1 is for liked
* -1 is for dislike and
* 0 is for neutral*/
public class Sentiment {
    /**
     * Stored as a plain int, so the three values must stay distinct.
     */
    public final static int LIKE = 1;
    /**
     * Neutral is zero, midway between like and dislike.
     */
    public final static int NEUTRAL = 0;
    public final static int DISLIKE = -1;
}
