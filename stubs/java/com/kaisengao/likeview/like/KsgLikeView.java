// Stand-in for kaisengao's KsgLikeView (floating hearts of a live room): each addFavor shows one
// of the like images for a moment above the view's bottom and counts it (getFavorCount).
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
    private int favorCount;

    public KsgLikeView(Context context) {
        super(context);
    }

    public KsgLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLikeImages(List<Integer> images) {
        likeImages.addAll(images);
    }

    public void addFavor() {
        favorCount++;
        if (likeImages.isEmpty()) {
            return;
        }
        ImageView heart = new ImageView(getContext());
        heart.setImageResource(likeImages.get(random.nextInt(likeImages.size())));
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        heart.animate().translationY(-getHeight() * 0.8f).alpha(0f).setDuration(2000)
                .withEndAction(() -> removeView(heart)).start();
    }

    /** Stand-in hook: how many favors were added. */
    public int getFavorCount() {
        return favorCount;
    }
}
