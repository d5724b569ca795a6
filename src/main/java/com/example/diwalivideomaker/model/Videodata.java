package com.example.diwalivideomaker.model;

import java.util.ArrayList;

/**
 * One entry of the server's template list: {"thumb":["name1.jpg", ...]}. Gson fills the field
 * by its name.
 */
public class Videodata {
    ArrayList<String> thumb;

    public ArrayList<String> getThumb() {
        return thumb;
    }

    public void setThumb(ArrayList<String> thumb) {
        this.thumb = thumb;
    }
}
