/*
 * Goods detail model that can be passed between Android components. Instead of writing fields one
 * by one, writeToParcel serializes the whole object to a single JSON string with fastjson, and
 * CREATOR parses that string back into a new instance. The nested classes describe the shop, the
 * comment rows and the comment categories and travel inside the same string. Any field added here
 * must be one fastjson writes, or it is lost in the parcel.
 */
package cn.dordanor.manystores.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 商品详情（GoodsDetailInfo 的 info）；以 JSON 文本打包进 Parcel
 */
public class DianPuDetailEntity implements Parcelable {

    /**
     * All values, prices, counts and flags included, are strings as received; parse them before
     * any arithmetic or comparison.
     */
    public String goodsId, goodsName, goodsPrice, oldPrice, expressPrice, monthSale, address, score, goodsMark,
            consultCount, isDelete, isLimitGoods, allCommentCount, isHaveRank, mainImgs, allStock, isCollected;
    /**
     * Nested beans are public static classes with implicit no-argument constructors, which lets
     * fastjson build them while parsing.
     */
    public ShopInfoBean shopInfo;
    public List<CommentListBean> commentList;
    /**
     * Comment category filters; isCommon and isNice are string flags, not booleans.
     */
    public List<CommentTypeBean> commentType;

    public static class ShopInfoBean {
        /**
         * Counts such as allCount and collectedCount are text and need parsing before any
         * comparison.
         */
        public String shopId, shopName, shopImgUrl, allCount, newCount, collectedCount, isVipShop;

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopImgUrl() {
            return shopImgUrl;
        }

        public String getAllCount() {
            return allCount;
        }

        public String getNewCount() {
            return newCount;
        }

        public String getCollectedCount() {
            return collectedCount;
        }

        public String getIsVipShop() {
            return isVipShop;
        }
    }

    /** 一条评价（详情页前几条与评价页的列表同一形状） */
    public static class CommentListBean {
        /**
         * Fields only, with no getters; fastjson reads and writes the public fields directly.
         */
        public String userName, content, commentTime, goodsType;
    }

    public static class CommentTypeBean {
        public String commentTypeId, commentTypeName, isCommon, isNice;

        public String getCommentTypeId() {
            return commentTypeId;
        }

        public String getCommentTypeName() {
            return commentTypeName;
        }

        public String getIsCommon() {
            return isCommon;
        }

        public String getIsNice() {
            return isNice;
        }
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getExpressPrice() {
        return expressPrice;
    }

    public String getMonthSale() {
        return monthSale;
    }

    public String getAddress() {
        return address;
    }

    public String getScore() {
        return score;
    }

    public String getGoodsMark() {
        return goodsMark;
    }

    public String getConsultCount() {
        return consultCount;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public String getIsLimitGoods() {
        return isLimitGoods;
    }

    public String getAllCommentCount() {
        return allCommentCount;
    }

    public String getIsHaveRank() {
        return isHaveRank;
    }

    public String getMainImgs() {
        return mainImgs;
    }

    public String getAllStock() {
        return allStock;
    }

    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public ShopInfoBean getShopInfo() {
        return shopInfo;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public List<CommentTypeBean> getCommentType() {
        return commentType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only one string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string holding the whole object; flags is ignored, and the reader
        // must read back exactly one string.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<DianPuDetailEntity> CREATOR = new Creator<DianPuDetailEntity>() {
        @Override
        public DianPuDetailEntity createFromParcel(Parcel in) {
            // Reads that single string and builds fresh objects, so the receiver gets rebuilt
            // copies of the nested beans and lists, not the sender's instances.
            return JSON.parseObject(in.readString(), DianPuDetailEntity.class);
        }

        @Override
        public DianPuDetailEntity[] newArray(int size) {
            // Required by the Parcelable contract for typed arrays; the new array's elements start
            // as null.
            return new DianPuDetailEntity[size];
        }
    };
}
