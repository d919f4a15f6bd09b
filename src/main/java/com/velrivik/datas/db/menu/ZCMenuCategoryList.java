/*
 * Nested holders for one page of dishes. The outer object wraps a DataBeanX that has a total and a
 * list of DataBean summaries. DataBeanXWrapper pairs such a page with a subcategory id so that the
 * two travel together between steps.
 */
package com.velrivik.datas.db.menu;

import java.util.List;

/**
 * 某个子分类下的菜谱列表接口的返回
 */
public class ZCMenuCategoryList {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * 一页菜谱和该分类的菜谱总数
     */
    public static class DataBeanX {
        /**
         * Kept as text, so comparing it with a list size means parsing it first.
         */
        private String total;
        private List<DataBean> data;

        public String getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * 一道菜谱的概要
         */
        public static class DataBean {
            private String dishes_id;
            private String title;
            private String image;
            private String content;

            public String getDishes_id() {
                return dishes_id;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getContent() {
                return content;
            }
        }
    }

    /**
     * 一页菜谱与其所属子分类的id，在查询的各步之间传递
     */
    public static class DataBeanXWrapper {
        /**
         * Only this wrapper has setters; the response classes above can only be read.
         */
        private String id;
        private DataBeanX dataBeanX;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public DataBeanX getDataBeanX() {
            return dataBeanX;
        }

        public void setDataBeanX(DataBeanX dataBeanX) {
            this.dataBeanX = dataBeanX;
        }
    }
}
