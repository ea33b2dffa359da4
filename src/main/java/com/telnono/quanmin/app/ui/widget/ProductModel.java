package com.telnono.quanmin.app.ui.widget;

import com.telnono.quanmin.app.server.bean.BaseSkuModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A product's choices for the SKU popup: its spec groups (colour, size, ...) with their values,
 * and the stock of each combination keyed by its value ids joined with ";" (e.g. "1;12").
 */
public class ProductModel {
    private final List<AttributesEntity> attributes = new ArrayList<>();
    private final Map<String, BaseSkuModel> productStocks = new HashMap<>();

    public List<AttributesEntity> getAttributes() {
        return attributes;
    }

    public Map<String, BaseSkuModel> getProductStocks() {
        return productStocks;
    }

    /**
     * One spec group and its values.
     */
    public static class AttributesEntity {
        private final List<AttributeMembersEntity> attributeMembers = new ArrayList<>();

        public List<AttributeMembersEntity> getAttributeMembers() {
            return attributeMembers;
        }

        /**
         * One value of a group: the group's index, the value's id and its text. status is 0 when
         * it can be chosen, 1 when chosen, 2 when no stock has it.
         */
        public static class AttributeMembersEntity {
            private final int position;
            private final int attributeMemberId;
            private final String name;
            private int status;

            public AttributeMembersEntity(int position, int attributeMemberId, String name) {
                this.position = position;
                this.attributeMemberId = attributeMemberId;
                this.name = name;
            }

            public int getPosition() {
                return position;
            }

            public int getAttributeMemberId() {
                return attributeMemberId;
            }

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
