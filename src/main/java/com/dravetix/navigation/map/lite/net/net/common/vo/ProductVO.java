package com.dravetix.navigation.map.lite.net.net.common.vo;

import java.util.List;

/**
 * A membership plan as the server lists it: its id (sent back when an order is created), name,
 * price in yuan and the features it grants.
 */
public class ProductVO {
    private String id;
    private String name;
    private double price;
    private List<ProductFeatureVO> productFeatures;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public List<ProductFeatureVO> getProductFeatures() {
        return productFeatures;
    }

    /**
     * One feature of a plan: limited by a number of uses (described by amountDesc) or by an
     * expiry time.
     */
    public static class ProductFeatureVO {
        private boolean limitAmount;
        private String amountDesc;
        private boolean limitExpireTime;

        public boolean isLimitAmount() {
            return limitAmount;
        }

        public String getAmountDesc() {
            return amountDesc;
        }

        public boolean isLimitExpireTime() {
            return limitExpireTime;
        }
    }
}
