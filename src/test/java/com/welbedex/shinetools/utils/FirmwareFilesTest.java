/*
 * Plain JUnit checks of the firmware file helpers, run in a TemporaryFolder. FileUtils unzips
 * whole packages or one named entry and empties folders, DatalogUpdataUtils reads a version from a
 * zip name, and UpdateDatalogUtils splits a file into packets. The zip helper writes each entry's
 * own name as its content, so every unzipped file can be matched to the entry it came from.
 */
package com.welbedex.shinetools.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welbedex.shinetools.utils.datalogupdata.DatalogUpdataUtils;
import com.welbedex.shinetools.utils.datalogupdata.UpdateDatalogUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Firmware packages: unpacking, clearing, version names and the packets sent to a datalogger. */
public class FirmwareFilesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File zip(String name, String... entries) throws IOException {
        File zip = tmp.newFile(name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(entry.getBytes());
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void unzipsAllOrOnlyTheNamedFile() throws IOException {
        File zip = zip("AB12-03.zip", "inv/a.bin", "ShineMaster-X.tar.bz2");
        // getFiles unzips every entry and returns the files in entry order, as the first file's
        // text shows.
        List<File> all = FileUtils.getFiles(tmp.getRoot() + "/all", zip.getPath());
        assertEquals(2, all.size());
        assertEquals("inv/a.bin", new String(Files.readAllBytes(all.get(0).toPath())));
        // Only the named entry is extracted, even though the zip holds two.
        List<File> one = FileUtils.getShineMasterXFileFromZip(tmp.getRoot() + "/one", zip.getPath(), "ShineMaster-X.tar.bz2");
        assertEquals(1, one.size());
        assertEquals("ShineMaster-X.tar.bz2", one.get(0).getName());
    }

    @Test
    public void refusesEntriesOutsideTheTarget() throws IOException {
        // An entry named with ../ would land beside the target folder. unzip must throw
        // IOException and leave no escape.bin there.
        File zip = zip("evil.zip", "../escape.bin");
        try {
            FileUtils.unzip(zip.getPath(), tmp.getRoot() + "/out");
            fail();
        } catch (IOException expected) {
            assertTrue(!new File(tmp.getRoot(), "escape.bin").exists());
        }
    }

    @Test
    public void removeDirEmptiesButKeepsTheFolder() throws IOException {
        File dir = tmp.newFolder("pkg");
        new File(dir, "sub").mkdir();
        new File(dir, "sub/x.bin").createNewFile();
        new File(dir, "y.bin").createNewFile();
        // Files are deleted through nested folders, but the folder passed in is kept, empty.
        FileUtils.removeDir(dir);
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);
    }

    @Test
    public void versionComesFromTheZipName() throws IOException {
        File dir = tmp.newFolder("us");
        new File(dir, "TL-XH-1.2.3.zip").createNewFile();
        // Given either a folder or the zip's own path, the version is the zip's name without .zip.
        // A folder with no zip gives an empty string.
        assertEquals("TL-XH-1.2.3", DatalogUpdataUtils.getVersionByPath(dir.getPath()));
        assertEquals("TL-XH-1.2.3", DatalogUpdataUtils.getVersionByPath(dir + "/TL-XH-1.2.3.zip"));
        assertEquals("", DatalogUpdataUtils.getVersionByPath(tmp.newFolder("empty").getPath()));
    }

    @Test
    public void packetsAre1024BytesWithTheRestLast() throws IOException {
        byte[] data = new byte[2500];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        File file = tmp.newFile("fw.bin");
        Files.write(file.toPath(), data);
        List<ByteBuffer> packets = UpdateDatalogUtils.getFileByFis2(file.getPath());
        // 2500 bytes make 1024 + 1024 + 452: two full packets, then the remainder last, with each
        // array sized exactly and no padding.
        assertEquals(3, packets.size());
        assertEquals(1024, packets.get(0).array().length);
        assertEquals(452, packets.get(2).array().length);
        // Joining the arrays in order must give back the original bytes. The index-valued pattern
        // makes any shift or loss visible.
        byte[] joined = new byte[2500];
        int at = 0;
        for (ByteBuffer p : packets) {
            System.arraycopy(p.array(), 0, joined, at, p.array().length);
            at += p.array().length;
        }
        assertArrayEquals(data, joined);
    }
}
