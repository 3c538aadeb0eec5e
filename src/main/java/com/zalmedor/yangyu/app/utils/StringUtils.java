/*
 * Provides static helpers that format prices, counts, durations and sizes as display strings,
 * parse numbers with fallbacks, and prefix relative URLs. It also turns an image file into a
 * downscaled Base64 JPEG. getSmallBitmap uses calculateInSampleSize to pick the scale, and
 * bitmapToString builds on getSmallBitmap.
 */
package com.zalmedor.yangyu.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.text.DecimalFormat;

/**
 * 字符串的工具类
 */
public class StringUtils {

    //给金额加上¥前缀,为空时返回¥0.00
    public static String formatPrice(String shopPrice) {
        // A null price becomes "¥0.00" and "12" becomes "¥12". A string that already starts with ¥
        // is returned unchanged, and "" becomes "¥".
        if (shopPrice==null) {
            shopPrice = "¥0.00";
        }else {
            if (!shopPrice.startsWith("¥")){
                shopPrice = "¥"+shopPrice;
            }
        }
        return shopPrice;
    }
    //转换数量
    public static String formatNum(long num) {
        return String.valueOf(num);
    }



    //转换数量
    public static String formatNum(String str){
        // Parsing then printing normalizes a valid int, so "007" becomes "7". Text that is not an
        // int or is outside int range, including null, is returned as given.
        try {
            return formatNum(Integer.parseInt(str));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    //将一个字符串转换成一个double类型,如果是空的,那么默认是0
    public static double stringToDouble(String moneyString) {
        double  result = 0d;
        // Null, empty and unparsable input all give 0.
        if (!TextUtils.isEmpty(moneyString)) {
            try {
                result = Double.parseDouble(moneyString);
            } catch (Exception e) {
            }
        }
        return result;
    }

    //将金额改成保留2位小数点
    public static String formatPrice(double shopPrice) {
        String str = "¥";
        // For example, 3.456 gives "¥3.46" and 5 gives "¥5.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String _shopPrice = decimalFormat.format(shopPrice);
        str += _shopPrice;
        return str;
    }


    /**
     * 将金额改成保留2位小数点
     * @param shopPrice
     * @param format
     * @return
     */
    public static String formatPrice(String shopPrice, String format) {
        String str;
        try {
            // For example, ("5", "$") gives "$5.00", and a null format adds no prefix. An
            // unparsable or null price is returned unchanged.
            float price = Float.parseFloat(shopPrice);
            str = format==null?"":format;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String _shopPrice = decimalFormat.format(price);
            str += _shopPrice;
        } catch (Exception e) {
            str = shopPrice;
        }
        return str;
    }

    // 将bitmap转换成string字符串
    public static String bitmapToString(String filePath) {
        // Returns "" when the file cannot be decoded. Otherwise the image is encoded as a
        // quality-100 JPEG in single-line Base64.
        String string = "";
        Bitmap bm = getSmallBitmap(filePath);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bm != null) {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            string = Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
        return string;
    }

    // 解析图片成bitmap对象
    public static Bitmap getSmallBitmap(String filePath) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the dimensions into options. The same descriptor is then
            // decoded again with the computed sample size.
            options.inJustDecodeBounds = true;// 只读取图片尺寸
            fis = new FileInputStream(new File(filePath));
            FileDescriptor fd = fis.getFD();
            BitmapFactory.decodeFileDescriptor(fd, null, options);

            // 计算缩放比例
            options.inSampleSize = calculateInSampleSize(options, 400, 400);
            // 读取图片内容
            options.inJustDecodeBounds = false;// 读取图片内容
            // RGB_565 uses 2 bytes per pixel instead of 4.
            options.inPreferredConfig = Bitmap.Config.RGB_565;// 根据情况进行修改
            bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;

    }

    //计算缩放比例
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片的宽高
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // Images no larger than the target on both sides keep a factor of 1. For 1200×900 against
        // 400×400, the height ratio rounds 2.25 to 2 and the width ratio is 3, so the smaller
        // value, 2, is used.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            // 这里我们选择更小的比例,使图片更清晰
        }

        return inSampleSize;
    }

    // 验证url是用HTTP,还是API
    public static String verifyURL(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            if (!url.startsWith("http://")&&!url.startsWith("https://")) {
                url = "https://backend.example/v1/api/" + url;
            }
        }
        return url;
    }



    /**
     * 将秒数转化为时分秒的形式(00:00:00)
     *
     * @param seconds
     * @return
     */
    public static String secToTime(long seconds) {
        String timeStr = null;
        long hour = 0;
        long minute = 0;
        long second = 0;
        // Zero or negative input gives "00:00". Under an hour the result is mm:ss, so 125 gives
        // "02:05". From 3600 upward it is hh:mm:ss, so 3725 gives "01:02:05". At 100 hours or more
        // it is capped at "99:59:59".
        if (seconds <= 0)
            return "00:00";
        else {
            minute = seconds / 60;
            if (minute < 60) {
                second = seconds % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = seconds - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /** 小于10就加一个0 */
    private static String unitFormat(long i) {
        String retStr = null;
        // Pads only 0–9 to two digits; negative values and values of 10 or more are printed as-is.
        if (i >= 0 && i < 10)
            retStr = "0" + Long.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    //保留小数点后2位
    public static String formatFizeSize(long voice_size) {
        // Divides by 1000, not 1024. For example, 2500 gives "2.50M".
        float size = voice_size / 1000f;
        String M = new DecimalFormat("0.00").format(size) + "M";
        return M;
    }


}
