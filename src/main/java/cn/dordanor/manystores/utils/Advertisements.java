package cn.dordanor.manystores.utils;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import cn.dordanor.manystores.adapter.AdvertisementAdapter;
import cn.dordanor.manystores.entity.Banner;

import com.dordanor.dhsinglestore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每张图一页（ivAdvertise），autoPlay 时每 period 毫秒翻到下一页；点击去向由 come 决定（见 AdvertisementAdapter）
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

    public View initView(List<Banner> list) {
        final ViewPager pager = (ViewPager) inflater.inflate(R.layout.advertisement_board, null);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            views.add(inflater.inflate(R.layout.advertisement_item, pager, false));
        }
        pager.setAdapter(new AdvertisementAdapter(activity, views, list, come));
        if (autoPlay && list.size() > 1) {
            final Runnable next = new Runnable() {
                @Override
                public void run() {
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
                    pager.postDelayed(this, period);
                }
            };
            pager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    pager.postDelayed(next, period);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    pager.removeCallbacks(next);
                }
            });
        }
        return pager;
    }
}
