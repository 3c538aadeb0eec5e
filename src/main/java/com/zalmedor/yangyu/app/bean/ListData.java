package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**列表数据封装
 *
 * @param <T>
 */
public class ListData<T> {

    //数据总数
    public int count;
    // 每页条目数
    public int page_size;
    /**
     * Items of the current page only; count gives the total over all pages.
     */
    public List<T> list;
    public int total_page;
}
