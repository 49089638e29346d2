/*
 * Groups three nested values: an order and a pre-order, which each carry only an order number, and
 * a product with a name, buy info and one price string per payment channel. All are plain mutable
 * beans with public fields plus getters and setters. The nested classes are inner, not static, so
 * each instance is bound to an enclosing GoPayData and is created through one, as in goPayData.new
 * Order().
 */
package com.pridelor.paylibrary.net.data;

public class GoPayData {
    public Order order;
    public PreOrder preOrder;
    public Product product;

    public Order getOrder() {
        return order;
    }

    public PreOrder getPreOrder() {
        return preOrder;
    }

    public Product getProduct() {
        return product;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setPreOrder(PreOrder preOrder) {
        this.preOrder = preOrder;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    /**
     * Being an inner class, an Order cannot be built without a GoPayData instance.
     */
    public class Order {
        public String orderNum;

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }
    }

    public class PreOrder {
        public String orderNum;

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }
    }

    /**
     * aliPrice and wxPrice are kept as strings and are neither parsed nor compared here.
     */
    public class Product {
        public String aliPrice;
        public String buyInfo;
        public String name;
        public String wxPrice;

        public String getAliPrice() {
            return aliPrice;
        }

        public String getBuyInfo() {
            return buyInfo;
        }

        public String getName() {
            return name;
        }

        public String getWxPrice() {
            return wxPrice;
        }

        public void setAliPrice(String aliPrice) {
            this.aliPrice = aliPrice;
        }

        public void setBuyInfo(String buyInfo) {
            this.buyInfo = buyInfo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setWxPrice(String wxPrice) {
            this.wxPrice = wxPrice;
        }
    }
}
