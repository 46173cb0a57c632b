/*
 * Static helpers that start Glide image loads into views, each with a bundled mipmap shown while
 * loading and on failure. Every call goes through Glide.with(context), so the request follows that
 * context's lifecycle, and the rounded variants also add a corner transform.
 */
package com.syrono.cloud.util_img;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syrono.cloud.R;
import com.syrono.cloud.utils.BaseUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class GlideImage {

    //加载头像
    public static void LoadImageHead(final Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .placeholder(R.mipmap.icon_head)
                .error(R.mipmap.icon_head)
                .into(imageView);
    }
    /**
     * The compiler picks this overload when the static type is CircleImageView. It falls back to
     * icon_default, while the plain ImageView overload uses icon_head.
     */
    public static void LoadImageHead(final Context context, CircleImageView imageView, String url) {
        Glide.with(context).load(url)
                .placeholder(R.mipmap.icon_default)
                .error(R.mipmap.icon_default)
                .into(imageView);
    }
    //加载大图
    public static void LoadImageBig(final Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .placeholder(R.mipmap.icon_default)
                .error(R.mipmap.icon_default)
                .into(imageView);
    }

    /**
     * 加载圆角图片
     */
    public static void LoadImageRounded(final Context context, ImageView imageView, String url,int size) {
        // size is passed through BaseUtil.dp2px and becomes the RoundedCorners radius in pixels.
        // Because a transform is set here, Glide does not add its own scale-type crop for this
        // view.
        Glide.with(context).load(url).apply(new RequestOptions().transform(new RoundedCorners(BaseUtil.dp2px(context,size))))
                .placeholder(R.mipmap.icon_default)
                .error(R.mipmap.icon_default)
                .into(imageView);
    }

    /**
     * 加载圆角图片
     */
    public static void LoadImageRounded(final Context context, ImageView imageView, int source, int size) {
        // Works like the URL form, but loads a resource id instead.
        Glide.with(context).load(source).apply(new RequestOptions().transform(new RoundedCorners(BaseUtil.dp2px(context,size))))
                .placeholder(R.mipmap.icon_default)
                .error(R.mipmap.icon_default)
                .into(imageView);
    }

}
