package com.talrolor.englishstatusline;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.talrolor.englishstatusline.Models.DataModel;

import java.util.ArrayList;

/**
 * Grid adapter of the category tabs and of the search grid. ArrayAdapter's filter keeps the items
 * one of whose words starts with the typed text, and leaves the given list as it is.
 */
public class FragmentAdapter extends ArrayAdapter<DataModel> {

    public FragmentAdapter(Context context, ArrayList<DataModel> list) {
        super(context, R.layout.grid_item, list);
    }
}
