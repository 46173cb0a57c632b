// Stand-in for kaisengao's KsgLikeView (floating hearts of a live room): each addFavor shows one
// of the like images for a moment (2 s) at the view's bottom. The heart does not float: the live
// room adds one every 600 ms, and an endless animation would make every frame under Robolectric a
// full traversal.
package com.kaisengao.likeview.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class KsgLikeView extends FrameLayout {
    private final List<Integer> likeImages = new ArrayList<>();
    private final Random random = new Random();

    public KsgLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLikeImages(List<Integer> images) {
        likeImages.addAll(images);
    }

    public void addFavor() {
        ImageView heart = new ImageView(getContext());
        heart.setImageResource(likeImages.get(random.nextInt(likeImages.size())));
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        postDelayed(() -> removeView(heart), 2000);
    }
}
