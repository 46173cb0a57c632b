/*
 * Shows the splash-screen agreement popup and reports the user's choice through a static
 * OnItemClick. showPopNumber inflates the layout, shows it, hides the first link, and makes each
 * of the two links open Agreement_Activity with type "1" or "2". The confirm and cancel buttons
 * pass "sure" or "cancel" to the click listener and then dismiss the popup. The listener is set
 * through an instance method but stored statically, so setItemClick must have been called on some
 * instance before either button is clicked.
 */
package com.syrono.cloud.pop;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrono.cloud.R;
import com.syrono.cloud.ui.activity.Agreement_Activity;
import com.syrono.cloud.widget.MediumBoldTextView;

public class Pop_Install_agreement {

    private Context context;
    public static PopupWindow popupWindow;

    public Pop_Install_agreement(Context context) {
        this.context = context;
    }

    /**
     * description: 显示popup
     */
    public static void showPopNumber(final Context context, View view){
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_splash, null);
        // The popup is shown before the buttons are wired; the listeners attach to the same
        // content view, so they still take effect.
        popupWindow = new PopupWindowAll().ShowPop(contentView, context, view, 0.41f);
        TextView textUserAgreement = contentView.findViewById(R.id.splash_pop_user);
        TextView textUserYS = contentView.findViewById(R.id.splash_pop_ys);
        TextView textUserBtCalcel = contentView.findViewById(R.id.splash_pop_bt_cancel);
        MediumBoldTextView textUserBtsure = contentView.findViewById(R.id.splash_pop_bt_sure);
        // The first link keeps its type "1" handler but is hidden, so only the second link (type
        // "2") can be clicked.
        textUserAgreement.setVisibility(View.GONE);
        //用户协议和隐私政策跳转
        textUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Agreement_Activity.class);
                intent.putExtra("type","1");
                context.startActivity(intent);
            }
        });
        textUserYS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Agreement_Activity.class);
                intent.putExtra("type","2");
                context.startActivity(intent);
            }
        });
        //同意按钮点击
        textUserBtsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.setClick("sure");
                popupWindow.dismiss();
            }
        });
        //取消按钮点击
        textUserBtCalcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.setClick("cancel");
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Shared by every instance, so the last setItemClick call decides which listener receives
     * "sure" or "cancel".
     */
    private static OnItemClick itemClick;
    public interface OnItemClick{
        void setClick(String status);
    }
    public void setItemClick(OnItemClick mclick){
        itemClick = mclick;
    }
}
