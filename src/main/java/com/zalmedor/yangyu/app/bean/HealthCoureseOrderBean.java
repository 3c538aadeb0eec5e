/*
 * Holds a created course order: the envelope's error and message, plus a data object with the
 * order id, two prices and a nested course summary. Only the data object and its course are
 * Parcelable, so only that part can go into a Bundle, and error and message are left behind.
 * DataBean writes its fields in a fixed order and its Parcel constructor reads them back in the
 * same order, nesting CourseBean through writeParcelable and readParcelable.
 */
package com.zalmedor.yangyu.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Course order; data is handed to the pay screens in a Bundle.
 */
public class HealthCoureseOrderBean {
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

    public static class DataBean implements Parcelable {
        private int course_order_id;
        /**
         * Both prices are Strings, so showing a discount between them means parsing each one.
         */
        private String origin_price;
        private String total_amount;
        private CourseBean course;

        /**
         * This explicit empty constructor is needed because declaring the Parcel constructor
         * removes Java's default one, and plain construction still has to work.
         */
        public DataBean() {
        }

        public int getCourse_order_id() {
            return course_order_id;
        }

        public void setCourse_order_id(int course_order_id) {
            this.course_order_id = course_order_id;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public void setOrigin_price(String origin_price) {
            this.origin_price = origin_price;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public CourseBean getCourse() {
            return course;
        }

        public void setCourse(CourseBean course) {
            this.course = course;
        }

        @Override
        public int describeContents() {
            // None of the fields is a file descriptor, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes int, string, string, parcelable. The Parcel constructor must read in exactly
            // this order, or every later field is read from the wrong position.
            dest.writeInt(this.course_order_id);
            dest.writeString(this.origin_price);
            dest.writeString(this.total_amount);
            dest.writeParcelable(this.course, flags);
        }

        protected DataBean(Parcel in) {
            this.course_order_id = in.readInt();
            this.origin_price = in.readString();
            this.total_amount = in.readString();
            // CourseBean's class loader is passed so that the nested object can be found and
            // rebuilt through its own CREATOR.
            this.course = in.readParcelable(CourseBean.class.getClassLoader());
        }

        /**
         * Android uses this field to rebuild DataBean from a Parcel and to create typed arrays, so
         * it must stay public, static and final and keep the name CREATOR.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public static class CourseBean implements Parcelable {
            private String course_name;
            private String course_pic;
            private int num_lesson;

            public CourseBean() {
            }

            public String getCourse_name() {
                return course_name;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            public String getCourse_pic() {
                return course_pic;
            }

            public void setCourse_pic(String course_pic) {
                this.course_pic = course_pic;
            }

            public int getNum_lesson() {
                return num_lesson;
            }

            public void setNum_lesson(int num_lesson) {
                this.num_lesson = num_lesson;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes string, string, int, and the Parcel constructor below reads them back one
                // for one. A new field has to be added at the same position in both places.
                dest.writeString(this.course_name);
                dest.writeString(this.course_pic);
                dest.writeInt(this.num_lesson);
            }

            protected CourseBean(Parcel in) {
                this.course_name = in.readString();
                this.course_pic = in.readString();
                this.num_lesson = in.readInt();
            }

            public static final Creator<CourseBean> CREATOR = new Creator<CourseBean>() {
                @Override
                public CourseBean createFromParcel(Parcel source) {
                    return new CourseBean(source);
                }

                @Override
                public CourseBean[] newArray(int size) {
                    return new CourseBean[size];
                }
            };
        }
    }
}
