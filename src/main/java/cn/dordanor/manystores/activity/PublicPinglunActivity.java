/*
 * Posts a review for the order in the "orderId" extra: non-empty text plus goods, service and
 * delivery scores. The service and delivery bars are bound by ButterKnife while the goods bar is
 * looked up directly; on success the screen sets RESULT_OK and finishes so the caller can refresh.
 */
package cn.dordanor.manystores.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ShopPost;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 发表评价（extra "orderId"，待评价的订单）：商品评分与内容，底部为服务与物流评分
 */
public class PublicPinglunActivity extends BaseActivity {

    @BindView(R.id.serviceRatingBar)
    RatingBar serviceRatingBar;
    @BindView(R.id.transRatingBar)
    RatingBar transRatingBar;
    @BindView(R.id.bottomRatingLay)
    LinearLayout bottomRatingLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_pinglun);
        // Must come after setContentView so the bound views exist; before this call the @BindView
        // fields are null.
        ButterKnife.bind(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String content = ((EditText) findViewById(R.id.content)).getText().toString().trim();
        // The text was trimmed, so a review of only spaces is rejected here.
        if (content.isEmpty()) {
            ToastUtil.show(this, "请填写评价内容");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", ToolApplication.getLoginUserId());
        map.put("orderId", getIntent().getStringExtra("orderId"));
        map.put("content", content);
        // Each float rating is cast to int, which drops half stars: 3.5 sends "3", and an
        // untouched bar sends its current value unchanged.
        map.put("goodsScore", String.valueOf((int) ((RatingBar) findViewById(R.id.goodsRatingBar)).getRating()));
        map.put("serviceScore", String.valueOf((int) serviceRatingBar.getRating()));
        map.put("transScore", String.valueOf((int) transRatingBar.getRating()));
        // The response body is not read; only the message is shown before closing.
        ShopPost.send(this, Consts.SubmitPinglun_Url, map, new ShopPost() {
            @Override
            public void ok(String info, String message) {
                ToastUtil.show(PublicPinglunActivity.this, message);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
