/*
 * Reads the URL list and start index from the launching intent and serves one Glide-loaded
 * ImageView per URL through the inner PhotoPagerAdapter. A page-change listener keeps the index
 * label in step with the current page.
 */
package com.raltedex.mall.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.live.R;

import java.util.ArrayList;

/**
 * Full-screen pager over the images in "image_list", opened at "position" (0 when not given), with
 * "n/total" above them. Tapping an image closes the screen.
 */
public class PhotoPreviewActivity extends BaseActivity
{
    private ViewPager vp_photo_preview;
    private TextView tv_photo_index;
    private ArrayList<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        imageUrls = getIntent().getStringArrayListExtra("image_list");
        // A missing extra becomes an empty list, so the pager has no pages and showIndex clears
        // the label instead of showing "1/0".
        if (imageUrls == null)
        {
            imageUrls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);

        vp_photo_preview = (ViewPager) findViewById(R.id.vp_photo_preview);
        tv_photo_index = (TextView) findViewById(R.id.tv_photo_index);
        vp_photo_preview.setAdapter(new PhotoPagerAdapter());
        vp_photo_preview.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                showIndex(position);
            }
        });
        // Out-of-range values, e.g. 5 with 3 images or -1, leave the pager at page 0; 0 itself
        // needs no move.
        if (position > 0 && position < imageUrls.size())
        {
            vp_photo_preview.setCurrentItem(position, false);
        }
        // Called directly because the listener does not set the label for the first page shown,
        // e.g. when the pager stays at 0.
        showIndex(vp_photo_preview.getCurrentItem());
    }

    private void showIndex(int position)
    {
        if (imageUrls.isEmpty())
        {
            tv_photo_index.setText("");
        } else
        {
            // Positions are 0-based: page 2 of 5 shows "3/5".
            tv_photo_index.setText((position + 1) + "/" + imageUrls.size());
        }
    }

    private class PhotoPagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // Each page's key object is its ImageView, so identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            ImageView imageView = new ImageView(PhotoPreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });
            // The view must be in the container before it is returned; destroyItem removes it
            // again when the page leaves the kept range.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide.with(activity) ties the load to this activity's lifecycle.
            Glide.with(PhotoPreviewActivity.this).load(imageUrls.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }
    }
}
