/*
 * Collects a keyword and hands it to Search_GoodsActivity. The search button and the keyboard's
 * search action both call search(), which checks the text, starts the results screen and closes
 * this one.
 */
package com.dordanor.dhsinglestore.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.dordanor.manystores.BaseActivity;
import cn.dordanor.manystores.utils.ToastUtil;

import com.dordanor.dhsinglestore.R;

/**
 * 搜索：输入关键字，打开商品列表（searchContent）
 */
public class SearchActivity extends BaseActivity {

    /**
     * search() reads this on each call, so the text current at that moment is what gets sent.
     */
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        editText = (EditText) findViewById(R.id.editText);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for any other action lets
                // the system apply its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        // Trimming makes input of spaces only count as empty, and "  shoes " is sent as "shoes".
        String words = editText.getText().toString().trim();
        if (words.isEmpty()) {
            ToastUtil.show(this, "请输入搜索内容");
            return;
        }
        Intent intent = new Intent(this, Search_GoodsActivity.class);
        intent.putExtra("searchContent", words);
        startActivity(intent);
        // Finishing here means Back from the results skips this screen.
        finish();
    }
}
