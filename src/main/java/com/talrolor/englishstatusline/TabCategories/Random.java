/*
 * A tab whose grid shows the shared RandomList through a FragmentAdapter, which is given that
 * list, so filling it and calling refresh updates the grid.
 */
package com.talrolor.englishstatusline.TabCategories;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.talrolor.englishstatusline.FragmentAdapter;
import com.talrolor.englishstatusline.MainAct.Gloabls;
import com.talrolor.englishstatusline.TabFragment;

public class Random extends TabFragment {
    @Override
    protected ArrayAdapter<?> createAdapter(Context context) {
        return new FragmentAdapter(context, Gloabls.RandomList);
    }
}
