package com.talrolor.englishstatusline;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

/**
 * What the five tabs share: one of the Gloabls lists in a grid. MainActivity calls refresh once
 * the lists are loaded, so a tab already on screen shows them.
 */
public abstract class TabFragment extends Fragment {
    private ArrayAdapter<?> adapter;

    protected abstract ArrayAdapter<?> createAdapter(Context context);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.tab_grid, container, false);
        adapter = createAdapter(getContext());
        grid.setAdapter(adapter);
        return grid;
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
