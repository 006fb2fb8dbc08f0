/*
 * Static helpers for firmware packages: they locate a zip in a directory, derive a version from
 * its file name, and unzip through FileUtils. They also strip a string to its digits and map a
 * numeric status to a .bin file name.
 */
package com.welbedex.shinetools.module.localbox.ustool.update;

import android.text.TextUtils;

import com.welbedex.shinetools.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpgradeUtils {

    public static String getLocalWifiVersionFromLocalDirPath(String upgradeFileDirPath) {
        File file = getLocalWifiFirmware(upgradeFileDirPath);
        // Gives "" when the directory holds no matching file; otherwise the name part before
        // ".zip".
        return file == null ? "" : getVersionLocalFile(file.getAbsolutePath());
    }

    /**
     * Matches any name containing ".zip", not only names ending with it, so "fw.zip.bak" also
     * qualifies. Returns the first hit in listFiles order, or null when the directory is missing,
     * unreadable or has no match.
     */
    public static File getLocalWifiFirmware(String fullPath) {
        File builtInDir = new File(fullPath);
        if (builtInDir.exists()) {
            File[] files = builtInDir.listFiles();
            if (files == null) {
                return null;
            }
            for (File file : files) {
                String fileName = file.getName();
                if (fileName.contains(".zip")) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * 获取升级版本：文件名中.zip之前的部分
     *
     * @param fullPath 升级文件完整路径
     * @return 版本名，文件不存在或不是zip时返回空字符串
     */
    public static String getVersionLocalFile(String fullPath) {
        if (TextUtils.isEmpty(fullPath))
            return "";
        File file = new File(fullPath);
        if (file.exists()) {
            String fileName = file.getName();
            // "fw.zip.bak" yields "fw", because everything from the first ".zip" onward is
            // dropped.
            if (fileName.contains(".zip")) {
                // split takes a regular expression, so ".zip" is quoted to match literally.
                return fileName.split(Pattern.quote(".zip"))[0];
            }
        }
        return "";
    }

    public static List<File> getUzipFileFromName(String sourcePath, String targetPath) {
        File file = new File(sourcePath);
        String localVersion = getVersionLocalFile(sourcePath);
        // Extracts beside the zip into a folder named after its version, so "/a/V1.zip" gives
        // "/a/V1/".
        String desPath = file.getParent() + File.separator + localVersion + File.separator;
        List<File> files = null;
        try {
            // An IOException is swallowed, so callers get null on failure.
            files = FileUtils.getFileFromZip(desPath, sourcePath, targetPath);
        } catch (IOException e) {
        }
        return files;
    }

    /**
     * Removes every non-digit and parses the rest, so "V1.2a3" gives 123. No digits, or more
     * digits than fit in an int, gives -1.
     */
    public static int getIntFromString(String str) {
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(str);
        try {
            return Integer.parseInt(m.replaceAll("").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String getLocalWifiUpgradeFileNameFrom65Value(int upgradeStatus) {
        // Status 2 maps to "user1.bin" and 1 to "user2.bin"; any other value gives "".
        return upgradeStatus == 2 ? "user1.bin" : upgradeStatus == 1 ? "user2.bin" : "";
    }
}
