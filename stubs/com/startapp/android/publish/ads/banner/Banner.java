/*
 * Stand-in for StartApp's banner (an ad service, not served here): a plain view that shows, an
 * amber bar of a banner's size, 320 by 50 dp.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Context context) {
        super(context);
        setBackgroundColor(0xFFFFC107);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (320 * density));
        setMinimumHeight((int) (50 * density));
    }
}
