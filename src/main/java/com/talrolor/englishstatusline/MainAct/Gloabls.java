/*
 * Static holders shared across the process: dataUrl is the JSON endpoint MainActivity fetches, and
 * the lists receive the parsed news and video entries that its loader appends and its search grid
 * reads.
 */
package com.talrolor.englishstatusline.MainAct;

import com.talrolor.englishstatusline.Models.DataModel;
import com.talrolor.englishstatusline.Models.NewsModel;

import java.util.ArrayList;

public class Gloabls {
    /**
     * Public and non-final, so any code can point the loader at another endpoint before the first
     * fetch.
     */
    public static String dataUrl = "https://content.example/islamicapp/data.json";
    public static ArrayList<DataModel> SaqibList = new ArrayList<DataModel>();
    public static ArrayList<DataModel> DrSulemanList = new ArrayList<DataModel>();
    public static ArrayList<DataModel> poetryList = new ArrayList<DataModel>();
    public static ArrayList<DataModel> MTariqList = new ArrayList<DataModel>();
    public static ArrayList<DataModel> islamicList = new ArrayList<DataModel>();
    public static ArrayList<DataModel> festivalList = new ArrayList<DataModel>();
    public static ArrayList<DataModel> dpList = new ArrayList<DataModel>();
    public static ArrayList<DataModel> relgiousList = new ArrayList<DataModel>();
    public static ArrayList<DataModel> RandomList = new ArrayList<DataModel>();
    /**
     * Gets every video parsed by readVideos in addition to its category list, so it holds the
     * union that search filters.
     */
    public static ArrayList<DataModel> generalList = new ArrayList<DataModel>();
    public static ArrayList<NewsModel> newsFeedList = new ArrayList<NewsModel>();
}
