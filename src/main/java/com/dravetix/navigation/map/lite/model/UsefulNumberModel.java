/*
 * Models the useful-numbers JSON as nested beans: a CategoryListBean wraps one CategoryBean, which
 * holds a category name, a hasMore flag and a list of name/phone entries.
 */
package com.dravetix.navigation.map.lite.model;

import java.io.Serializable;
import java.util.List;

/**
 * Useful phone numbers grouped by category, in the shape of their JSON (read with Gson).
 */
public class UsefulNumberModel {

    /**
     * Neither this class nor the outer one holds data; they only group the nested beans.
     */
    public static class UsefulNumber {

        public static class CategoryListBean {
            private CategoryBean category;

            public CategoryBean getCategory() {
                return category;
            }

            public static class CategoryBean {
                private String categoryName;
                private boolean hasMore;
                /**
                 * The list can be null if the JSON gives no list.
                 */
                private List<ListBean> list;

                public String getCategoryName() {
                    return categoryName;
                }

                public boolean isHasMore() {
                    return hasMore;
                }

                public List<ListBean> getList() {
                    return list;
                }

                /**
                 * Serializable so the whole list can travel in an intent.
                 */
                public static class ListBean implements Serializable {
                    /**
                     * Only String fields, so serializing a ListBean never meets a non-serializable
                     * member.
                     */
                    private String name;
                    private String phone;

                    public String getName() {
                        return name;
                    }

                    public String getPhone() {
                        return phone;
                    }
                }
            }
        }
    }
}
