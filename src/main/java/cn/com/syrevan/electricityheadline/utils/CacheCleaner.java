package cn.com.syrevan.electricityheadline.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Deletes the app's data directories and reports the size of its caches.
 */
public class CacheCleaner {

    /**
     * 按照包名清除应用内部缓存目录(/data/data/<package_name>/cache)
     *
     * @param context 上下文
     */
    public static void clearCache(Context context) {
        // 获取应用的内部缓存目录
        File cacheDir = context.getCacheDir();
        // 递归删除缓存目录下的所有文件
        deleteRecursively(cacheDir);
    }

    /**
     * 按照包名清除应用内部数据库目录(/data/data/<package_name>/databases)
     *
     * @param context 上下文
     */
    public static void clearDatabases(Context context) {
        // 构建数据库目录路径
        String pkgName = context.getPackageName(); // 获取应用包名
        String databasesPath = "/data/data/" + pkgName + "/databases"; // 拼接数据库目录路径
        File databasesDir = new File(databasesPath);
        // 递归删除数据库目录下的所有文件
        deleteRecursively(databasesDir);
    }

    /**
     * 按照包名清除应用内部共享偏好目录(/data/data/<package_name>/shared_prefs)
     *
     * @param context 上下文
     */
    public static void clearSharedPrefs(Context context) {
        // 构建共享偏好目录路径
        String pkgName = context.getPackageName(); // 获取应用包名
        String sharedPrefsPath = "/data/data/" + pkgName + "/shared_prefs"; // 拼接共享偏好目录路径
        File sharedPrefsDir = new File(sharedPrefsPath);
        // 递归删除共享偏好目录下的所有文件
        deleteRecursively(sharedPrefsDir);
    }

    /**
     * 按照包名删除指定的数据库文件
     *
     * @param context 上下文
     * @param dbName  数据库名称
     */
    public static void deleteDatabase(Context context, String dbName) {
        // 删除指定的数据库文件
        context.deleteDatabase(dbName);
    }

    /**
     * 按照包名清除应用内部文件目录(/data/data/<package_name>/files)
     *
     * @param context 上下文
     */
    public static void clearFiles(Context context) {
        // 获取应用的内部文件目录
        File filesDir = context.getFilesDir();
        // 递归删除文件目录下的所有文件
        deleteRecursively(filesDir);
    }

    /**
     * 按照包名清除外部存储缓存目录(Android/data/<package_name>/cache)
     *
     * @param context 上下文
     */
    public static void clearExternalCache(Context context) {
        //当前SD卡已挂载
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 获取外部缓存目录
            File externalCacheDir = context.getExternalCacheDir();
            // 递归删除外部缓存目录下的所有文件
            deleteRecursively(externalCacheDir);
        }
    }

    /**
     * 删除指定路径下的文件或目录
     *
     * @param path 文件路径
     */
    public static void deletePath(String path) {
        // 构建文件对象
        File file = new File(path);
        // 递归删除文件或目录
        deleteRecursively(file);
    }

    /**
     * 清除所有缓存
     *
     * @param context 上下文
     * @param paths   要清除的其他文件或目录路径列表
     */
    public static void clearAll(Context context, String... paths) {
        // 清除应用内部缓存目录
        clearCache(context);
        // 清除外部存储缓存目录
        clearExternalCache(context);
        // 清除内部数据库目录
        clearDatabases(context);
        // 清除内部共享偏好目录
        clearSharedPrefs(context);
        // 清除内部文件目录
        clearFiles(context);
        // 清除其他指定的文件或目录
        for (String path : paths) {
            // Extra paths are removed after the built-in directories. Each one may be a file or a
            // directory.
            deletePath(path);
        }
    }

    //遍历删除文件及目录
    private static void deleteRecursively(final File file) {
        // Directories and missing paths both take the else branch. A missing path lists null, and
        // its delete() just returns false.
        if (file.isFile()) {
            file.delete();  //删除当前文件
        } else {    //遍历目录下的文件及目录
            String[] children = file.list();
            // 目录不存在时 list() 返回 null
            if (children != null) {
                for (String f : children) {
                    // Logs every child name under the tag "FocusFrag".
                    LogUtil.info("FocusFrag", f);
                    deleteRecursively(new File(file.getAbsolutePath(), f));
                }
            }
            // delete() only removes an empty directory, so children go first. The root is removed
            // too, not only its contents, and failures are ignored.
            file.delete();  //清空文件夹后，再删除当前目录
        }
    }

    /**
     * 获取缓存大小
     *
     * @param context 上下文
     * @return 格式化后的缓存大小
     * @throws Exception
     */
    public static String getCacheSize(Context context) throws Exception {
        // External cache is added only when storage is mounted.
        long fileSize = 0;//内部缓存空间
        //返回该包下的缓存目录
        File filesDir = context.getCacheDir();
        //内部缓存
        fileSize += getDirSize(filesDir);
        //当前SD卡已挂载
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalCacheDir = context.getExternalCacheDir();
            //外部缓存
            fileSize += getDirSize(externalCacheDir);
        }
        // For example, 3,145,728 bytes formats as "3.00MB".
        return formatSize(fileSize);
    }

    /**
     * 取得文件夹大小
     *
     * @param f 文件夹
     * @return 字节数
     * @throws Exception
     */
    public static long getDirSize(File f) throws Exception {
        // A null listFiles() result (not a directory, or unreadable) throws inside the try. It is
        // caught and the size summed so far is returned.
        long size = 0;
        try {
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    //递归
                    size = size + getDirSize(flist[i]);
                } else {
                    //文件大小
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     *
     * @param size 字节数
     * @return 带单位的大小
     */
    public static String formatSize(double size) {
        //1K=1024Bytes
        size = size / 1024;
        // Anything under 1 KB reports "0.00MB".
        if (size < 1) {
            return "0.00MB";
        }
        if (size < 1024) {
            // Going through Double.toString keeps the short decimal form; for example, 1536 bytes
            // gives "1.50KB".
            return new BigDecimal(Double.toString(size)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        } else {
            size = size / 1024;
        }
        // For example, 5,242,880 bytes is 5120 KB, which becomes "5.00MB".
        if (size < 1024) {
            //保留两位小数
            return new BigDecimal(Double.toString(size)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        } else {
            // 将其转换成GB
            size = size / 1024;
        }
        if (size < 1024) {
            //保留两位小数
            return new BigDecimal(Double.toString(size)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        } else {
            size = size / 1024;
            // Unlike the other branches, this one builds from the raw double before rounding to
            // two places.
            return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        }
    }
}
