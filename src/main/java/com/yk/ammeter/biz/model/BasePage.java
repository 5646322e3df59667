/*
 * Generic page of list results. datas holds the current page's items, and the PageBean gives the
 * page index and a flag for a following page. Only datas has a setter; page is only read here.
 */
package com.yk.ammeter.biz.model;

import java.util.List;

/**
 * 分页数据: datas 为本页数据, page 为分页信息
 */
public class BasePage<T> {
    private List<T> datas;
    private PageBean page;

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        /**
         * 当前页码, 从1开始
         */
        private int page_index;
        /**
         * 是否还有下一页
         */
        private boolean is_next_page;

        public int getPage_index() {
            return page_index;
        }

        public boolean isIs_next_page() {
            return is_next_page;
        }
    }
}
