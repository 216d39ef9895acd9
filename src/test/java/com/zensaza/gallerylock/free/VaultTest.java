/*
 * Builds a hidden album straight in the vault folder, unlocks main and opens the album in
 * ActivityListZensaZa. Checks that cells mark videos, and that a tap opens ActivityShowPhoto at
 * that position with Glide drawing each image at its real size. Also checks that restoring moves
 * files back to the source folder and tells the media scanner. Once nothing is left, the vault
 * folder and main's album are removed.
 */
package com.zensaza.gallerylock.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zensaza.gallerylock.free.fragment.FragmentImage;
import com.zensaza.gallerylock.free.photo.ItemPhoto;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class VaultTest extends AppTest {
    /**
     * Set by unlockedWithAlbum: source is where restored files land, vault the folder main lists
     * as the album.
     */
    private File source;
    private File vault;

    private ActivityListZensaZa openAlbum(MainActivity main) {
        grid(main).performItemClick(null, 0, 0);
        return next(main, ActivityListZensaZa.class);
    }

    /** A vault album of DCIM/Trip holding 1.png (1x2 pixels), 2.png (2x4) and v.mp4. */
    private MainActivity unlockedWithAlbum() throws Exception {
        source = new File(storage, "DCIM/Trip");
        // The folder name is the source path with "@@" for each "/", and restored files end up in
        // source.
        vault = new File(storage, "Android/data/system/" + source.getPath().replace("/", "@@"));
        vault.mkdirs();
        for (int i = 1; i <= 2; i++) {
            ImageIO.write(new BufferedImage(i, 2 * i, BufferedImage.TYPE_INT_RGB), "png", new File(vault, i + ".png"));
        }
        // write takes a path relative to storage, so the storage prefix and its separator are cut
        // off.
        write(vault.getPath().substring(storage.getPath().length() + 1) + "/v.mp4", 1000);
        return unlocked();
    }

    private ListAdapter adapter(Activity list) {
        return grid(list).getAdapter();
    }

    private void select(Activity list, int... positions) {
        for (int position : positions) {
            // Outside edit mode a click opens the viewer; in edit mode it toggles the item's
            // selection.
            grid(list).performItemClick(null, position, position);
        }
    }

    @Test
    public void opensAndViewsAHiddenAlbum() throws Exception {
        ActivityListZensaZa list = openAlbum(unlockedWithAlbum());
        ListAdapter adapter = adapter(list);
        assertEquals(3, adapter.getCount());
        for (int i = 0; i < 3; i++) {
            boolean video = ((ItemPhoto) adapter.getItem(i)).getPath().endsWith(".mp4");
            View cell = adapter.getView(i, null, grid(list));
            assertEquals(video ? View.VISIBLE : View.GONE, cell.findViewById(R.id.ll_video).getVisibility());
        }

        select(list, 1);
        ActivityShowPhoto show = next(list, ActivityShowPhoto.class);
        ViewPager pager = show.findViewById(R.id.vp_photo);
        // The pager opens at the tapped position and holds all three files, the video included.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            idle();
            // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which
            // is how the page is found.
            FragmentImage page = (FragmentImage) show.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vp_photo + ":" + i);
            String name = new File(((ItemPhoto) adapter.getItem(i)).getPath()).getName();
            if (name.endsWith(".png")) {
                ImageView image = (ImageView) page.getView();
                // Glide decodes off the main thread, so the test polls up to 100 times, 50 ms
                // apart, idling the looper so the result can be posted.
                for (int wait = 0; wait < 100 && image.getDrawable() == null; wait++) {
                    Thread.sleep(50);
                    idle();
                }
                Drawable drawable = image.getDrawable();
                // The first character of the name is the width: 2.png must measure 2x4.
                int width = Integer.parseInt(name.substring(0, 1));
                assertEquals(width + "x" + 2 * width, drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight());
            }
        }
    }

    @Test
    public void restoresEveryFileAndDropsTheAlbum() throws Exception {
        MainActivity main = unlockedWithAlbum();
        ActivityListZensaZa list = openAlbum(main);
        tap(list, R.id.im_edit);
        assertEquals(View.VISIBLE, list.findViewById(R.id.im_done).getVisibility());
        select(list, 0, 1, 2);
        tap(list, R.id.im_done);

        assertFalse(vault.exists());
        for (String name : new String[]{"1.png", "2.png", "v.mp4"}) {
            assertTrue(new File(source, name).exists());
            // Each restored path is handed to the media scanner.
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(source, name).getPath()));
        }
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        back(main, list);
        // With its album gone, main's grid is empty and the empty view is back.
        assertEquals(0, grid(main).getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void restoresSomeAndKeepsTheRest() throws Exception {
        MainActivity main = unlockedWithAlbum();
        ActivityListZensaZa list = openAlbum(main);
        tap(list, R.id.im_edit);
        select(list, 0, 1);
        // A second im_edit leaves edit mode, hides done and clears the selections.
        tap(list, R.id.im_edit);
        assertEquals(View.GONE, list.findViewById(R.id.im_done).getVisibility());
        assertFalse(((ItemPhoto) adapter(list).getItem(0)).isSelect());
        // Selection starts again from nothing, so only item 0 is restored.
        tap(list, R.id.im_edit);
        select(list, 0);
        String restored = new File(((ItemPhoto) adapter(list).getItem(0)).getPath()).getName();
        tap(list, R.id.im_done);

        assertTrue(new File(source, restored).exists());
        // Two of three files stay in the vault, so the album remains with a count of 2.
        assertEquals(2, vault.list().length);
        back(main, list);
        assertEquals(1, grid(main).getCount());
        View cell = grid(main).getAdapter().getView(0, null, grid(main));
        assertEquals("2", ((TextView) cell.findViewById(R.id.tv_item_count)).getText().toString());
    }
}
