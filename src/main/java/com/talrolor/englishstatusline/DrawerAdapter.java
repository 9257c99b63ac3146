/*
 * Fills each row of the navigation drawer's list from one DrawerModel, setting the row's icon from
 * its resource id and its text from its name. The layout id given to the superclass is the same
 * one inflated here for new rows.
 */
package com.talrolor.englishstatusline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.englishstatusline.Models.DrawerModel;

import java.util.ArrayList;

public class DrawerAdapter extends ArrayAdapter<DrawerModel> {

    public DrawerAdapter(Context context, ArrayList<DrawerModel> items) {
        super(context, R.layout.drawer_row, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list passes back a row it is recycling, so a row is inflated only when none is
        // given; false keeps the ListView in charge of attaching it.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_row, parent, false);
        }
        DrawerModel drawerModel = getItem(position);
        ((ImageView) convertView.findViewById(R.id.drawerImage)).setImageResource(drawerModel.drawerImage);
        ((TextView) convertView.findViewById(R.id.drawerName)).setText(drawerModel.drawerName);
        return convertView;
    }
}
