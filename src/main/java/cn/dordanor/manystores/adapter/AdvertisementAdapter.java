/*
 * Backs a ViewPager of banner pages in which views and advertiseArray are matched by index, so
 * page i shows banner i. instantiateItem adds the page and loads its picture. It also attaches a
 * click handler whose target depends on come, the name of the screen using the adapter. The page
 * view itself is returned as the page key, which is why isViewFromObject compares by identity and
 * destroyItem removes the view at the same position.
 */
package cn.dordanor.manystores.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.dordanor.manystores.activity.DianPuActivity;
import cn.dordanor.manystores.activity.MyWebView;
import cn.dordanor.manystores.activity.ShangpinDetailActivity2;
import cn.dordanor.manystores.entity.Banner;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.map.PreviewOnlyActivity;

import com.dordanor.dhsinglestore.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告、店铺、商品、品牌通用适配器
 */
public class AdvertisementAdapter extends PagerAdapter {

    private Context context;
    private List<View> views;
    /**
     * Needs a banner for every view index; see the catch in instantiateItem for what happens
     * otherwise.
     */
    List<Banner> advertiseArray;
    /**
     * Chooses both the image handling and the click target; the values acted on are shouye,
     * dianpu, fenlei, pinpai and shangpin, while fenxiao only changes how the image loads.
     */
    private String come;

    public AdvertisementAdapter() {

    }

    public AdvertisementAdapter(Context context, List<View> views, List<Banner> advertiseArray, String come) {
        super();

        this.context = context;
        this.views = views;
        this.advertiseArray = advertiseArray;
        this.come = come;

    }

    @Override
    public int getCount() {

        // The page count comes from views, not from the banner list.
        return views.size();

    }

    /**
     * 删除
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));

    }

    /**
     * 初始化
     */

    @Override
    public Object instantiateItem(View container, final int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        // This same view is returned below as the key for this page.
        View view = views.get(position);
        try {
            String img = advertiseArray.get(position).getImgUrl();
            String image = advertiseArray.get(position).getImage();
            // image wins over imgUrl when it is present: with imgUrl "a.jpg" and image "b.jpg",
            // img_url + "b.jpg" is loaded.
            if (!"".equals(image) && image != null) {
                img = image;
            }
            final String type = advertiseArray.get(position).getType();
            final String id = advertiseArray.get(position).getId();
            final String goodsId = advertiseArray.get(position).getGoodsId();
            final String shopId = advertiseArray.get(position).getShopId();
            final String adUrl = advertiseArray.get(position).getAdUrl();

            ImageView iv = (ImageView) view.findViewById(R.id.ivAdvertise);
            String imgUrl = Consts.img_url + img;
            // Outside fenxiao the path gets the img_url prefix and an empty path falls back to the
            // moren4 drawable; fenxiao loads imgUrl unprefixed and ignores image.
            if (!come.equals("fenxiao")) {
                // 非分销页面的广告图片
                if (!"".equals(img) && img != null) {
                    new BitmapUtils(context).display(iv, imgUrl);
                } else {
                    iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.moren4));
                }
            } else {
                //分销店铺上广告图片
                if ("".equals(advertiseArray.get(position).getImgUrl())) {
                    iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.moren4));
                } else {
                    new BitmapUtils(context).display(iv,
                            advertiseArray.get(position).getImgUrl());
                }
            }
            // 点击广告图片跳转事件
            iv.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ShowToast")
                @Override
                public void onClick(View v) {
                    //点击首页广告后的跳转事件
                    if ("shouye".equals(come)) {
                        // On the home screen, type picks the target and id is used as the goods or
                        // shop id: type "1" with id "42" opens the goods page with goodsId "42".
                        // Any other type does nothing.
                        Intent intent = new Intent();
                        if ("2".equals(type)) {
                            // 跳转到广告
                            intent.setClass(context, MyWebView.class);
                            intent.putExtra("title", "广告");
                            intent.putExtra("url", adUrl);
                        } else if ("1".equals(type)) {
                            // 跳转到商品
                            intent.setClass(context, ShangpinDetailActivity2.class);
                            intent.putExtra("goodsId", id);
                        } else if ("0".equals(type)) {
                            // 跳转到店铺
                            intent.setClass(context, DianPuActivity.class);
                            intent.putExtra("shopId", id);
                        } else {
                            return;
                        }
                        context.startActivity(intent);
                        //点击店铺页面轮播图的跳转事件
                    } else if ("dianpu".equals(come)) {
                        // Shop and category banners use goodsId, while brand banners below use
                        // shopId.
                        Intent intent = new Intent();
                        // 跳转到商品
                        intent.setClass(context, ShangpinDetailActivity2.class);
                        intent.putExtra("goodsId", goodsId);
                        context.startActivity(intent);
                    } else if ("fenlei".equals(come)) {// 点击分类页面轮播图
                        Intent intent = new Intent();
                        // 跳转到商品
                        intent.setClass(context, ShangpinDetailActivity2.class);
                        intent.putExtra("goodsId", goodsId);
                        context.startActivity(intent);

                    } else if ("pinpai".equals(come)) {
                        // 跳转到店铺
                        Intent intent = new Intent(context, DianPuActivity.class);
                        intent.putExtra("shopId", shopId);
                        context.startActivity(intent);
                    } else if ("shangpin".equals(come)) {
                        // Builds the full list of prefixed imgUrl paths so the preview opens at
                        // this page and can move through all of them.
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < advertiseArray.size(); i++) {
                            list.add(Consts.img_url + advertiseArray.get(i).getImgUrl());
                        }
                        Intent intent = new Intent(context, PreviewOnlyActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("images", list);
                        intent.putExtra("isDelete", true);
                        context.startActivity(intent);
                    } else if ("fenxiao".equals(come)) {
                    }
                }

            });

        } catch (Exception e) {
            // Any exception, for example a banner list shorter than views, is only printed; the
            // page is still returned, without a picture or click handler if the failure came
            // early.
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
