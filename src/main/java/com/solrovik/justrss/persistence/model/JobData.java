package com.solrovik.justrss.persistence.model;

import java.util.Date;

/**
 * Row of job_data: a text to analyse with its weight.
 */
public class JobData {
    public long id;
    public Integer type;
    public String text;
    public Date date;
    public Double score;

    public JobData(long id, Integer type, String text, Date date, Double score) {
        this.id = id;
        this.type = type;
        this.text = text;
        this.date = date;
        this.score = score;
    }
}
