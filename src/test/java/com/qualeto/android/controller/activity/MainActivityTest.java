/*
 * Drives MainActivity under Robolectric against a local server started as a python3 process with a
 * chosen data file. Each step polls the rendered text until it matches an expected pattern. Rows
 * are tapped through performItemClick, and toasts and badge visibility are checked.
 */
package com.qualeto.android.controller.activity;

import android.app.*;
import android.content.*;
import android.widget.*;

import com.qualeto.android.USER.app_1j3Jyzaz.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Process server;
    private Activity activity;

    private void start(String data, String channel, String expected) throws Exception {
        if (data != null) {
            server = new ProcessBuilder("python3", "stubs/api_server.py", data).start();
            // Blocks until the server writes its first byte, so the activity does not start before
            // the server is up.
            server.getInputStream().read();
        }
        // channelName defaults to the channel id unless a system property overrides it.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("channelId", channel).putExtra("channelName", System.getProperty("channelName", channel))).setup().get();
        screen(expected);
    }

    private void screen(String expected) throws Exception {
        String text = "";
        // Retries until the text matches and contains no "Loading", and fails after 500 rounds of
        // about 10 ms each.
        for (int i = 0; !text.matches("(?!.*Loading).*" + expected + ".*"); i++) {
            Assert.assertTrue(text, i < 500);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            // The screen text joins the view tree's text, the latest toast and the visibility of
            // three badge views, where 0 is View.VISIBLE and 8 is View.GONE; e.g. ": 0 8 0" means
            // only the middle badge is hidden.
            text = ShadowView.innerText(activity.findViewById(android.R.id.content)) + " " + ShadowToast.getTextOfLatestToast() + " badges (0 shows):";
            for (int id : new int[] {R.id.notice, R.id.group_notice, R.id.discuss_menu}) {
                text += " " + activity.findViewById(id).getVisibility();
            }
        }
        System.out.println(text);
    }

    /**
     * Row 0 is the header, so tapping it starts a refresh; the last row is the footer.
     */
    private void tap(int id, int row) {
        ((ListView) activity.findViewById(id)).performItemClick(null, row, 0);
    }

    @After
    public void stop() throws Exception {
        server.destroy();
        server.waitFor();
    }

    @Test
    public void start() throws Exception {
        start("stubs/data.json", System.getProperty("channelId"), "Ann");
    }

    @Test
    public void channelPagesCacheAndEmptyHints() throws Exception {
        start("stubs/data.json", "tech", " Alpha More Refresh");
        // With one item, row 2 is the footer, so this tap loads the next page.
        tap(R.id.reader_list, 2);
        screen(" Alpha Beta Refresh");
        stop();
        // After the stop, a new server serves empty.json, yet the expected text still contains the
        // rows loaded earlier.
        start("stubs/empty.json", "tech", " Alpha More Refresh.*Ann: Alpha");
        // A null data file starts no new server and opens the My Likes screen.
        start(null, null, "No likes.*: 8 8 0");
        tap(R.id.update_list, 0);
        screen("No friend updates");
        stop();
        // With the server stopped, refreshing the reader list is expected to end in the load error
        // toast.
        tap(R.id.reader_list, 0);
        screen("Could not load My Likes");
    }

    @Test
    public void updatesAndComments() throws Exception {
        // The expected pattern checks the update rows together with the badge states ": 0 8 0".
        start("stubs/data.json", null, " Beta More Refresh.*4 Ann: Alpha one .*: 0 8 0");
        tap(R.id.reader_list, 2);
        tap(R.id.update_list, 2);
        screen(" Beta Alpha Refresh.*Ann: Alpha.*Bob: Beta");
        // The first comment is expected to change the shown count to the server's new value; the
        // empty one is expected to produce the error toast while the count stays.
        comment("hi");
        screen("5 Ann");
        comment("");
        screen("5 Ann.*Comment not sent");
    }

    private void comment(String text) {
        // Clicks the first comment view in the update list, fills the dialog's text field and
        // presses OK.
        activity.findViewById(R.id.update_list).findViewById(R.id.comment).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
