package com.zalmedor.yangyu.app.bean;

/**返回数据封装
 *
 * @param <T> 返回数据中需要的data实体
 */
public class ResponsData<T> {

    /**
     * order_id is 0 unless set; SimpleResponse.toLzyResponse never sets it.
     */
    public int order_id;
    //返回数据编码
    public int error;
    //返回数据说明
    public String message;
    //返回数据
    public T data;

}
