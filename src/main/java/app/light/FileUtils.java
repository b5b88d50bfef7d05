/*
 * Two file helpers. buildDirPath creates a chain of directories beside the app's external files
 * directory and returns its path. computeFileMd5 returns a file's MD5 digest as lowercase hex.
 * Both report failure through the return value: buildDirPath returns null, and computeFileMd5
 * returns fixed message strings instead of a hash.
 */
package app.light;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import kotlin.jvm.internal.Intrinsics;

public final class FileUtils {

  public static final String buildDirPath(Context context, String... dirs) {
    // Returns null when there is no context, no directory names, or no existing external files
    // directory.
    if (context != null && dirs.length != 0) {
      File externalDir = context.getExternalFilesDir((String) null);
      String result = null;
      if (externalDir != null && externalDir.exists()) {
        StringBuilder filePath = new StringBuilder(externalDir.getPath());
        String value = filePath.toString();
        Intrinsics.checkNotNullExpressionValue(value, "filePath.toString()");
        if (kotlin.text.StringsKt.startsWith(value, "/", false)) {
          // Drops the last path segment, so the chain starts in the parent. For example,
          // /x/y/files with dirs "light" gives /x/y/light.
          filePath = new StringBuilder(filePath.substring(0, filePath.lastIndexOf("/")));
        }

        for (String dir : dirs) {
          filePath.append("/");
          filePath.append(dir);
          File file = new File(filePath.toString());
          // A plain file with the same name also goes to mkdir, which then fails.
          if (!file.exists() || file.isFile()) {
            if (!file.mkdir()) {
              // Stops at the first failure but still returns the path built so far, including the
              // directory that failed.
              Log.w("jieli", Intrinsics.stringPlus("create dir failed. filePath = ", filePath));
              break;
            }
          }
        }

        result = filePath.toString();
      }

      return result;
    } else {
      return null;
    }
  }

  public static final String computeFileMd5(String filePath) {
    if (filePath != null) {
      int length = filePath.length();
      if (length != 0) {
        File file = new File(filePath);
        if (!file.isFile()) {
          // Not a hash: callers can only tell these message results apart from a digest by their
          // content.
          return "\u6587\u4ef6\u4e0d\u5b58\u5728!";
        } else {
          byte[] buffer = new byte[1024];

          MessageDigest digest;
          String hex;
          try {
            digest = MessageDigest.getInstance("MD5");
            try (FileInputStream stream = new FileInputStream(file)) {
              while (true) {
                // Reads in 1024-byte chunks until end of stream, feeding only the bytes actually
                // read into the digest.
                int read = stream.read(buffer, 0, 1024);
                if (read == -1) {
                  break;
                }

                digest.update(buffer, 0, read);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
            return "\u83b7\u53d6\u8fc7\u7a0b\u51fa\u9519!";
          }

          byte[] hash = digest.digest();
          StringBuffer result = new StringBuffer();
          int hashLength = hash.length;

          for (int i = 0; i < hashLength; ++i) {
            // Masking gives a value from 0 to 255. Single-digit values get a leading zero, so 0x0A
            // becomes 0a and the result is always 32 characters.
            hex = Integer.toHexString(255 & hash[i]);
            Intrinsics.checkNotNullExpressionValue(hex, "toHexString(0xff and sBytes[i].toInt())");
            if (hex.length() == 1) {
              result.append("0");
            }

            result.append(hex);
          }

          return result.toString();
        }
      }
    }

    return "\u6587\u4ef6\u540d\u4e3a\u7a7a!";
  }
}
