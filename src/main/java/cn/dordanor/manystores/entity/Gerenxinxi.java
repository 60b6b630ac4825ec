/*
 * Read-only profile snapshot: every value, balances, counts and flags included, is a string from
 * the server, and there are no setters. Screens can show values directly, but must parse any
 * number before arithmetic or comparison.
 */
package cn.dordanor.manystores.entity;

/**
 * 个人信息（GetUserInfo 的 info）
 */
public class Gerenxinxi {

    /**
     * This one declaration holds all twenty private fields; a field added here needs a getter
     * before other code can read it.
     */
    private String image, name, gender, myFansCount, isPush, coupons, redPackets, balance, isVIP, inviter,
            firstFansCount, secondFansCount, thirdFansCount, qrCode, scores, waitPayOrderCount,
            waitDispatchOrderCount, waitReceiveOrderCount, waitCommentOrderCount, mobile;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    /**
     * myFansCount is kept apart from the first, second and third fan counts, and nothing in this
     * class sums or checks them.
     */
    public String getMyFansCount() {
        return myFansCount;
    }

    public String getIsPush() {
        return isPush;
    }

    public String getCoupons() {
        return coupons;
    }

    public String getRedPackets() {
        return redPackets;
    }

    public String getBalance() {
        return balance;
    }

    public String getIsVIP() {
        return isVIP;
    }

    public String getInviter() {
        return inviter;
    }

    public String getFirstFansCount() {
        return firstFansCount;
    }

    public String getSecondFansCount() {
        return secondFansCount;
    }

    public String getThirdFansCount() {
        return thirdFansCount;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getScores() {
        return scores;
    }

    /**
     * The four waiting-order counts are independent strings, one per order stage.
     */
    public String getWaitPayOrderCount() {
        return waitPayOrderCount;
    }

    public String getWaitDispatchOrderCount() {
        return waitDispatchOrderCount;
    }

    public String getWaitReceiveOrderCount() {
        return waitReceiveOrderCount;
    }

    public String getWaitCommentOrderCount() {
        return waitCommentOrderCount;
    }

    public String getMobile() {
        return mobile;
    }
}
