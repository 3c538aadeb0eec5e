/*
 * Opens the two picture viewers directly with their extras and checks paging and closing.
 * AssImgPreviewActivity takes a list of urls and a starting index and shows a one-based counter;
 * PhotoViewActivity takes one url. A tap on a picture finishes either screen.
 */
package com.zalmedor.yangyu.app.search;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zalmedor.yangyu.app.AppTest;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.PhotoViewActivity;
import com.zalmedor.yangyu.app.ui.previewimage.AssImgPreviewActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PicturesTest extends AppTest {

    @Test
    public void thePreviewPagesThroughThePicturesFromTheOneTappedAndATapCloses() {
        Bundle extras = new Bundle();
        extras.putStringArrayList("imageInfo", new ArrayList<>(Arrays.asList("https://backend.example/a.jpg", "https://backend.example/b.jpg", "https://backend.example/c.jpg")));
        // Starting at index 1 of three, the pager is on item 1 and the counter reads 2/3.
        extras.putInt("currentIndex", 1);
        AssImgPreviewActivity preview = open(AssImgPreviewActivity.class, extras);
        ViewPager pager = preview.findViewById(R.id.view_pager);
        TextView index = preview.findViewById(R.id.index_tv);
        assertEquals("1 2/3", pager.getCurrentItem() + " " + index.getText());
        // Moving to item 2 updates the counter to 3/3.
        pager.setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
        // Tapping a page view of the pager finishes the preview.
        pager.getChildAt(0).performClick();
        assertTrue(preview.isFinishing());

        extras = new Bundle();
        extras.putString("url", "https://backend.example/avatar.jpg");
        // PhotoViewActivity takes a single url rather than a list.
        PhotoViewActivity photo = open(PhotoViewActivity.class, extras);
        photo.findViewById(R.id.photo_iv).performClick();
        assertTrue(photo.isFinishing());
    }
}
