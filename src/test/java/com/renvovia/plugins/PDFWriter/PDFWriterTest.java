/*
 * Drives the PDFWriter Cordova plugin through the real plugin manager of a started OptimaTouch
 * activity and checks the written bytes, the overwrite rule and how failures are reported. The
 * anonymous callback keeps only the last PluginResult, and each check reads it after an execute
 * call.
 */
package com.renvovia.plugins.PDFWriter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.GarteTor.OptimaTouch.OptimaTouch;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PDFWriterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CordovaPlugin plugin;
    private PluginResult result;
    /**
     * No web view is passed, so results go nowhere except into the result field.
     */
    private final CallbackContext callback = new CallbackContext("PDFWriter1", null) {
        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            result = pluginResult;
        }
    };

    @Before
    public void startApp() throws Exception {
        OptimaTouch main = Robolectric.buildActivity(OptimaTouch.class).setup().get();
        // appView is read by reflection from CordovaActivity to reach the activity's plugin
        // manager.
        Field appView = CordovaActivity.class.getDeclaredField("appView");
        appView.setAccessible(true);
        // Looking the plugin up by service name makes the test depend on it being registered as
        // PDFWriter.
        plugin = ((CordovaWebView) appView.get(main)).getPluginManager().getPlugin("PDFWriter");
    }

    private boolean write(String text, String dir, Boolean overwrite) throws Exception {
        // putOpt drops a null value, so a null overwrite leaves the key out altogether.
        JSONObject options = new JSONObject().put("dirName", dir).put("fileName", "a.pdf").putOpt("overwrite", overwrite);
        return plugin.execute("Write", new JSONArray().put(text).put(options), callback);
    }

    private int total(String dir) throws Exception {
        // getStatus returns an int, hence the comparison with the ordinal.
        assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
        JSONObject res = new JSONObject(result.getMessage());
        assertEquals("a.pdf", res.getString("file"));
        assertEquals(dir, res.getString("dir"));
        return res.getInt("total");
    }

    @Test
    public void writesOneBytePerCharAndReplacesOnlyWhenAskedTo() throws Exception {
        // docs/out does not exist yet, so the first write must create the missing parent folders.
        String dir = new File(tmp.getRoot(), "docs/out").getPath();
        Path file = Paths.get(dir, "a.pdf");
        assertTrue(write("%PDF\u00e9\u00ff", dir, null));
        assertEquals(100, total(dir));
        // Each char becomes one byte: é and ÿ are written as 0xE9 and 0xFF, not as UTF-8 pairs.
        assertArrayEquals(new byte[] {'%', 'P', 'D', 'F', (byte) 0xE9, (byte) 0xFF}, Files.readAllBytes(file));

        // An existing file with overwrite absent or false reports total 0 and keeps its 6 bytes;
        // only true replaces it and reports 100.
        write("new", dir, null);
        assertEquals(0, total(dir));
        write("new", dir, false);
        assertEquals(0, total(dir));
        assertEquals(6, Files.size(file));
        write("new", dir, true);
        assertEquals(100, total(dir));
        assertEquals("new", Files.readString(file));
    }

    @Test
    public void failuresReachTheCaller() throws Exception {
        // A missing fileName and an unknown action both make execute return false without sending
        // any result.
        assertFalse(plugin.execute("Write", new JSONArray("[\"x\", {\"dirName\": \"d\"}]"), callback));
        assertFalse(plugin.execute("Read", new JSONArray(), callback));
        assertNull(result);

        // The folder lies under a regular file and cannot be created, yet execute returns true and
        // reports the failure as ERROR with message 404.
        assertTrue(write("x", new File(tmp.newFile("plain"), "sub").getPath(), null));
        assertEquals(PluginResult.Status.ERROR.ordinal(), result.getStatus());
        assertEquals("404", result.getMessage());

        // Writing to /dev/full fails for lack of space; the scan of this process's open
        // descriptors then checks that the plugin closed the file anyway.
        plugin.execute("Write", new JSONArray("[\"x\", {\"dirName\": \"/dev\", \"fileName\": \"full\", \"overwrite\": true}]"), callback);
        assertEquals(PluginResult.Status.ERROR.ordinal(), result.getStatus());
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(fd.getCanonicalPath().equals("/dev/full"));
        }
    }
}
