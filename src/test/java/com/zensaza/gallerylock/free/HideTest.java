/*
 * Hides media end to end: files under DCIM and Pictures are scanned into the album picker, chosen
 * in the photo list and moved into the vault under MainActivity.PATH. The main grid then shows the
 * hidden album, and the picker shows fewer files. The test also checks OtherUntil's name-based
 * image test and its move, both with and without a scanner notice.
 */
package com.zensaza.gallerylock.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zensaza.gallerylock.free.item.ItemAlbum;
import com.zensaza.gallerylock.free.photo.ItemPhoto;
import com.zensaza.gallerylock.free.until.OtherUntil;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;

public class HideTest extends AppTest {

    /** The name and count that the album grid shows at position. */
    private String cell(Activity activity, int position) {
        // Binds a new cell from the adapter, so the text does not depend on which children the
        // grid has laid out.
        View view = grid(activity).getAdapter().getView(position, null, grid(activity));
        return ((TextView) view.findViewById(R.id.tv_item_name)).getText() + " "
                + ((TextView) view.findViewById(R.id.tv_item_count)).getText();
    }

    @Test
    public void hidesSelectedFilesIntoTheVault() throws Exception {
        File a = write("DCIM/Camera/a.jpg", 3000);
        File b = write("DCIM/Camera/b.png", 2000);
        File c = write("DCIM/Camera/c.mp4", 1000);
        write("Pictures/Trip/d.jpg", 4000);
        MainActivity main = unlocked();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_empty).getVisibility());

        main.findViewById(R.id.fab_photo).performClick();
        ActivityAlbum albums = next(main, ActivityAlbum.class);
        // One album per folder holding media; Camera's count of 3 below includes its mp4.
        assertEquals(2, grid(albums).getCount());
        assertEquals("Trip 1", cell(albums, 0));
        assertEquals("Camera 3", cell(albums, 1));
        // a.jpg has the newest time in Camera (3000 against 2000 and 1000) and is its thumbnail.
        assertEquals(a.getPath(), ((ItemAlbum) grid(albums).getItemAtPosition(1)).getThumb());

        grid(albums).performItemClick(null, 1, 1);
        ActivityListPhoto list = next(albums, ActivityListPhoto.class);
        GridView photos = grid(list);
        ListAdapter adapter = photos.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals(c.getPath(), ((ItemPhoto) adapter.getItem(0)).getPath());
        assertTrue(((ItemPhoto) adapter.getItem(0)).isVideo());
        assertEquals(a.getPath(), ((ItemPhoto) adapter.getItem(1)).getPath());
        View done = list.findViewById(R.id.im_done);
        // The done button shows only while something is selected: one tap selects a.jpg, the
        // second deselects it.
        photos.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, done.getVisibility());
        photos.performItemClick(null, 1, 1);
        assertEquals(View.GONE, done.getVisibility());
        // Selects c.mp4 and b.png, leaving a.jpg where it is.
        photos.performItemClick(null, 0, 0);
        photos.performItemClick(null, 2, 2);
        tap(list, R.id.im_done);

        // The vault folder is named after the source folder's path, with each "/" turned into
        // "@@".
        File vault = new File(MainActivity.PATH, c.getParent().replace("/", "@@"));
        assertTrue(new File(vault, "c.mp4").exists());
        assertTrue(new File(vault, "b.png").exists());
        assertFalse(c.exists());
        assertFalse(b.exists());
        assertTrue(a.exists());
        // RESULT_OK travels back through the picker to main, which then lists the new album.
        back(albums, list);
        back(main, albums);
        assertEquals(View.GONE, main.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(1, grid(main).getCount());
        // Only the two moved files count, and the thumbnail now comes from inside the vault.
        assertEquals("Camera 2", cell(main, 0));
        assertTrue(((ItemAlbum) grid(main).getItemAtPosition(0)).getThumb().startsWith(vault.getPath()));

        main.findViewById(R.id.fab_photo).performClick();
        albums = next(main, ActivityAlbum.class);
        // Camera, reopened in the picker, keeps only a.jpg.
        assertEquals("Camera 1", cell(albums, 1));
    }

    @Test
    public void isImageFileGoesByTheName() {
        assertTrue(OtherUntil.isImageFile("/x/a.png"));
        assertFalse(OtherUntil.isImageFile("/x/a.mp4"));
        assertFalse(OtherUntil.isImageFile("/x/a"));
    }

    @Test
    public void copyFileMovesAndTellsTheScannerOnlyOnRefresh() throws Exception {
        File src = write("a/one.jpg", 1000);
        File dst = new File(storage, "one.jpg");
        // Without refresh the file still moves, but no path reaches the scanner.
        OtherUntil.copyFile(context, src, dst, false);
        assertFalse(src.exists());
        assertArrayEquals("a/one.jpg".getBytes(), Files.readAllBytes(dst.toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());

        File back = new File(storage, "a/one.jpg");
        // Moving it back with refresh hands exactly the destination path to the scanner.
        OtherUntil.copyFile(context, dst, back, true);
        assertTrue(back.exists());
        assertFalse(dst.exists());
        assertEquals(back.getPath(), ShadowMediaScannerConnection.getSavedPaths().iterator().next());
    }
}
