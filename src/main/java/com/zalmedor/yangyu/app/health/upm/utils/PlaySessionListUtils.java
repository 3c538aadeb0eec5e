/*
 * Keeps a media-session queue and a cursor into it, and returns the current, next or previous
 * QueueItem plus MediaMetadataCompat for the current one. Both setListQueueItem and setIndex must
 * be called before lookups return anything. getNext and getPre move the shared index and clamp it
 * when they step past an end.
 */
package com.zalmedor.yangyu.app.health.upm.utils;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.zalmedor.yangyu.app.health.utils.MusicEntity;

import java.util.List;

public class PlaySessionListUtils {

    public void setIndex(int index) {
        this.index = index;
    }

    private int index;
    List<MediaSessionCompat.QueueItem> listQueueItem;

    public void setListQueueItem(List<MediaSessionCompat.QueueItem> listQueueItem) {
        this.listQueueItem = listQueueItem;
    }


    public PlaySessionListUtils() {
    }

    public MediaSessionCompat.QueueItem getCurrent() {
        return listQueueItem != null && checkIndex() ? listQueueItem.get(index) : null;
    }

    /**
     * The index is valid only within 0..size-1, so an empty list fails for every index.
     */
    private boolean checkIndex() {
        return index >= 0 && listQueueItem != null && index <= listQueueItem.size() - 1;
    }

    public MediaSessionCompat.QueueItem getNext() {
        MediaSessionCompat.QueueItem queueItem = null;
        if (listQueueItem != null) {
            // The index moves before the check. Example: with size 3 and index 2, it becomes 3,
            // fails, is reset to 2, and null is returned, so repeated calls at the end keep
            // returning null.
            index++;
            if (checkIndex()) {
                queueItem = listQueueItem.get(index);
            } else {
                index = listQueueItem.size() - 1;
            }
        }
        return queueItem;
    }

    public MediaSessionCompat.QueueItem getPre() {
        MediaSessionCompat.QueueItem queueItem = null;
        if (listQueueItem != null) {
            // This mirrors getNext: from index 0 it goes to -1, is reset to 0, and returns null.
            index--;
            if (checkIndex()) {
                queueItem = listQueueItem.get(index);
            } else {
                index = 0;
            }
        }
        return queueItem;
    }

    public MediaMetadataCompat getCurrentMetadata(boolean isActive) {
        MediaSessionCompat.QueueItem item = getCurrent();
        MediaMetadataCompat metadataCompat;
        if (item == null) {
            metadataCompat = null;
        } else {
            MediaDescriptionCompat description = item.getDescription();
            String mediaId = description.getMediaId();
            // When not active, the id keeps only its type and gets id -1. For example, "news,5"
            // becomes "news,-1", and any id not starting with "news" maps to the course type.
            if (!isActive) {
                String typeId = MusicEntity.getTypeStr(mediaId);
                mediaId = typeId + ",-1";
            }
            metadataCompat = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, description.getIconUri() != null ? description.getIconUri().toString() : "")
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, description.getTitle().toString()).build();
        }
        return metadataCompat;
    }
}
