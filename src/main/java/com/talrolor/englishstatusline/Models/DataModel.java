package com.talrolor.englishstatusline.Models;

public class DataModel {
    public String title;

    /**
     * ArrayAdapter shows and filters an item by this text.
     */
    @Override
    public String toString() {
        return title;
    }
}
