/*
 * Stand-in for StartApp's banner (an ad service, not served here): a plain view that shows, a
 * 50 dp high amber bar where the banner would be.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {
    public Banner(Context context) {
        super(context);
        setBackgroundColor(0xFFFFC107);
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }
}
