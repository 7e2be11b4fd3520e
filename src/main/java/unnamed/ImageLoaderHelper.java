/*
 * Configures the process-wide Universal Image Loader singleton and supplies one shared set of
 * display options. initImageLoader must run before anything loads images through
 * ImageLoader.getInstance(). It installs an unlimited disk cache in
 * Constants.Path.IMAGE_CACHE_DIR, whose file names are a hash of the URL plus a suffix. It also
 * installs a downloader that returns a null stream instead of throwing network IOExceptions.
 * getDefaultOptions gives every caller the same options object.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.xmiles.sceneadsdk.base.BaseApplicationProxy;
import com.xmiles.sceneadsdk.base.common.Constants;
import com.xmiles.sceneadsdk.base.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * @Description 图片加载工具类
 *
 */
public class ImageLoaderHelper {

    /**
     * One shared instance turns on both memory and disk caching. Callers that need other settings
     * must build their own options.
     */
    private static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static DisplayImageOptions getDefaultOptions() {
        return DEFAULT_OPTIONS;
    }

    public static void initImageLoader(Context context) {
        ImageLoader.getInstance()
                .init(new ImageLoaderConfiguration
                        .Builder(context)
                        .diskCache(new UnlimitedDiskCache(new File(Constants.Path.IMAGE_CACHE_DIR), null, new HashCodeFileNameGenerator(){
                            @Override
                            public String generate(String strUrl) {
                                // Null and empty URLs all map to the same file name, null.jpg.
                                if (strUrl == null || TextUtils.isEmpty(strUrl)){
                                    return "null.jpg";
                                }else{
                                    Uri value = Uri.parse(strUrl);
                                    String lastPathStr = value.getLastPathSegment();
                                    // The suffix defaults to .jpg. It becomes a dot followed by
                                    // the whole last path segment only when
                                    // FileUtils.getFileExtension returns non-null text that
                                    // differs from that segment.
                                    String fileExt = ".jpg";
                                    if (lastPathStr != null) {
                                        String convert = FileUtils.getFileExtension(lastPathStr);
                                        if (convert != null && convert.equals(lastPathStr) == false) {
                                            fileExt = "." + lastPathStr;
                                        }
                                    }
                                    
                                    // The file name is the parent generator's hash of the full URL
                                    // string, followed by the chosen suffix.
                                    return super.generate(strUrl) + fileExt;
                                }
                            }
                        }))
                        .imageDownloader(new BaseImageDownloader(context) {
                            @Override
                            protected InputStream getStreamFromNetwork(String url, Object extra) throws IOException {
                                try {
                                    // Any IOException from the network fetch is caught here, and
                                    // null is returned instead of passing the error on to the
                                    // loader.
                                    return super.getStreamFromNetwork(url, extra);
                                } catch (IOException e) {
                                    return null;
                                }
                            }
                        })
                        .build());

        // Creates the cache directory after the loader has been configured; the disk cache above
        // was already given this same path.
        FileUtils.ensureDir(Constants.Path.IMAGE_CACHE_DIR);
    }

    /**
     * 检查权限
     *
     * @return
     */
    private static boolean hasStoragePermission() {
        // Checks both storage permissions against the application context. Both must be granted,
        // so if either is missing the result is false.
        return ContextCompat.checkSelfPermission(BaseApplicationProxy.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(BaseApplicationProxy.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

}
