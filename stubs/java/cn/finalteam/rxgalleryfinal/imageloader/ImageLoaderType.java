/* Stand-in for RxGalleryFinal's ImageLoaderType: a small replacement written from the app's calls. */
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    GLIDE, PICASSO
}
