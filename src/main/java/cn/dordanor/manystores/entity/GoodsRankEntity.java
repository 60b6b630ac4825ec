/*
 * Describes a product's spec choices: rankInfo lists each dimension with its options, and rankComb
 * lists the combinations with their own skuid, image, price and stock. A screen marks options as
 * chosen through the choose flag; a key joined from the chosen rankIds, e.g. "3,7" for two
 * dimensions, can then be matched against rankCombId to find the combination.
 */
package cn.dordanor.manystores.entity;

import java.util.List;

/**
 * 商品规格：各维度（rankInfo）及其组合（rankComb，rankCombId 为所选 rankId 以 "," 相连）
 */
public class GoodsRankEntity {

    public List<RankInfoBean> rankInfo;
    public List<RankCombBean> rankComb;

    public List<RankInfoBean> getRankInfo() {
        return rankInfo;
    }

    public List<RankCombBean> getRankComb() {
        return rankComb;
    }

    public static class RankInfoBean {
        public String rankName;
        public List<SubRankBean> subRank;

        public String getRankName() {
            return rankName;
        }

        public List<SubRankBean> getSubRank() {
            return subRank;
        }

        public static class SubRankBean {
            public String rankId, rankName;
            /** 界面上是否选中 */
            public boolean choose;

            public String getRankId() {
                return rankId;
            }

            public String getRankName() {
                return rankName;
            }

            public boolean isChoose() {
                return choose;
            }
        }
    }

    public static class RankCombBean {
        /**
         * price is the only combination field with a setter, so it may be overwritten after
         * parsing; stock stays text and needs parsing before comparing it with a quantity.
         */
        public String rankCombId, skuid, image, price, stock;

        public String getRankCombId() {
            return rankCombId;
        }

        public String getSkuid() {
            return skuid;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStock() {
            return stock;
        }
    }
}
