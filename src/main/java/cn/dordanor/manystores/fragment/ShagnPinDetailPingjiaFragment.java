/*
 * Shows one product's comments filtered by comment type: a row of single-choice tags above a list.
 * The first tag is "all", and the entity's comment types follow in order. Tapping a tag, or
 * calling showComments directly, records the wanted type in typeId and paints the matching tag
 * pink and every other tag gray. It then posts a request for page 1 of that type. A reply reaches
 * the adapter only while the view exists and typeId still equals the type the request was made
 * for.
 */
package cn.dordanor.manystores.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.dordanor.manystores.adapter.PingLun2Adapter;
import cn.dordanor.manystores.entity.DianPuDetailEntity;
import cn.dordanor.manystores.shuxing.SingleTagView;
import cn.dordanor.manystores.shuxing.Tag;
import cn.dordanor.manystores.shuxing.TagView;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.netutils.ConnectInterface;
import cn.dordanor.manystores.utils.netutils.ConnectNet;
import cn.dordanor.manystores.utils.netutils.NetEntity;
import cn.dordanor.manystores.utils.netutils.NetListEntity;

import com.dordanor.dhsinglestore.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品的全部评价：上方按评价类型筛选（-1 为全部），下方为评价列表
 */
public class ShagnPinDetailPingjiaFragment extends Fragment implements SingleTagView.OnTagClickListener {

    /**
     * Read from the arguments under "data". It supplies the goods id, the total comment count and
     * the ordered comment types that both the tag row and indexOf are built from.
     */
    private DianPuDetailEntity data;
    private SingleTagView tagView;
    private TextView empty;
    private PingLun2Adapter<DianPuDetailEntity.CommentListBean> adapter;
    /**
     * Wanted comment type, -1 meaning all. showComments sets it before its view check, so a call
     * made before onCreateView is remembered and used for the first request.
     */
    private int typeId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is null when the fragment was created without arguments, so this needs a
        // Bundle holding the entity under "data".
        data = (DianPuDetailEntity) getArguments().get("data");
        View view = inflater.inflate(R.layout.fragment_pingjia, container, false);
        tagView = (SingleTagView) view.findViewById(R.id.pingjia_tags);
        empty = (TextView) view.findViewById(R.id.pingjia_empty);
        ListView list = (ListView) view.findViewById(R.id.pingjia_list);
        adapter = new PingLun2Adapter<>(getActivity());
        list.setAdapter(adapter);
        List<Tag> tags = new ArrayList<>();
        Tag all = new Tag();
        all.setId(-1);
        all.setTitle("全部(" + data.getAllCommentCount() + ")");
        tags.add(all);
        for (DianPuDetailEntity.CommentTypeBean t : data.getCommentType()) {
            Tag tag = new Tag();
            // Comment type ids arrive as strings and must be numeric, since Integer.valueOf throws
            // on anything else. indexOf later compares them back as strings.
            tag.setId(Integer.valueOf(t.getCommentTypeId()));
            tag.setTitle(t.getCommentTypeName());
            tags.add(tag);
        }
        // The gray default is set after setTags, so it reaches the tag views through
        // setTagViewBackgroundRes's loop; during setTags the default was still 0.
        tagView.setIsSingle(true);
        tagView.setTags(tags);
        tagView.setTagViewBackgroundRes(R.drawable.my_bordergray);
        tagView.setOnTagClickListener(this);
        showComments(typeId);
        return view;
    }

    @Override
    public void onTagClick(TagView view, List<Tag> tags, Tag tag, boolean isChoose) {
        // With single mode on, SingleTagView has already reset every tag to gray before this runs,
        // and showComments then paints the chosen one pink.
        showComments(tag.getId());
    }

    /** 显示某一评价类型的评价，-1 为全部 */
    public void showComments(final int commentTypeId) {
        typeId = commentTypeId;
        // Before onCreateView there are no tags and no entity to build a request from, so only
        // typeId is kept.
        if (tagView == null) {
            return;
        }
        for (int i = 0; i < tagView.getChildCount(); i++) {
            // indexOf turns the id into a child position. For types "5" and "8", id -1 gives 0
            // (the "all" tag) and id 8 gives 2. An unknown id gives -1, so every tag stays gray.
            tagView.getChildAt(i).setBackgroundResource(i == indexOf(commentTypeId) ? R.drawable.my_borderpink : R.drawable.my_bordergray);
        }
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", data.getGoodsId());
        params.put("commentTypeId", String.valueOf(commentTypeId));
        // Only the first page is requested here.
        params.put("page", "1");
        ConnectNet.postForArray(Consts.CommentList_Url, params, DianPuDetailEntity.CommentListBean.class,
                new ConnectInterface<DianPuDetailEntity.CommentListBean>() {
                    @Override
                    public void onSuccess(NetEntity e, DianPuDetailEntity.CommentListBean bean) {
                    }

                    @Override
                    public void onSuccess(NetListEntity e, List<DianPuDetailEntity.CommentListBean> list) {
                        // an answer for a type no longer chosen comes too late: it is dropped
                        if (getView() == null || commentTypeId != typeId || !"success".equals(e.getResult())) {
                            return;
                        }
                        adapter.addendData(list, true);
                        adapter.updateAdapter();
                        // The empty label follows the adapter's row count after the new list is
                        // applied: shown at 0 rows, hidden otherwise.
                        empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }

    /**
     * The "all" tag is child 0 and comment type i is child i + 1, because setTags received them in
     * exactly that order.
     */
    private int indexOf(int id) {
        if (id == -1) {
            return 0;
        }
        for (int i = 0; i < data.getCommentType().size(); i++) {
            if (String.valueOf(id).equals(data.getCommentType().get(i).getCommentTypeId())) {
                return i + 1;
            }
        }
        return -1;
    }
}
