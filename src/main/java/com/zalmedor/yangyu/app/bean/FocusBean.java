/*
 * Models the followed-anchors response as an error code, a message, and a data object holding a
 * count and a list of entries. Each entry pairs a numeric t_id with a member object carrying a
 * nick name and an avatar. The count is stored separately and is not computed from the list, so
 * the two can differ, for example a count of 25 with only 10 entries on one page.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Followed anchors.
 */
public class FocusBean {
    private int error;
    private String message;
    private DataEntity data;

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

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * Stored as given; an absent count reads 0 while the list stays null.
         */
        private int count;
        private List<ListEntity> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public static class ListEntity {
            private int t_id;
            /**
             * May be null when the entry has no member, so reading nick_name or avatar needs a
             * null check on this object first.
             */
            private MemberEntity member;

            public int getT_id() {
                return t_id;
            }

            public void setT_id(int t_id) {
                this.t_id = t_id;
            }

            public MemberEntity getMember() {
                return member;
            }

            public void setMember(MemberEntity member) {
                this.member = member;
            }

            public static class MemberEntity {
                private String nick_name;
                private String avatar;

                public String getNick_name() {
                    return nick_name;
                }

                public void setNick_name(String nick_name) {
                    this.nick_name = nick_name;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
            }
        }
    }
}
