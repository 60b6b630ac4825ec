/*
 * Builds a ViewPager with one inflated item_advertisement page per banner, handing pages, banners
 * and come to AdvertisementAdapter. When autoPlay is on and there are at least two banners, a
 * Handler advances the pager every period milliseconds, wrapping from the last page to the first.
 */
package cn.dordanor.manystores.utils;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dordanor.manystores.adapter.AdvertisementAdapter;
import cn.dordanor.manystores.entity.Banner;

import com.dordanor.dhsinglestore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每张图一页（item_advertisement 的 ivAdvertise），可按周期自动翻页
 */
public class Advertisements {

    private final Activity activity;
    private final boolean autoPlay;
    private final LayoutInflater inflater;
    private final int period;
    private final String come;

    public Advertisements(Activity activity, boolean autoPlay, LayoutInflater inflater, int period, String come) {
        this.activity = activity;
        this.autoPlay = autoPlay;
        this.inflater = inflater;
        this.period = period;
        this.come = come;
    }

    public View initView(List<Banner> banners) {
        final ViewPager pager = new ViewPager(activity);
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        List<View> views = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            // Inflated with no parent, so each banner gets a separate view of its own.
            views.add(inflater.inflate(R.layout.item_advertisement, null));
        }
        pager.setAdapter(new AdvertisementAdapter(activity, views, banners, come));
        if (autoPlay && banners.size() > 1) {
            // The Handler binds to the calling thread's Looper, so initView must run on a thread
            // that has one, such as the main thread.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable reposts itself after each step and stops only once the activity
                    // is finishing.
                    if (activity.isFinishing()) {
                        return;
                    }
                    // With 3 pages, page 2 moves to (2 + 1) % 3 = 0.
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
                    handler.postDelayed(this, period);
                }
            }, period);
        }
        return pager;
    }
}
