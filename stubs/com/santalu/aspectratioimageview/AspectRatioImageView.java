/*
 * Stand-in for santalu's AspectRatioImageView (not served here). The group row's image is cast
 * both to this and to CircleImageView, so it is a CircleImageView.
 */
package com.santalu.aspectratioimageview;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Keeps no aspect ratio, unlike the real view.
 */
public class AspectRatioImageView extends CircleImageView {
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
