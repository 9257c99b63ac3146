// Stand-in for the ad SDK's banner view, which no registry here serves; ad services are not rebuilt.
// It is a plain View, so the layout can hold it, and loading an ad does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
