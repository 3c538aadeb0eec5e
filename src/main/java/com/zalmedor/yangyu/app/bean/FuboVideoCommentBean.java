/*
 * Holds one page of comments for an item: an error code and message, then page numbers and counts,
 * then a list of comments, each of which may carry its first reply. The three nested static
 * classes mirror the JSON nesting in the sample comments. Their field names equal the JSON keys,
 * so a mapper that matches names can fill them. Every field is private behind plain getters and
 * setters, and no method checks, converts or links values, so paging and the link between a reply
 * and its comment are left to the code that reads this object.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

public class FuboVideoCommentBean {

    /**
     * error : 0
     * message : success
     * data : {"page":1,"page_size":10,"total_page":1,"count":2,"list":[{"fvc_id":2,"fvc_vid":2,"fvc_mid":1,"fvc_critics":"评论人","fvc_critics_avatar":"评论人头像","fvc_content":"观点性回复内容","fvc_num":1,"fvc_create_time":1536125731,"fvc_update_time":1536125731,"first_reply":{"fvr_id":2,"fvr_comment_id":1,"fvr_reply_id":1,"fvr_type":2,"fvr_content":"回复其他用户的内容","fvr_from_mid":1,"fvr_from_name":"当前登录人","fvr_from_avatar":"当前登录人头像","fvr_from_is_author":1,"fvr_to_mid":5,"fvr_to_name":"回复人1","fvr_to_avatar":"回复人头像","fvr_to_is_author":0,"fvr_create_time":1536125748,"fvr_update_time":1536125748},"is_author":1}]}
     */

    private int error;
    private String message;
    private DataBean data;

    /**
     * The raw code is returned as received, 0 in the sample, and nothing here interprets other
     * codes.
     */
    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Null until set, so a response without a data object must be checked here before its list is
     * read.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the paging header plus the comments of the current page.
     */
    public static class DataBean {
        /**
         * page : 1
         * page_size : 10
         * total_page : 1
         * count : 2
         * list : [{"fvc_id":2,"fvc_vid":2,"fvc_mid":1,"fvc_critics":"评论人","fvc_critics_avatar":"评论人头像","fvc_content":"观点性回复内容","fvc_num":1,"fvc_create_time":1536125731,"fvc_update_time":1536125731,"first_reply":{"fvr_id":2,"fvr_comment_id":1,"fvr_reply_id":1,"fvr_type":2,"fvr_content":"回复其他用户的内容","fvr_from_mid":1,"fvr_from_name":"当前登录人","fvr_from_avatar":"当前登录人头像","fvr_from_is_author":1,"fvr_to_mid":5,"fvr_to_name":"回复人1","fvr_to_avatar":"回复人头像","fvr_to_is_author":0,"fvr_create_time":1536125748,"fvr_update_time":1536125748},"is_author":1}]
         */

        private int page;
        private int page_size;
        private int total_page;
        private int count;
        private List<ListBean> list;

        /**
         * In the sample, page 1 of total_page 1 holds a count of 2 with a page_size of 10, since
         * two comments fit in one page of ten. These values are stored as given, not computed.
         */
        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        /**
         * The page size as sent, 10 in the sample, and not checked against the list length.
         */
        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        /**
         * The total number of pages as sent; comparing it with page is left to the caller.
         */
        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        /**
         * An unset count reads 0, the same as an empty result.
         */
        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Returns the stored list itself, not a copy, and null when no list was set. A caller that
         * appends a further page into it changes this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Replaces the list reference; the old list is not merged into the new one.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One comment with its author's name and avatar, its content, its times, the is_author
         * flag and at most one embedded reply.
         */
        public static class ListBean {
            /**
             * fvc_id : 2
             * fvc_vid : 2
             * fvc_mid : 1
             * fvc_critics : 评论人
             * fvc_critics_avatar : 评论人头像
             * fvc_content : 观点性回复内容
             * fvc_num : 1
             * fvc_create_time : 1536125731
             * fvc_update_time : 1536125731
             * first_reply : {"fvr_id":2,"fvr_comment_id":1,"fvr_reply_id":1,"fvr_type":2,"fvr_content":"回复其他用户的内容","fvr_from_mid":1,"fvr_from_name":"当前登录人","fvr_from_avatar":"当前登录人头像","fvr_from_is_author":1,"fvr_to_mid":5,"fvr_to_name":"回复人1","fvr_to_avatar":"回复人头像","fvr_to_is_author":0,"fvr_create_time":1536125748,"fvr_update_time":1536125748}
             * is_author : 1
             */

            private int fvc_id;
            private int fvc_vid;
            private int fvc_mid;
            private String fvc_critics;
            private String fvc_critics_avatar;
            private String fvc_content;
            private int fvc_num;
            /**
             * Declared as a String although the sample sends a bare number, so the mapper in use
             * has to turn the JSON number into text.
             */
            private String fvc_create_time;
            private String fvc_update_time;
            private FirstReplyBean first_reply;
            private int is_author;

            public int getFvc_id() {
                return fvc_id;
            }

            public void setFvc_id(int fvc_id) {
                this.fvc_id = fvc_id;
            }

            public int getFvc_vid() {
                return fvc_vid;
            }

            public void setFvc_vid(int fvc_vid) {
                this.fvc_vid = fvc_vid;
            }

            public int getFvc_mid() {
                return fvc_mid;
            }

            public void setFvc_mid(int fvc_mid) {
                this.fvc_mid = fvc_mid;
            }

            public String getFvc_critics() {
                return fvc_critics;
            }

            public void setFvc_critics(String fvc_critics) {
                this.fvc_critics = fvc_critics;
            }

            public String getFvc_critics_avatar() {
                return fvc_critics_avatar;
            }

            public void setFvc_critics_avatar(String fvc_critics_avatar) {
                this.fvc_critics_avatar = fvc_critics_avatar;
            }

            public String getFvc_content() {
                return fvc_content;
            }

            public void setFvc_content(String fvc_content) {
                this.fvc_content = fvc_content;
            }

            /**
             * A raw count, 1 in the sample, that is not compared with whether first_reply is
             * present.
             */
            public int getFvc_num() {
                return fvc_num;
            }

            public void setFvc_num(int fvc_num) {
                this.fvc_num = fvc_num;
            }

            /**
             * A value like "1536125731" is returned as is, and no parsing happens here.
             */
            public String getFvc_create_time() {
                return fvc_create_time;
            }

            public void setFvc_create_time(String fvc_create_time) {
                this.fvc_create_time = fvc_create_time;
            }

            public String getFvc_update_time() {
                return fvc_update_time;
            }

            public void setFvc_update_time(String fvc_update_time) {
                this.fvc_update_time = fvc_update_time;
            }

            /**
             * Null when the comment has no reply object, so check it before reading reply fields.
             */
            public FirstReplyBean getFirst_reply() {
                return first_reply;
            }

            /**
             * Setting null removes the embedded reply and leaves the comment's other fields
             * unchanged.
             */
            public void setFirst_reply(FirstReplyBean first_reply) {
                this.first_reply = first_reply;
            }

            /**
             * A comment-level flag, separate from the sender and receiver flags inside the reply.
             * The sample holds 1.
             */
            public int getIs_author() {
                return is_author;
            }

            public void setIs_author(int is_author) {
                this.is_author = is_author;
            }

            /**
             * One reply linking a sender, the fvr_from_ fields, and a receiver, the fvr_to_
             * fields, each with a member id, name, avatar and is_author flag, plus comment and
             * reply ids and a type.
             */
            public static class FirstReplyBean {
                /**
                 * fvr_id : 2
                 * fvr_comment_id : 1
                 * fvr_reply_id : 1
                 * fvr_type : 2
                 * fvr_content : 回复其他用户的内容
                 * fvr_from_mid : 1
                 * fvr_from_name : 当前登录人
                 * fvr_from_avatar : 当前登录人头像
                 * fvr_from_is_author : 1
                 * fvr_to_mid : 5
                 * fvr_to_name : 回复人1
                 * fvr_to_avatar : 回复人头像
                 * fvr_to_is_author : 0
                 * fvr_create_time : 1536125748
                 * fvr_update_time : 1536125748
                 */

                private int fvr_id;
                private int fvr_comment_id;
                private int fvr_reply_id;
                /**
                 * A raw int. The sample holds 2, and no values are named here.
                 */
                private int fvr_type;
                private String fvr_content;
                private int fvr_from_mid;
                private String fvr_from_name;
                private String fvr_from_avatar;
                /**
                 * In the sample the sender has 1 in this flag and the receiver has 0 in theirs.
                 */
                private int fvr_from_is_author;
                private int fvr_to_mid;
                private String fvr_to_name;
                private String fvr_to_avatar;
                private int fvr_to_is_author;
                /**
                 * The time is kept as text, like the comment times.
                 */
                private String fvr_create_time;
                private String fvr_update_time;

                public int getFvr_id() {
                    return fvr_id;
                }

                public void setFvr_id(int fvr_id) {
                    this.fvr_id = fvr_id;
                }

                /**
                 * Stored as given, and nothing here checks it against the enclosing comment's
                 * fvc_id.
                 */
                public int getFvr_comment_id() {
                    return fvr_comment_id;
                }

                public void setFvr_comment_id(int fvr_comment_id) {
                    this.fvr_comment_id = fvr_comment_id;
                }

                public int getFvr_reply_id() {
                    return fvr_reply_id;
                }

                public void setFvr_reply_id(int fvr_reply_id) {
                    this.fvr_reply_id = fvr_reply_id;
                }

                public int getFvr_type() {
                    return fvr_type;
                }

                public void setFvr_type(int fvr_type) {
                    this.fvr_type = fvr_type;
                }

                /**
                 * The reply text as received, with no trimming or length check.
                 */
                public String getFvr_content() {
                    return fvr_content;
                }

                public void setFvr_content(String fvr_content) {
                    this.fvr_content = fvr_content;
                }

                /**
                 * The sender's member id. An unset value reads 0.
                 */
                public int getFvr_from_mid() {
                    return fvr_from_mid;
                }

                public void setFvr_from_mid(int fvr_from_mid) {
                    this.fvr_from_mid = fvr_from_mid;
                }

                public String getFvr_from_name() {
                    return fvr_from_name;
                }

                public void setFvr_from_name(String fvr_from_name) {
                    this.fvr_from_name = fvr_from_name;
                }

                /**
                 * The sender's avatar text as received, with no check that it is a usable address.
                 */
                public String getFvr_from_avatar() {
                    return fvr_from_avatar;
                }

                public void setFvr_from_avatar(String fvr_from_avatar) {
                    this.fvr_from_avatar = fvr_from_avatar;
                }

                /**
                 * The receiver's member id, 5 in the sample.
                 */
                public int getFvr_to_mid() {
                    return fvr_to_mid;
                }

                public void setFvr_to_mid(int fvr_to_mid) {
                    this.fvr_to_mid = fvr_to_mid;
                }

                public String getFvr_to_name() {
                    return fvr_to_name;
                }

                public void setFvr_to_name(String fvr_to_name) {
                    this.fvr_to_name = fvr_to_name;
                }

                public String getFvr_to_avatar() {
                    return fvr_to_avatar;
                }

                public void setFvr_to_avatar(String fvr_to_avatar) {
                    this.fvr_to_avatar = fvr_to_avatar;
                }

                public String getFvr_create_time() {
                    return fvr_create_time;
                }

                public void setFvr_create_time(String fvr_create_time) {
                    this.fvr_create_time = fvr_create_time;
                }

                public String getFvr_update_time() {
                    return fvr_update_time;
                }

                public void setFvr_update_time(String fvr_update_time) {
                    this.fvr_update_time = fvr_update_time;
                }

                /**
                 * The raw sender flag, 1 in the sample. An unset value reads 0, the same as an
                 * explicit 0.
                 */
                public int getFvr_from_is_author() {
                    return fvr_from_is_author;
                }

                public void setFvr_from_is_author(int fvr_from_is_author) {
                    this.fvr_from_is_author = fvr_from_is_author;
                }

                /**
                 * The receiver's flag, 0 in the sample, so a missing value cannot be told apart
                 * from 0.
                 */
                public int getFvr_to_is_author() {
                    return fvr_to_is_author;
                }

                /**
                 * Only stores the flag and leaves the receiver's other fields untouched.
                 */
                public void setFvr_to_is_author(int fvr_to_is_author) {
                    this.fvr_to_is_author = fvr_to_is_author;
                }
            }
        }
    }
}
