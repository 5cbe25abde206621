package com.zenverio.hr.util;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 压缩文件工具类
 */
public class ZipUtil {

    /**
     * Extracts every entry under targetDir and overwrites files that already exist.
     */
    public static void unzip(File zipFile, String targetDir) throws IOException {
        int BUFFER = 4096; //这里缓冲区我们使用4KB，
        String strEntry; //保存每个zip的条目名称

        BufferedOutputStream dest = null; //缓冲输出流
        InputStream is = null;
        File zipDir = new File(targetDir);
        if (!zipDir.exists()) {
            zipDir.mkdirs();
        }
        // The trailing separator stops a sibling directory such as "target2" from passing the
        // prefix test for "target".
        String targetPath = zipDir.getCanonicalPath() + File.separator;

        ZipFile zipfile = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> e = zipfile.entries();
            while (e.hasMoreElements()) {
                ZipEntry entry = e.nextElement();
                is = zipfile.getInputStream(entry);
                strEntry = targetDir + File.separator + entry.getName() ;
                Log.d("ZipUtil", "解压" + strEntry);

                File entryFile = new File(strEntry);
                //跳过指向目标目录之外的条目
                if (!entryFile.getCanonicalPath().startsWith(targetPath)) {
                    if (is != null) {
                        is.close();
                    }
                    continue;
                }
                // A directory entry is made as a directory, so the files under it can be written.
                if (entry.isDirectory()) {
                    entryFile.mkdirs();
                    is.close();
                    continue;
                }
                // Parent directories are created only for files that do not exist yet.
                if(!entryFile.exists()){
                    File rootFile = entryFile.getParentFile();
                    if(rootFile != null && !rootFile.exists()){
                        rootFile.mkdirs();
                    }
                }
                //保存解压出来的文件
                int count = 0;
                byte[] data = new byte[BUFFER];
                //写出解压的文件
                dest = new BufferedOutputStream(new FileOutputStream(entryFile, false));
                while ((count = is.read(data)) != -1) {
                    //写出解压后的文件数据
                    dest.write(data, 0, count);
                }
                if (is != null) {
                    is.close();
                }
                if (dest != null) {
                    dest.close();
                }
            }
        } finally {
            zipfile.close();
        }
    }
}
