/*
 * Shows a swipeable pager of images from the list passed to newInstance, starting on the page
 * whose URL equals the given url, with an "n/size" label when there is more than one image. The
 * adapter reports image taps back through a callback: flag 0 dismisses the dialog and flag 1 opens
 * ChoosePayStatusDialog for the tapped URL. onCreateView reads the arguments first, then binds the
 * views, then fills the pager, since initData needs both.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.adapter.ImageBrowserAdapter;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ImageBrowserDialog extends BaseFragmentDialog {

    private View view;
    private ViewPager vpImageBrowser;
    private TextView tvImageIndex;
    private ImageBrowserAdapter adapter;
    private String url;
    /**
     * Starts empty but is replaced by the argument list, which is null if the key is absent;
     * initData then throws and its catch leaves the pager without an adapter.
     */
    private List<String> imgUrls = new ArrayList<>();
    /**
     * Raw pager position of the last selected page, written by the page listener.
     */
    private int currentIndex;

    public static ImageBrowserDialog newInstance(String url, ArrayList<String> imgList) {
        ImageBrowserDialog imageBrowserDialog = new ImageBrowserDialog();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putStringArrayList("imgUrls", imgList);
        imageBrowserDialog.setArguments(arguments);
        return imageBrowserDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.activity_imagebrowser, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString("url");
            imgUrls = arguments.getStringArrayList("imgUrls");
        }
        initFindView();
        initData();
        return view;
    }

    private void initFindView() {
        vpImageBrowser = (ViewPager) view.findViewById(R.id.vp_image_browser);
        tvImageIndex = (TextView) view.findViewById(R.id.tv_image_index);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void initData() {
        try {
            // indexOf gives the first match, or -1 when url is not in the list; with -1 the label
            // reads "0/size" until a page is selected.
            int startIndex = imgUrls.indexOf(url);
            adapter = new ImageBrowserAdapter(mContext, imgUrls);
            vpImageBrowser.setAdapter(adapter);

            final int size = imgUrls.size();
            // A single image or an empty list hides the label; e.g. size 3 with start index 1
            // shows "2/3".
            if (size > 1) {
                tvImageIndex.setVisibility(View.VISIBLE);
                tvImageIndex.setText((startIndex + 1) + "/" + size);
            } else {
                tvImageIndex.setVisibility(View.GONE);
            }
            vpImageBrowser.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentIndex = position;
                    // The modulo keeps the label within 1..size for positions at or past size,
                    // e.g. position 5 with 3 images reads "3/3".
                    position %= size;
                    tvImageIndex.setText((position + 1) + "/" + size);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            vpImageBrowser.setCurrentItem(startIndex);

            adapter.setPhotoImaveClick(new ImageBrowserAdapter.PhotoImaveClick() {
                @Override
                public void setOnclick(int flag, String Url) {
                    switch (flag) {
                        case 0:
                            dismiss();
                            break;
                        case 1:
                            new ChoosePayStatusDialog(mContext,Url).show();
                            break;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
