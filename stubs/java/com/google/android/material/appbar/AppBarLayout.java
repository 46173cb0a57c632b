// Stand-in for material's AppBarLayout, which the app never uses: SmartRefreshLayout's DesignUtil
// names it (a compile-only dependency of that library), and the JVM's verifier must find it when a
// refresh layout attaches. No view here is one, so DesignUtil's instanceof check stays false.
package com.google.android.material.appbar;

import android.content.Context;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
