/*
 * Tests FilterActivity under Robolectric with a red 100×100 card placed in Constants.mBitmapImage,
 * as MainActivity does before starting it. Filter thumbnails are matched against FilterHelper's
 * shaders. Menu actions are run through the action bar's Toolbar. The tests cover the permission
 * flow, saving and sharing through SaveCard's last file name, and the wallpaper hand-off.
 */
package org.valtavel.namestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.valtavel.namestyle.insta.FilterHelper;
import org.valtavel.namestyle.utils.Constants;
import org.valtavel.namestyle.utils.SaveCard;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    private Application app;
    private FilterActivity activity;

    @Before
    public void openWithACard() {
        app = RuntimeEnvironment.getApplication();
        // This must be set before the activity is built, since the activity takes its card from
        // this static field.
        Constants.mBitmapImage = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Constants.mBitmapImage.eraseColor(Color.RED);
        activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        // Runs the main-looper work queued during setup, so the views are ready before any test
        // clicks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks the item from the menu in the action bar.
     */
    private void select(int item) {
        Toolbar bar = (Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        // performIdentifierAction returns true only if the menu has that item and handles it.
        assertTrue(bar.getMenu().performIdentifierAction(item, 0));
    }

    private File savedFile() {
        // The path SaveCard writes to, built from the name it recorded last.
        return new File(android.os.Environment.getExternalStorageDirectory(), "Name Style/" + SaveCard.NameOfFile);
    }

    @Test
    public void thumbnailNGivesThePreviewFilterN() {
        GPUImageView preview = (GPUImageView) activity.findViewById(R.id.ivGPUImage);
        Set<String> shaders = new HashSet<>();
        for (int n = 0; n < 18; n++) {
            // Thumbnail ids are looked up by name, "f0" to "f17", so each one must exist in the
            // layout.
            int id = activity.getResources().getIdentifier("f" + n, "id", activity.getPackageName());
            activity.findViewById(id).performClick();
            String shader = preview.getFilter().getFragmentShader();
            assertEquals(FilterHelper.getFilter(app, n).getFragmentShader(), shader);
            shaders.add(shader);
        }
        // Eighteen distinct shaders show that no two rows of the table give the same text after
        // two-decimal rounding.
        assertEquals(18, shaders.size());
        // Index 18 lies just past the table and must give null.
        assertNull(FilterHelper.getFilter(app, 18));
    }

    @Test
    public void saveAsksForThePermissionFirst() {
        select(R.id.action_save);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Without a rationale due, the request goes out directly and no dialog is shown.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // When the rationale is due, the request waits for the dialog's confirm button.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        select(R.id.action_save);
        SweetAlertDialog rationale = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The same request object shows that no new request was made while the dialog waits.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        rationale.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming the dialog is what makes the new request.
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void saveWritesTheCard() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        select(R.id.action_save);
        // The save finishes asynchronously, so the test waits for its toast before checking the
        // file.
        Loop.until(() -> "File saved to 'Name Style' folder!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(savedFile().length() > 0);
    }

    @Test
    public void shareNeedsANetworkThenSharesTheSavedFile() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, share must stop with a toast before saving anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        select(R.id.action_share);
        assertEquals("Data-Connection unavailable..!", ShadowToast.getTextOfLatestToast());

        // The saved network info is restored, so the second attempt passes the connectivity check.
        shadowOf(cm).setActiveNetworkInfo(network);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        select(R.id.action_share);
        Loop.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The shared content URI must resolve to the file just saved, with the same size.
        assertEquals(savedFile().length(), app.getContentResolver().openFileDescriptor(stream, "r").getStatSize());
        assertTrue(savedFile().length() > 0);
    }

    @Test
    public void setWallpaperHandsOverTheCapturedImage() {
        select(R.id.action_set_wallpaper);
        // The system wallpaper is expected to be the captured card itself, so its width matches
        // the 100-pixel card.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(Constants.mBitmapImage.getWidth(), wallpaper.getWidth());
        assertEquals("Wallpaper successfully changed", ShadowToast.getTextOfLatestToast());
    }
}
