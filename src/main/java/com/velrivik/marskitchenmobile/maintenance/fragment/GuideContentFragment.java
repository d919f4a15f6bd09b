/*
 * Shows one guide topic as a swipeable image banner with a caption beneath it. The title passed to
 * newInstance is sent to the view model through getAboutData. Each list the view model emits goes
 * to initContent, which gives the banner its pages and loads each page image with Glide. It also
 * keeps the caption text in step with the selected page.
 */
package com.velrivik.marskitchenmobile.maintenance.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.XBanner;
import com.velrivik.business.basemvvm.BaseFragment;
import com.velrivik.marskitchenmobile.maintenance.R;
import com.velrivik.marskitchenmobile.maintenance.bean.GuideBean;
import com.velrivik.marskitchenmobile.maintenance.viewmodel.MenuVM;

import java.util.List;

public class GuideContentFragment extends BaseFragment<MenuVM> {

    private XBanner xb;
    private TextView textView;

    /**
     * 新建实例方法，用于接受传递进来的参数
     */
    public static GuideContentFragment newInstance(String param) {
        Bundle args = new Bundle();
        GuideContentFragment fragment = new GuideContentFragment();
        args.putString("title", param);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int setView() {
        return R.layout.fragment_menu;
    }

    @Override
    public void initViews(View view) {
        textView = view.findViewById(R.id.tv);
        xb = view.findViewById(R.id.xb);
        // Auto play is off, so pages change only when the user swipes.
        xb.setAutoPlayAble(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle arguments = getArguments();
        mViewModel.getAboutData(arguments.getString("title"));
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();
        mViewModel.data.observe(this, new Observer<List<GuideBean>>() {
            @Override
            public void onChanged(List<GuideBean> list) {
                initContent(list);
            }
        });
    }


    private void initContent(List<GuideBean> list) {
        // Banner pages follow this list's order, which lets the page listener below look up the
        // same list by position.
        xb.setBannerData(list);
        //加载广告图片
        xb.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                GuideBean bean = (GuideBean) model;
                // The cast assumes the banner's page view is an ImageView, and Glide loads the
                // item's resId into it.
                Glide.with(_mActivity)
                        .load(bean.resId)
                        .into((ImageView) view);
            }
        });
        xb.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page position maps straight to list index: swiping to the third page shows
                // list.get(2).guideContent.
                textView.setText(list.get(position).guideContent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The caption for the first page is set here, because the page listener fires only when a
        // page is selected after setup.
        textView.setText(list.get(0).guideContent);
    }
}
