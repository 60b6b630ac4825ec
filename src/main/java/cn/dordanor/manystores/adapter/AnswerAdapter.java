/*
 * Binds each RandomTopicItemBean to an item_answer row. The check box mirrors isIscheck, and taps
 * on check and content go to the adapter's child-click listener.
 */
package cn.dordanor.manystores.adapter;

import android.graphics.Color;
import android.widget.TextView;

import cn.dordanor.manystores.bean.RandomTopicItemBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordanor.dhsinglestore.R;

import java.util.ArrayList;

public class AnswerAdapter extends BaseQuickAdapter<RandomTopicItemBean, BaseViewHolder> {

	public AnswerAdapter() {
		super(R.layout.item_answer, new ArrayList());
	}

	@Override
	protected void convert(BaseViewHolder helper, RandomTopicItemBean item) {
		helper.setChecked(R.id.check, item.isIscheck()).addOnClickListener(R.id.check).addOnClickListener(R.id.content);

		TextView textView = helper.getView(R.id.tv_content);
		// The color is reset on every bind because rows are recycled; correct answers then get the
		// suffix and red text.
		textView.setTextColor(mContext.getResources().getColor(R.color.blackb7000000));
		if (item.isCorrect()) {
			textView.setText(item.getContent() + "(正确答案)");
			textView.setTextColor(Color.parseColor("#E21918"));
		} else {
			textView.setText(item.getContent());
		}

	}

}
