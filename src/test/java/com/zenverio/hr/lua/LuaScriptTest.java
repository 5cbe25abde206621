/*
 * Tests the script download path. Fetching config with a raised script version downloads a zip,
 * unpacks it into the app's lua directory and leads to two requests to /script/ping, the second
 * carrying a cookie from the first. A download that fails reports its HTTP status and leaves
 * existing files alone, and ZipUtil unpacks files that sit under a folder entry. The lua directory
 * is emptied before each test so files from one test cannot satisfy another.
 */
package com.zenverio.hr.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenverio.hr.TestSupport;
import com.zenverio.hr.command.CommandMeta;
import com.zenverio.hr.config.AppConfig;
import com.zenverio.hr.config.ConfigureUtil;
import com.zenverio.hr.util.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;

public class LuaScriptTest extends TestSupport {
    /**
     * The app-private directory the scripts are unpacked into.
     */
    private static final File DIR = new File("/data/data/com.zenverio.hr/lua");

    @Before
    public void setUp() {
        // Deletes only files directly inside; listFiles returns null while the directory does not
        // exist, which the loop condition covers.
        File[] old = DIR.listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
    }

    private List<String> pings() {
        // Keeps only the ping requests from the server's recorded requests, in the order received.
        return server.requests().stream().filter(r -> r.startsWith("GET /script/ping")).collect(Collectors.toList());
    }

    @Test
    public void raisedScriptVersionDownloadsUnpacksAndRunsScripts() throws Exception {
        ConfigureUtil.getInstance().fetchConfig(app);
        // Waits until exactly two pings have arrived, then checks the unpacked script is on disk.
        waitFor(() -> pings().size() == 2);
        assertTrue(new File(DIR, "ping.lua").isFile());
        // The script client's cookie jar lives as long as the app, so an earlier run may have set one.
        assertTrue(pings().get(0), pings().get(0).matches(".*UA=Mozilla/5.0 \\(iPhone.*"));
        // The second ping must end with a numeric sid cookie that the server set on an earlier
        // answer.
        assertTrue(pings().get(1), pings().get(1).matches(".*UA=Mozilla/5.0 \\(iPhone.*Cookie=sid=\\d+$"));
    }

    @Test
    public void brokenDownloadKeepsOldScripts() throws Exception {
        // An existing script that the failed download must neither delete nor overwrite.
        DIR.mkdirs();
        File old = new File(DIR, "old.lua");
        Files.write(old.toPath(), "old".getBytes());
        CommandMeta meta = new CommandMeta();
        meta.setKey("UMETRIPREG");
        // The meta's value is the zip URL; this path does not exist on the test server, which
        // answers 404.
        meta.setValue(AppConfig.baseUrl + "/no/such.zip");
        // One-element array so the anonymous callback can write a result: 0 means no callback yet,
        // -1 success, anything else the HTTP status.
        int[] code = {0};
        LuaDownloadManager.getInstance().download(DIR.getPath(), meta, new LuaCallbacks.LuaCallback() {
            public void onSuccess() {
                code[0] = -1;
            }

            public void onError(int status, Throwable error) {
                code[0] = status;
            }
        });
        waitFor(() -> code[0] != 0);
        assertEquals(404, code[0]);
        assertEquals("old", new String(Files.readAllBytes(old.toPath())));
    }

    @Test
    public void packageWithAFolderEntryUnpacksTheFilesInIt() throws Exception {
        File zip = File.createTempFile("scripts", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // A directory entry (name ending in /) comes first; unzip must create the folder and
            // still write the file entry inside it.
            out.putNextEntry(new ZipEntry("sub/"));
            out.putNextEntry(new ZipEntry("sub/a.lua"));
            out.write("a".getBytes());
        }
        File dir = Files.createTempDirectory("lua").toFile();
        ZipUtil.unzip(zip, dir.getPath());
        assertEquals("a", new String(Files.readAllBytes(new File(dir, "sub/a.lua").toPath())));
    }
}
