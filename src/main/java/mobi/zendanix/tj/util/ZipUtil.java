package mobi.zendanix.tj.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    /**
     * 把一个文件压缩成 zip（覆盖已有的 zip），zip 内只有这一项
     */
    public static void zip(String srcFilePath, String zipFilePath) throws Exception {
        File srcFile = new File(srcFilePath);
        try (FileInputStream in = new FileInputStream(srcFile);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFilePath))) {
            out.putNextEntry(new ZipEntry(srcFile.getName()));
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.closeEntry();
        }
    }
}
