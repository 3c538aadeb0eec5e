/* Stand-in for RxGalleryFinal's RxBusResultDisposable: a small replacement written from the app's calls. */
package cn.finalteam.rxgalleryfinal.rxbus;

/** Receives the gallery's result event; an exception from onEvent is rethrown. */
public abstract class RxBusResultDisposable<T> {

    protected abstract void onEvent(T t) throws Exception;

    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
