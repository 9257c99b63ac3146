/*
 * The Trending tab: a plain ArrayAdapter over the shared newsFeedList, which shows each item by
 * its toString, so by its title.
 */
package com.talrolor.englishstatusline;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.talrolor.englishstatusline.MainAct.Gloabls;
import com.talrolor.englishstatusline.Models.NewsModel;

public class NewsFeedFragment extends TabFragment {
    @Override
    protected ArrayAdapter<?> createAdapter(Context context) {
        return new ArrayAdapter<NewsModel>(context, R.layout.grid_item, Gloabls.newsFeedList);
    }
}
