/*
 * Full-screen image pager. The intent's "images" list gives one PreviewOnlyFragment per URL, each
 * given "img_url" and a "click" flag of 1. The pager opens at the intent's "position", default 0,
 * and click() finishes the activity.
 */
package cn.dordanor.manystores.utils.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.dordanor.dhsinglestore.R;

import java.util.ArrayList;

/**
 * 看大图：images 中的图片一张一页，从 position 开始；点图片关闭
 */
public class PreviewOnlyActivity extends FragmentActivity {

    /**
     * Set to the latest instance in onCreate, giving static access to it and its click() method.
     */
    public static PreviewOnlyActivity previewOnlyActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        previewOnlyActivity = this;
        setContentView(R.layout.activity_preview_only);
        // The intent must carry "images"; without it this is null and getCount fails.
        final ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        ViewPager pager = (ViewPager) findViewById(R.id.preview_pager);
        // The state adapter builds a new fragment whenever a page is needed and keeps only pages
        // near the current one alive.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putString("img_url", images.get(position));
                args.putInt("click", 1);
                PreviewOnlyFragment fragment = new PreviewOnlyFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return images.size();
            }
        });
        // ViewPager clamps an out-of-range position to the first or last page.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    public void click() {
        finish();
    }
}
