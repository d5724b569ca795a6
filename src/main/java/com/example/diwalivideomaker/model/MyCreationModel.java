package com.example.diwalivideomaker.model;

import java.util.Date;

/**
 * A saved video with its last-modified date, used to sort My Creation.
 */
public class MyCreationModel {

    private Date date;
    private String videopath;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }
}
