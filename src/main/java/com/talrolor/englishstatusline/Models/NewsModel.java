package com.talrolor.englishstatusline.Models;

/**
 * A Trending item: titled like a video item, but kept in its own list, apart from search.
 */
public class NewsModel extends DataModel {
}
