/*
 * A non-scrolling three-column grid of images from URLs. setImageList wraps the URL list in a
 * BaseListAdapter whose cells are square, centre-cropped ImageViews loaded through Universal Image
 * Loader. Because the class extends ScrollViewGridView, the grid grows to fit all of its rows.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cj.yun.jiayu.R;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import common.views.list.adapter.BaseListAdapter;

/**
 * Grid of post images, three square images a row.
 */
public class WeiboImageGridView extends ScrollViewGridView {

    public WeiboImageGridView(Context context) {
        this(context, null);
    }

    public WeiboImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(3);
        // The same 4dp gap is used between columns and between rows.
        int spacing = getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);
        setHorizontalSpacing(spacing);
        setVerticalSpacing(spacing);
    }

    public void setImageList(final List<String> urls) {
        BaseListAdapter<String> adapter = new BaseListAdapter<String>() {
            @Override
            public View getItemView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as it is; only a new cell is given the square measure
                // and crop scaling.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(parent.getContext()) {
                        @Override
                        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                            // Height follows the column width, so each image is square.
                            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                        }
                    };
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Every bind sets the image again, so a reused cell shows its new URL. The display
                // options come from AppData's getDefaultId_1_1 value.
                ImageLoader.getInstance().displayImage(getItem(position), imageView,
                        ImageOptionsUtils.getOptions(AppData.getInstance().getDefaultId_1_1()));
                return imageView;
            }
        };
        // A null urls list shows an empty grid, because setList replaces null with an empty list.
        adapter.setList(getContext(), urls);
        setAdapter(adapter);
    }
}
