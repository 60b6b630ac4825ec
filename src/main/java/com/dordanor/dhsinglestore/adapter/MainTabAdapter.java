/*
 * Renders home entry buttons through BaseQuickAdapter, which calls convert for each bound
 * MarketBean to set its title and load its icon.
 */
package com.dordanor.dhsinglestore.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.entity.MarketBean;
import com.dordanor.dhsinglestore.url.Urls;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页的入口按钮：图标与名称
 */
public class MainTabAdapter extends BaseQuickAdapter<MarketBean, BaseViewHolder> {

    public MainTabAdapter() {
        // No data list is passed here, so the buttons must be supplied after construction.
        super(R.layout.item_main_tab, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketBean item) {
        helper.setText(R.id.cell_name, item.getTitle());
        // The server base Urls.url is put in front of the stored path before the image is loaded.
        ImageLoader.getInstance().displayImage(Urls.url + item.getImgUrl(), (ImageView) helper.getView(R.id.cell_img));
    }
}
