/*
 * Shows one image from a URL in a zoomable PhotoView, loaded through the app's shared bitmap
 * loader, with the URL and the tap behaviour taken from the fragment arguments. The load callbacks
 * scale the bitmap, keep it in bp for saveImage, and set flag to true only after a successful
 * load. They also forward loading, complete and failed events to an optional listener. The
 * listener is checked for null when each event fires, so one registered through initListener at
 * any time before an event still receives it. saveImage relies on a completed load having stored a
 * bitmap.
 */
package cn.dordanor.manystores.utils.map;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.dordanor.manystores.MyBaseFragment;
import cn.dordanor.manystores.utils.BitMapUtils;
import cn.dordanor.manystores.utils.Utils;
import cn.dordanor.manystores.utils.photoview.PhotoView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.lang.reflect.Method;

/**
 * 查看大图界面
 */
public class PreviewOnlyFragment extends MyBaseFragment {
    /**
     * Argument key for the image URL; the tap mode is read under the literal key "click".
     */
    private static final String ARG_PARAM1 = "img_url";

    private String img_url;
    private LoadImageLister loadImageLister;
    /**
     * Scaled bitmap from the last successful load, which saveImage writes out; unset until
     * onLoadCompleted runs.
     */
    private Bitmap bp;
    /**
     * True only from a successful completion until the next loading or failed callback; public so
     * callers can check it before saving.
     */
    public boolean flag = false;
    // 1: notify the preview activity on click, 2: finish the activity on click
    private int clickType;
    public interface LoadImageLister{
        public void complete();
        public void loading();
        public void failed();
    }
    public void initListener(LoadImageLister loadImageLister) {
        this.loadImageLister = loadImageLister;
    }

    public PreviewOnlyFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments img_url stays null and clickType stays 0, so taps do nothing.
        if (getArguments() != null) {
            img_url = getArguments().getString(ARG_PARAM1);
            clickType = getArguments().getInt("click");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_preview_only, container, false);
        PhotoView preview_only = (PhotoView) rootView.findViewById(R.id.preview_only);
        preview_only.enable();
        // Only clickType 1 or 2 reacts to a tap; any other value ignores it.
        preview_only.setClickListener(getActivity(), new PhotoView.ClickListener() {
            @Override
            public void click() {
                    if(clickType==1){
                        // Goes through a static reference to the running preview activity
                        // instance.
                        PreviewOnlyActivity.previewOnlyActivity.click();
                    }
                    if(clickType==2){
                        getActivity().finish();
                    }

            }
        });
        //  加载图片
        ToolApplication.bitmapUtils.display(preview_only,
                img_url, new BitmapLoadCallBack<PhotoView>() {
                    @Override
                    public void onLoadCompleted(PhotoView photoView, String s, Bitmap bitmap,
                                                BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {

                        // The view shows the result of BitMapUtils.zoom, not the raw decoded
                        // bitmap.
                        Bitmap bmp = BitMapUtils.zoom(bitmap);
                        photoView.setImageBitmap(bmp);
                        Animation anim = bitmapDisplayConfig.getAnimation();
                        if (anim != null) {
                            try {
                                // Animation.clone is protected, so it is reached by reflection to
                                // give this view its own copy of the configured animation; if that
                                // fails, the shared instance is started instead.
                                Method cloneMethod = Animation.class.getDeclaredMethod("clone");
                                cloneMethod.setAccessible(true);
                                photoView.startAnimation((Animation) cloneMethod.invoke(anim));
                            } catch (Throwable e) {
                                photoView.startAnimation(anim);
                            }

                        }
                        // Stored only after the view is updated, and flag is set after it, so flag
                        // true means bp holds the shown bitmap.
                        bp = bmp;
                        flag = true;
                        if(loadImageLister!=null){
                            loadImageLister.complete();
                        }
                    }

                    @Override
                    public void onLoading(PhotoView container, String uri, BitmapDisplayConfig config, long total, long current) {
                        // Keeps the base callback's default progress handling before the
                        // fragment's own state changes.
                        super.onLoading(container, uri, config, total, current);

                        flag = false;
                        if(loadImageLister!=null){
                            loadImageLister.loading();
                        }
                    }

                    @Override
                    public void onLoadFailed(PhotoView photoView, String s, Drawable drawable) {
                        // Shows the failure drawable supplied by the loader in place of the image.
                        setDrawable(photoView, drawable);
                        flag = false;
                        if(loadImageLister!=null){
                            loadImageLister.failed();
                        }
                    }
                });

        return rootView;
    }


    public void saveImage() {
        Utils.saveCroppedImage(getActivity(), bp, img_url.split("/")[img_url.split("/").length - 1]);
    }


}
