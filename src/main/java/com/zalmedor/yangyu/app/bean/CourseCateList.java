/*
 * Holds an error code, a message and a data object with a list of top-level categories. Each
 * category has an id, a name and a list of sub channels with the same two fields. Categories and
 * sub channels are both Parcelable; a category writes its sub list with writeTypedList and reads
 * it back through the sub channel's CREATOR, so the two types must stay Parcelable together. The
 * outer bean and DataBean are not Parcelable, so only categories or sub channels can be passed
 * between Android components.
 */
package com.zalmedor.yangyu.app.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

/**
 * Course categories and their sub channels.
 */
public class CourseCateList {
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

    /**
     * The JSON key is "class".
     */
    public static class DataBean {
        /**
         * Needed because class is a Java keyword; the accessors are named classX, so without this
         * mapping fastjson would look for a classX key and leave the list null.
         */
        @JSONField(name = "class")
        private List<ClassBean> classX;

        public List<ClassBean> getClassX() {
            return classX;
        }

        public void setClassX(List<ClassBean> classX) {
            this.classX = classX;
        }

        /**
         * Top-level category; its parcel form nests the full sub channel list.
         */
        public static class ClassBean implements Parcelable {
            private int course_channel_id;
            private String course_channel_name;
            private List<SubBean> sub;

            /**
             * Kept because the Parcel constructor removes the default one; leaves the id 0 and the
             * name and sub list null.
             */
            public ClassBean() {
            }

            public int getCourse_channel_id() {
                return course_channel_id;
            }

            public void setCourse_channel_id(int course_channel_id) {
                this.course_channel_id = course_channel_id;
            }

            public String getCourse_channel_name() {
                return course_channel_name;
            }

            public void setCourse_channel_name(String course_channel_name) {
                this.course_channel_name = course_channel_name;
            }

            public List<SubBean> getSub() {
                return sub;
            }

            public void setSub(List<SubBean> sub) {
                this.sub = sub;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order here is the parcel layout: id, name, then the sub list, and the Parcel
                // constructor reads back in exactly this order.
                dest.writeInt(this.course_channel_id);
                dest.writeString(this.course_channel_name);
                // Writes the list size, then each SubBean through its writeToParcel; a null list
                // is written as -1 so it reads back as null.
                dest.writeTypedList(this.sub);
            }

            protected ClassBean(Parcel in) {
                this.course_channel_id = in.readInt();
                this.course_channel_name = in.readString();
                // Reads the size and builds each SubBean through SubBean.CREATOR into a new
                // ArrayList, or returns null when -1 was written.
                this.sub = in.createTypedArrayList(SubBean.CREATOR);
            }

            /**
             * Android looks up this static field by name when rebuilding a category, for example
             * from an Intent extra or a Bundle.
             */
            public static final Creator<ClassBean> CREATOR = new Creator<ClassBean>() {
                @Override
                public ClassBean createFromParcel(Parcel source) {
                    return new ClassBean(source);
                }

                @Override
                public ClassBean[] newArray(int size) {
                    // Returns an array of nulls of the requested size, for the framework to fill.
                    return new ClassBean[size];
                }
            };

            /**
             * Leaf entry holding only an id and a name; it must stay Parcelable because ClassBean
             * writes its list with writeTypedList.
             */
            public static class SubBean implements Parcelable {
                private int course_channel_id;
                private String course_channel_name;

                /**
                 * Needed alongside the Parcel constructor for code that builds entries directly;
                 * leaves the id 0 and the name null.
                 */
                public SubBean() {
                }

                public int getCourse_channel_id() {
                    return course_channel_id;
                }

                public void setCourse_channel_id(int course_channel_id) {
                    this.course_channel_id = course_channel_id;
                }

                public String getCourse_channel_name() {
                    return course_channel_name;
                }

                public void setCourse_channel_name(String course_channel_name) {
                    this.course_channel_name = course_channel_name;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Written id then name; the Parcel constructor must read in the same order, or
                    // the int and string reads fall out of step.
                    dest.writeInt(this.course_channel_id);
                    dest.writeString(this.course_channel_name);
                }

                protected SubBean(Parcel in) {
                    this.course_channel_id = in.readInt();
                    this.course_channel_name = in.readString();
                }

                /**
                 * ClassBean's Parcel constructor passes this to createTypedArrayList, so renaming
                 * or removing it breaks reading any category.
                 */
                public static final Creator<SubBean> CREATOR = new Creator<SubBean>() {
                    @Override
                    public SubBean createFromParcel(Parcel source) {
                        return new SubBean(source);
                    }

                    @Override
                    public SubBean[] newArray(int size) {
                        // Returns an array of nulls of the requested size, for the framework to
                        // fill.
                        return new SubBean[size];
                    }
                };
            }
        }
    }
}
