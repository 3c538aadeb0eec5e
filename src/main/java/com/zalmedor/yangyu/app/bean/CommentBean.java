package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * One review with its member, score, spec and image list.
 */
public class CommentBean {
    public int id;//评论ID
    public String content;//评价
    public int mid;//RP1_MEMBER,ID
    public MemberBean member;
    /**
     * The time is a long here, while CouponBean keeps its times as strings.
     */
    public long create_time;//评论时间
    public int is_anonymous;//是否匿名(0：否 1：是)
    public int goods_sku;//商品核心ID
    public int score;//评分
    public SpecBean specs;
    public List<String> imgs;//图片

    public static class MemberBean{
        public int id;
        public String nick_name;//昵称
        public String avatar;//头像
    }
}
