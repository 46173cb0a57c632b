// Stand-in for wsj's AndRatingBar: a RatingBar that also reports changes through its own
// OnRatingChangeListener (both listener kinds work side by side).
package per.wsj.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class AndRatingBar extends RatingBar {
    private OnRatingChangeListener ratingChangeListener;
    private OnRatingBarChangeListener ratingBarChangeListener;

    public AndRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (ratingBarChangeListener != null) ratingBarChangeListener.onRatingChanged(bar, rating, fromUser);
            if (ratingChangeListener != null) ratingChangeListener.onRatingChange(this, rating, fromUser);
        });
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        ratingChangeListener = listener;
    }

    @Override
    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        ratingBarChangeListener = listener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(AndRatingBar ratingBar, float rating, boolean fromUser);
    }
}
