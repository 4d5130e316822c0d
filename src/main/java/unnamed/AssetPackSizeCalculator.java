/*
 * Sums the byte sizes of every file under the assetpacks folder in the app's files directory,
 * descending into subdirectories.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 *  计算给定路径下总 Asset Pack 大小。
 */
final class AssetPackSizeCalculator {

    private final Context context;

    AssetPackSizeCalculator(Context context) {
        this.context = context;
    }

    /** 递归计算目录大小。 */
    private static long computeSize(File dir) {
        // A missing path is not a directory, and File.length() gives 0 for it.
        if (!dir.isDirectory()) return dir.length();

        File[] children = dir.listFiles();
        long size = 0;
        if (children == null) return size;

        for (File child : children) {
            size += computeSize(child);
        }
        return size;
    }

    final long getAssetPackSize() {
        return computeSize(new File(context.getFilesDir(), "assetpacks"));
    }
}
