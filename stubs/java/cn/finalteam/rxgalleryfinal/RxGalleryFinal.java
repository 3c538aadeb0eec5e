/* Stand-in for RxGalleryFinal 1.x: a small replacement written from the app's calls. */
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.Logger;

/**
 * Picks images. This machine has no gallery to browse: the user's choice is the list of image file paths a caller
 * puts in {@link #pendingSelection} before openGallery(), which takes and clears it (empty = the user backed out).
 * Right after the calling code returns, the subscriber gets an ImageRadioResultEvent with the first image (radio)
 * or an ImageMultipleResultEvent with up to maxSize images (multiple). With crop() the radio image is also cut to
 * the chosen aspect ratio around its centre, scaled down to fit cropMaxResultSize, written as a JPEG in the cache
 * folder, and that File goes to the RxGalleryListener's cropAfter.
 */
public class RxGalleryFinal {
    public static final List<String> pendingSelection = new ArrayList<>();
    private final Context context;
    private boolean multiple;
    private int maxSize = 1;
    private boolean crop;
    private int cropMaxWidth, cropMaxHeight;
    private AspectRatio[] aspectRatios;
    private int aspectRatioIndex;
    private RxBusResultDisposable subscriber;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    /** Only images are offered. */
    public RxGalleryFinal image() {
        return this;
    }

    public RxGalleryFinal radio() {
        multiple = false;
        return this;
    }

    public RxGalleryFinal multiple() {
        multiple = true;
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinal crop() {
        crop = true;
        return this;
    }

    public RxGalleryFinal cropMaxResultSize(int width, int height) {
        cropMaxWidth = width;
        cropMaxHeight = height;
        return this;
    }

    public RxGalleryFinal cropAspectRatioOptions(int selectedByDefault, AspectRatio... aspectRatios) {
        aspectRatioIndex = selectedByDefault;
        this.aspectRatios = aspectRatios;
        return this;
    }

    /** There are no thumbnails to draw, so the loader is not used. */
    public RxGalleryFinal imageLoader(ImageLoaderType imageLoaderType) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<?> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    public void openGallery() {
        final List<String> picked = new ArrayList<>(pendingSelection);
        pendingSelection.clear();
        if (picked.isEmpty()) return;
        new Handler(Looper.getMainLooper()).post(() -> deliver(picked));
    }

    @SuppressWarnings("unchecked")
    private void deliver(List<String> picked) {
        List<MediaBean> beans = new ArrayList<>();
        for (String path : picked.subList(0, multiple ? Math.min(maxSize, picked.size()) : 1)) {
            MediaBean bean = new MediaBean();
            bean.setOriginalPath(path);
            beans.add(bean);
        }
        if (multiple) {
            if (subscriber != null) subscriber.onNext(new ImageMultipleResultEvent(beans));
            return;
        }
        if (subscriber != null) subscriber.onNext(new ImageRadioResultEvent(beans.get(0)));
        IRadioImageCheckedListener listener = radioListener();
        if (crop && listener != null) {
            try {
                listener.cropAfter(cropImage(beans.get(0).getOriginalPath()));
            } catch (IOException e) {
                Logger.i("crop failed: " + e.getMessage());
            }
        }
    }

    /** The listener set on RxGalleryListener, which offers no getter. */
    private static IRadioImageCheckedListener radioListener() {
        try {
            Field field = RxGalleryListener.class.getDeclaredField("radioImageCheckedListener");
            field.setAccessible(true);
            return (IRadioImageCheckedListener) field.get(RxGalleryListener.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private File cropImage(String path) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) throw new IOException("cannot read " + path);
        int w = source.getWidth(), h = source.getHeight();
        if (aspectRatios != null && aspectRatioIndex >= 0 && aspectRatioIndex < aspectRatios.length) {
            float rx = aspectRatios[aspectRatioIndex].getAspectRatioX(), ry = aspectRatios[aspectRatioIndex].getAspectRatioY();
            if (rx > 0 && ry > 0) {
                if (w * ry > h * rx) w = Math.max(1, Math.round(h * rx / ry));
                else h = Math.max(1, Math.round(w * ry / rx));
            }
        }
        Bitmap result = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        if (cropMaxWidth > 0 && cropMaxHeight > 0 && (w > cropMaxWidth || h > cropMaxHeight)) {
            float scale = Math.min(cropMaxWidth / (float) w, cropMaxHeight / (float) h);
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        File dir = new File(context.getCacheDir(), "crop");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
