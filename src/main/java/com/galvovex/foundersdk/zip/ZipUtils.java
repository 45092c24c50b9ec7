package com.galvovex.foundersdk.zip;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class ZipUtils {

    /**
     * Extracts every entry of the password-protected archive into destDir.
     */
    public static void unzip(String zipFile, String destDir, String password) throws ZipException {
        // A wrong password surfaces as ZipException; DownFontTest expects that download to fail
        // with 1003.
        new ZipFile(zipFile, password.toCharArray()).extractAll(destDir);
    }

}
