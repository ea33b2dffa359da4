/*
 * Pages through a list of image URLs in a ViewPager, creating a zoomable PhotoView per page and
 * loading it with Glide. Taps and long presses on a page are reported through the optional
 * PhotoImaveClick callback with code 0 or 1 and that page's URL. The PhotoView returned by
 * instantiateItem is the page key, which isViewFromObject compares by identity and destroyItem
 * removes.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.ui.base.BaseActivity;

import java.util.List;
import java.util.Objects;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageBrowserAdapter extends PagerAdapter {
    private Activity context;
    private List<String> picUrls;
    private ImageBrowserAdapter.PhotoImaveClick photoImaveClick;

    public ImageBrowserAdapter(Activity context, List<String> picUrls) {
        this.context = context;
        this.picUrls = picUrls;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        return picUrls != null ? picUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {

        PhotoView photoView = null;
        try {
            photoView = new PhotoView(container.getContext());

            // The context must be a BaseActivity; another type throws ClassCastException, which
            // the catch prints. Loading and adding are skipped once the activity is finishing.
            if (!((BaseActivity) context).isFinishing()) {
                // The suffix test is case-sensitive, so "a.gif" loads as a GIF but "a.GIF" loads
                // as a bitmap.
                if (picUrls.get(position).endsWith("gif")) {
                    Glide.with(context).load(picUrls.get(position)).asGif().into(photoView);
                } else {
                    Glide.with(context).load(picUrls.get(position)).asBitmap().into(photoView);
                }
                container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If creating the PhotoView threw, photoView is still null and requireNonNull throws
        // NullPointerException here.
        Objects.requireNonNull(photoView).setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Code 0 marks a tap; the long press below sends 1 and returns true to consume the
                // event.
                if (photoImaveClick != null) photoImaveClick.setOnclick(0, picUrls.get(position));
            }
        });

        photoView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (photoImaveClick != null) photoImaveClick.setOnclick(1, picUrls.get(position));
                return true;
            }
        });
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface PhotoImaveClick {
        void setOnclick(int onClickint, String viwe);
    }

    /**
     * With no callback set, both gestures are ignored.
     */
    public void setPhotoImaveClick(ImageBrowserAdapter.PhotoImaveClick photoImaveClick) {
        this.photoImaveClick = photoImaveClick;
    }

}
