/*
 * Wraps Glide requests that load URLs and resources into views, pairing each load with a default
 * drawable chosen by type code and, in some methods, a cross-fade, circle crop, rounded corners or
 * fixed size. The private placeholder overloads build the RequestOptions, and getDefaultPic maps
 * the type code to one drawable used for both placeholder and error. The rounded-corner variants
 * convert the radius through the static mContext, which only getInstance sets, so getInstance must
 * run before any of them.
 */
package com.brirozo.lease.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brirozo.lease.R;

public class ImgLoadUtil {

    private static ImgLoadUtil instance;
    /**
     * This field is static and shared by every call. The context passed to the first getInstance
     * call is kept, and the contexts of later calls are ignored.
     */
    private static Context mContext;

    private ImgLoadUtil(Context context) {
        mContext = context;
    }

    public static ImgLoadUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ImgLoadUtil(context);
        }
        return instance;
    }

    //过渡动画(渐现)
    private static DrawableTransitionOptions crossFade(int time) {
        return new DrawableTransitionOptions().crossFade(time);
    }


    //默认头像
    private static RequestOptions placeholder() {
        // Circle-cropped load that shows the avatar icon both while loading and on failure.
        return RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.drawable.icon_avatar)
                .error(R.drawable.icon_avatar);
    }

    /**
     * @param defValue 默认图片类型,见 getDefaultPic
     * @return RequestOption
     * 设置默认图
     */
    private static RequestOptions placeholder(int defValue) {
        // No transformation is applied here; only the default drawable is set.
        return RequestOptions.placeholderOf(getDefaultPic(defValue))
                .error(getDefaultPic(defValue));
    }

    /**
     * @param defValue 默认图片类型,见 getDefaultPic
     * @param radius   圆角半径,单位dp
     * @return RequestOption
     * 设置默认图和圆角
     */
    private static RequestOptions placeholder(int defValue, int radius) {
        // The radius goes through DensityUtil.dip2px with mContext before RoundedCorners applies
        // it as the corner size.
        return RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(mContext, radius)))
                .placeholder(getDefaultPic(defValue))
                .error(getDefaultPic(defValue));
    }


    /**
     * @param defValue 默认图片
     * @param width    宽
     * @param height   高
     * @return RequestOption
     * 设置默认图和尺寸
     */
    private static RequestOptions placeholder(int defValue, int width, int height) {
        // overrideOf fixes the decoded size to width by height instead of the target view's size.
        return RequestOptions.overrideOf(width, height)
                .placeholder(getDefaultPic(defValue))
                .error(getDefaultPic(defValue));
    }

    /**
     * @param imageView 图片View
     * @param url       图片地址
     */
    public static void displayCircle(ImageView imageView, String url) {
        // Loads as a Bitmap and uses the avatar icon rather than the type-coded defaults used
        // elsewhere.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .apply(placeholder())
                .into(imageView);
    }

    /**
     * @param url       图片地址
     * @param imageView 图片View
     * @param radius    圆角半径,单位dp
     */
    public void showLandscapeRoundImg(ImageView imageView, String url, int radius) {
        // This is the only instance method among the loaders. An ImageView argument selects this
        // overload over the static View one, so the image becomes the view's content, with banner
        // defaults (type 4).
        Glide.with(imageView.getContext())
                .load(url)
                .transition(crossFade(500))
                .apply(placeholder(4, radius))
                .into(imageView);
    }

    /**
     * @param url    图片地址
     * @param target 图片View,图片设为背景
     * @param radius 圆角半径,单位dp
     */
    public static void showLandscapeRoundImg(View target, String url, int radius) {

        // Puts the image into the view's background rather than an ImageView source, with the same
        // banner defaults and corner rounding.
        Glide.with(target.getContext())
                .load(url)
                .transition(crossFade(500))
                .apply(placeholder(4, radius))
                .into(new SimpleTarget<Drawable>() {
                    // Only this callback is overridden, so the background changes just when a
                    // loaded drawable is ready. The placeholder and error drawables go to
                    // callbacks this target does not override.
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        target.setBackground(resource);
                    }
                });
    }

    /**
     * @param imageView 图片View
     * @param url       图片地址
     * @param radius    圆角半径,单位dp
     */
    public static void showPortraitRoundImg(ImageView imageView, String url, int radius) {
        Glide.with(imageView.getContext())
                .load(url)
                .transition(crossFade(500))
                .apply(placeholder(1, radius))
                .into(imageView);
    }

    /**
     * @param url       图片地址
     * @param imageView 图片View
     * @param radius    圆角半径,单位dp
     */
    public static void showSquareRoundImg(ImageView imageView, String url, int radius) {
        // This builds the same request as showPortraitRoundImg: the project default, rounded
        // corners and a 500 ms cross-fade.
        Glide.with(imageView.getContext())
                .load(url)
                .transition(crossFade(500))
                .apply(placeholder(1, radius))
                .into(imageView);
    }

    /**
     * @param imageView 图片View
     * @param url       图片地址
     * @param type      默认图类型,见 getDefaultPic
     */
    public static void showItemImg(ImageView imageView, String url, int type) {
        // Unlike the rounded variants, the default follows the caller's type, and no corner
        // transform is applied.
        Glide.with(imageView.getContext())
                .load(url)
                .transition(crossFade(500))
                .apply(placeholder(type))
                .into(imageView);
    }

    /**
     * @param imageView 图片View
     * @param url       图片地址
     * @param type      默认图类型,见 getDefaultPic
     */
    public static void showRandom(ImageView imageView, String url, int type) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(placeholder(type))
                .transition(crossFade(500))
                .into(imageView);
    }

    /**
     * @param id        本地gif资源
     * @param imageView 图片View
     */
    public static void displayGif(int id, ImageView imageView) {
        // asGif decodes the resource as an animated GIF, and the project default covers loading
        // and failure.
        Glide.with(imageView.getContext())
                .asGif()
                .load(id)
                .apply(placeholder(1))
                .into(imageView);
    }

    /**
     * @param url       网络gif资源
     * @param imageView 图片View
     */
    public static void displayGif(String url, ImageView imageView) {
        Glide.with(imageView.getContext())
                .asGif()
                .load(url)
                .apply(placeholder(1))
                .into(imageView);
    }

    /**
     * @param url       网络Gif图,作为静态Bitmap展示
     * @param imageView 展示控件
     */
    public static void displayGifToBitmap(String url, ImageView imageView) {
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .apply(placeholder(1))
                .into(imageView);
    }

    /**
     * @param type 默认图类型 2:资讯,3:报告,4:Banner,其他:项目
     * @return 返回对应图片
     */
    private static int getDefaultPic(int type) {
        int res;
        // Types 1 and 5 name the project drawable explicitly. Every other value, including 0 and
        // negative numbers, falls to the same drawable in default.
        switch (type) {
            case 1:
                res = R.drawable.img_default_project;
                break;
            case 2:
                res = R.drawable.img_default_news;
                break;
            case 3:
                res = R.drawable.img_default_report;
                break;
            case 4:
                res = R.drawable.img_default_banner;
                break;
            case 5:
                res = R.drawable.img_default_project;
                break;
            default:
                res = R.drawable.img_default_project;
        }
        return res;
    }
}
