/*
 * A filter popup on BasePopupWindow, laid out from pop_filter, with two price fields and a list of
 * option groups shown by PopSecondAdapter. Reset clears both prices and unchecks every item of
 * every group given to setData. The check marks live in the caller's own FilterBean objects, so
 * reset changes them in place. Confirm copies the trimmed prices into static fields of
 * Search_GoodsActivity and dismisses, so that activity reads them afterwards.
 */
package com.dordanor.dhsinglestore.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.adapter.PopSecondAdapter;
import com.dordanor.dhsinglestore.entity.FilterBean;
import com.dordanor.dhsinglestore.entity.FilterEntity;
import com.dordanor.dhsinglestore.module.Search_GoodsActivity;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 商品列表的筛选弹窗：价格区间与各组选项；“确定”把价格写入 Search_GoodsActivity.lowPrice/heightPrice 并关闭
 */
public class FilterPopWindow extends BasePopupWindow {

    private final PopSecondAdapter<FilterEntity> adapter;
    /**
     * This is the same list passed to setData. It stays null until that call, which is why reset
     * checks it.
     */
    private List<FilterEntity> data;

    public FilterPopWindow(Context context) {
        super(context);
        final EditText low = (EditText) findViewById(R.id.lowPrice);
        final EditText high = (EditText) findViewById(R.id.heightPrice);
        adapter = new PopSecondAdapter<>(context);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                low.setText("");
                high.setText("");
                // Before setData is called, reset clears only the two prices.
                if (data != null) {
                    for (FilterEntity e : data) {
                        for (FilterBean b : e.getItems()) {
                            b.setCheck(false);
                        }
                    }
                }
                adapter.updateAdapter();
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed text and may be empty strings.
                Search_GoodsActivity.lowPrice = low.getText().toString().trim();
                Search_GoodsActivity.heightPrice = high.getText().toString().trim();
                dismiss();
            }
        });
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_filter);
    }

    public void setData(List<FilterEntity> data) {
        // The list is kept so reset can clear the check marks of these same FilterBean objects.
        this.data = data;
        adapter.addendData(data, true);
        adapter.updateAdapter();
    }
}
