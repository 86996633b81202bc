/*
 * Shows a first-run guide: a pager of full-screen images, three dots marking the current page, and
 * a confirm button on the last page. init builds one ImageView per entry of pages, and the inner
 * adapter serves those views by position. initListener keeps the dots and the button in step with
 * the selected page. Confirming records that the guide was seen, then opens the main or login
 * screen according to the stored login flag and closes the guide.
 */
package com.melbelia.waytravel.ui.auth;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.ui.MainActivity;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.view2)
    View view2;
    @Bind(R.id.view3)
    View view3;
    @Bind(R.id.ll_circle)
    LinearLayout llCircle;

    private ArrayList<View> viewList;
    /**
     * Three images, one per dot. The last index, pages.length - 1, is where the confirm button
     * appears, so changing the count also means changing the three dot views and the cases in
     * onPageSelected.
     */
    private Integer[] pages = new Integer[]{R.mipmap.wellcome, R.mipmap.wellcome, R.mipmap.wellcome};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        viewList = new ArrayList<>();
        GuidePageAdapter pageAdapter = new GuidePageAdapter();
        mViewPager.setAdapter(pageAdapter);
        // Each image fills the pager and is cropped to keep its aspect ratio. viewList ends with
        // exactly one view per entry in pages, which is the count the adapter reports.
        for (Integer page : pages) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(page);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewList.add(imageView);
        }

    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    public void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected page's dot gets the draw_cirle_white_3 background and the other two
                // get draw_cirle_white_2; positions past 2 change no dot.
                if (position == 0) {
                    view1.setBackgroundResource(R.drawable.draw_cirle_white_3);
                    view2.setBackgroundResource(R.drawable.draw_cirle_white_2);
                    view3.setBackgroundResource(R.drawable.draw_cirle_white_2);
                } else if (position == 1) {
                    view1.setBackgroundResource(R.drawable.draw_cirle_white_2);
                    view2.setBackgroundResource(R.drawable.draw_cirle_white_3);
                    view3.setBackgroundResource(R.drawable.draw_cirle_white_2);
                } else if (position == 2) {
                    view1.setBackgroundResource(R.drawable.draw_cirle_white_2);
                    view2.setBackgroundResource(R.drawable.draw_cirle_white_2);
                    view3.setBackgroundResource(R.drawable.draw_cirle_white_3);
                }
                // With three pages, reaching position 2 swaps the dot row for the confirm button,
                // and paging back to 0 or 1 hides the button again.
                if (position == pages.length - 1) {
                    btnConfirm.setVisibility(View.VISIBLE);
                    llCircle.setVisibility(View.GONE);
                } else {
                    btnConfirm.setVisibility(View.GONE);
                    llCircle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private class GuidePageAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so a key matches only that
            // same view.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views are kept in viewList and only detached here, so the same view is added back
            // when the pager needs that page again.
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

    }

    @OnClick(R.id.btn_confirm)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Setting first_in to false makes SplashActivity skip this guide on later
                // launches. has_login defaults to false when never stored, which leads to the
                // login screen.
                Hawk.put("first_in", false);
                if (Hawk.get("has_login", false)) {
                    startActivity(null, MainActivity.class);
                } else {
                    startActivity(null, LoginFirstActivity.class);
                }
                // Closing the guide keeps it out of the back stack, so pressing back on the next
                // screen does not return here.
                finish();
                break;
            default:
                break;
        }

    }

}
