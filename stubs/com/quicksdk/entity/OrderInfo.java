// Stand-in for the aggregator SDK's order: the item that one payment buys.
package com.quicksdk.entity;

public class OrderInfo {
    private String cpOrderID;
    private String extrasParams;
    private String goods = "";

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    /**
     * Goods setters append, so a repeat call adds an entry; the SDK's setters replace it.
     */
    public void setGoodsName(String goodsName) {
        goods += " name=" + goodsName;
    }

    public void setGoodsID(String goodsID) {
        goods += " id=" + goodsID;
    }

    public void setGoodsDesc(String goodsDesc) {
        goods += " desc=" + goodsDesc;
    }

    public void setCount(int count) {
        goods += " count=" + count;
    }

    public void setAmount(double amount) {
        goods += " amount=" + amount;
    }

    @Override
    public String toString() {
        return "order " + cpOrderID + ":" + goods;
    }
}
