/*
 * Carries a page of lesson comments inside the error, message and data envelope. Each comment row
 * has an id, its text, a creation time, a favour count, and the posting user with a nick name and
 * avatar. Unlike the course and news pages, the outer class has no getList of its own, so rows are
 * reached through getData().getList().
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Comments on a lesson.
 */
public class HealthLessCommit {
    private int error;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private int course_commit_id;
            private String course_commit_content;
            /**
             * Kept as the text that was sent, with no parsing into a date, so sorting on it
             * compares strings unless it is parsed first.
             */
            private String created_at;
            /**
             * Reads 0 when absent. The setter accepts any int, so a client that changes it locally
             * must keep it consistent itself.
             */
            private int num_favour;
            /**
             * May be null, in which case neither the name nor the avatar is available for the row.
             */
            private UserBean user;

            public int getCourse_commit_id() {
                return course_commit_id;
            }

            public void setCourse_commit_id(int course_commit_id) {
                this.course_commit_id = course_commit_id;
            }

            public String getCourse_commit_content() {
                return course_commit_content;
            }

            public void setCourse_commit_content(String course_commit_content) {
                this.course_commit_content = course_commit_content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public int getNum_favour() {
                return num_favour;
            }

            public void setNum_favour(int num_favour) {
                this.num_favour = num_favour;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public static class UserBean {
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
