/*
 * Opens a PDF from the prepare tab and checks where it is stored and how the viewer is started.
 * tapPdf clicks the fourth child of the list. On a first tap a waiting dialog shows while the file
 * is fetched from the test server, and then the viewer is started with the name and material id as
 * extras. A file already on disk opens without a dialog or server. After each test the loader from
 * LoadPdfFile.getInstance is destroyed.
 */
package com.oblerix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.oblerix.app.application.AppContext;
import com.oblerix.app.utils.LoadPdfFile;
import com.oblerix.app.view.activity.MainActivity;
import com.oblerix.app.view.fragment.PrepareFragment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PdfTest extends AppTestSupport {

    private MainActivity main;

    @After
    public void stopLoader() {
        // main is set by each test before this runs; the loader comes from getInstance, so it is
        // torn down here rather than left for the next test.
        LoadPdfFile.getInstance(main).destroy();
    }

    private void tapPdf() {
        ((RecyclerView) PrepareFragment.instance.getView().findViewById(R.id.start_recycleview)).getChildAt(3).performClick();
    }

    @Test
    public void pdfDownloadsThenOpensInTheViewer() throws Exception {
        login("13812345678", "xiaoming123");
        main = openHome();
        tapPdf();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("正在加载课件...", ((TextView) wait.findViewById(R.id.waiting_tv)).getText().toString());
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        waitFor(() -> !wait.isShowing());

        Intent open = nextStarted(main);
        // The saved name replaces the spaces of the server's "Unit 1 notes.pdf" with underscores.
        File file = new File(app.FILE_PDF_DIRCTORY + "Unit_1_notes.pdf");
        assertEquals(file.getPath(), open.getData().getPath());
        // The stored bytes must match the stub server's file exactly.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(Paths.get("stubs/server/files/Unit 1 notes.pdf")),
                Files.readAllBytes(file.toPath())));
        assertEquals("第1单元 预习讲义", open.getStringExtra("name"));
        assertEquals(104, open.getIntExtra("material_id", 0));
    }

    @Test
    @Config(application = AppContext.class) // external storage not mounted
    public void withoutExternalStorageThePdfGoesToTheAppsOwnFiles() throws Exception {
        login("13812345678", "xiaoming123");
        main = openHome();
        tapPdf();
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
        File file = new File(nextStarted(main).getData().getPath());
        // With no external storage the file goes under getFilesDir(), in the subfolders shown
        // here.
        assertEquals(new File(app.getFilesDir(), "BeiLeZaiXian/pdfFileTmp/Unit_1_notes.pdf"), file);
        assertTrue(file.isFile());
    }

    @Test
    public void storedPdfOpensAtOnceAndBadUrlsToast() throws Exception {
        login("13812345678", "xiaoming123");
        main = openHome();
        new File(app.FILE_PDF_DIRCTORY).mkdirs();
        Files.write(Paths.get(app.FILE_PDF_DIRCTORY + "Unit_1_notes.pdf"), "%PDF-1.4 stored".getBytes());
        // With the server stopped, the viewer still opens and no new dialog appears, so the stored
        // copy is used as is.
        server.stop();
        Dialog before = ShadowDialog.getLatestDialog();
        tapPdf();
        assertEquals(app.FILE_PDF_DIRCTORY + "Unit_1_notes.pdf", nextStarted(main).getData().getPath());
        assertSame(before, ShadowDialog.getLatestDialog());

        // An empty address gives the not-found toast instead of a download, and the screen is not
        // closed.
        app.materialOpen(3, "", main, "空", 1);
        assertEquals("您要访问的课件不存在！", lastToast());
        assertFalse(main.isFinishing());
    }
}
