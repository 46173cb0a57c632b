// Stand-in for the ENViews play/pause button that GSYVideoPlayer uses as its start button;
// a plain View here (no animation).
package moe.codeest.enviews;

import android.content.Context;
import android.view.View;

public class ENPlayView extends View {
    public ENPlayView(Context context) {
        super(context);
    }
}
