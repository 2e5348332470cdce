/*
 * Background thread that decodes images for its owning ImageLoader. startLoading binds a Handler
 * to this thread's Looper on first use and posts message 0; handleMessage then pulls the owner's
 * pending paths, decodes each according to owner.mode, hands each result, or null, back through
 * pushImageToConsumer and posts message 2 to owner.handler per path. Mode 0 picks a decoder by
 * MIME type (APK icon, EXIF-rotated image crop or video frame crop), mode 1 samples a file down
 * toward screen size, and mode 2 always uses the rotated crop. Crops are centred and sized by
 * owner.reqWidth and owner.reqHeight.
 */
package cn.dordevan.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * {@link ImageLoader}加载线程
 * 
 * @see ImageLoader
 */
final class ThumbnailLoader extends HandlerThread implements Handler.Callback
{
    private final Context context;
    /**
     * Paths taken from the owner for the current batch; only handleMessage touches it, on this
     * thread.
     */
    private final ArrayList pendingPaths = new ArrayList();
    /**
     * Created on the first startLoading call and reused afterwards.
     */
    private Handler handler;
    final ImageLoader owner;


    /**
     * 使用所属的ImageLoader和上下文初始化加载线程
     */
    public ThumbnailLoader(ImageLoader owner, Context context)
    {
        super("PhotoOnSdcardLoader");
        this.owner = owner;
        this.context = context;
    }


    /**
     * Ratio of the shorter side to its requested size, rounded, then raised until the sampled
     * pixel count fits within twice the requested area. Example: a 4000x3000 image with 200x200
     * requested gives round(3000/200)=15; 12,000,000/225 is about 53,333, under the 80,000 cap, so
     * 15 is returned. An image already within the request returns 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        //获取操作的图片大小
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth)
        {
            if (width > height)
            {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            }
            else
            {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }

            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // The loop matters for long, narrow images: 10000x1000 at 200x200 starts at 5, but
            // 10,000,000/25 is 400,000, so it climbs to 12, where 10,000,000/144 is about 69,444.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap)
            {
                inSampleSize++;
            }
        }

        return inSampleSize;
    }

    /**
     * Chooses a decoder from the MIME type looked up for the text after the last dot; an empty
     * path, an extension with no known type, or any type other than APK, image or video returns
     * null.
     */
    private Bitmap getThumbnail(String path)
    {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path))
        {
            String fileExt = "";
            try
            {
                // With no dot, lastIndexOf gives -1 and the whole path is used as the extension.
                fileExt = path.substring(path.lastIndexOf(".") + 1);
            }
            catch (StringIndexOutOfBoundsException e)
            {
            }

            final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);
            if (!TextUtils.isEmpty(mimeType))
            {
                if (mimeType.startsWith("application/vnd.android.package-archive"))
                {
                    bitmap = loadApkIcon(path);
                }
                else if (mimeType.startsWith("image"))
                {
                    bitmap = decodeRotatedImage(path);
                }
                else if (mimeType.startsWith("video"))
                {
                    // MINI_KIND asks for a frame of about 512x384; the result is null when no
                    // frame can be taken.
                    final Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, Images.Thumbnails.MINI_KIND);
                    if (frame != null)
                    {
                        final int frameW = frame.getWidth();
                        final int frameH = frame.getHeight();
                        // Centre crop: for a 512x384 frame with 200x200 requested,
                        // x=(512-200)/2=156, y=(384-200)/2=92 and the result is 200x200; a side
                        // smaller than requested keeps its full length from offset 0.
                        bitmap = Bitmap.createBitmap(frame, (frameW > owner.reqWidth ? (frameW - owner.reqWidth) / 2 : 0), (frameH > owner.reqHeight ? (frameH - owner.reqHeight) / 2 : 0), (frameW > owner.reqWidth ? owner.reqWidth : frameW), (frameH > owner.reqHeight ? owner.reqHeight : frameH), null, true);
                    }
                }
            }
        }
        return bitmap;

    }

    /**
     * Two-pass decode: the first pass reads only the bounds, the sample size is computed from
     * them, and the second pass decodes pixels. Synchronized on this loader; returns null when the
     * file cannot be decoded or memory runs out.
     */
    private synchronized Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight)
    {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;

        Bitmap bitmap = null;
        try
        {
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        catch (OutOfMemoryError e)
        {
            // Out of memory is swallowed after a GC request, and the caller gets null.
            System.gc();
        }
        return bitmap;
    }



    /**
     * Decodes a subsampled copy, then returns a centre crop of about reqWidth by reqHeight rotated
     * by the EXIF angle. Returns null for an empty path or a file that cannot be decoded.
     */
    private Bitmap decodeRotatedImage(String path)
    {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path))
        {
            // 获取方向
            int orientation = readExifRotation(path);

            final BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(path, options);

            options.inJustDecodeBounds = false;

            // 缩放系数
            int scaleFactor = options.outHeight / owner.reqHeight;

            // Integer division picks the factor: for 0 or 180 degrees the shorter side is divided
            // by its matching request, for 90 or 270 the stored height is divided by reqWidth,
            // since rotation turns it into the width. Example: a 3000x4000 file with 200x200
            // requested gives 3000/200=15 upright, or 4000/200=20 when rotated 90.
            switch (orientation)
            {
            case 180:
            case 0:

                if (options.outWidth > options.outHeight)
                {
                    scaleFactor = options.outHeight / owner.reqHeight;
                }
                else
                {
                    scaleFactor = options.outWidth / owner.reqWidth;
                }

                break;
            case 90:
            case 270:
                scaleFactor = options.outHeight / owner.reqWidth;
                break;
            }

            // A factor of 0, from an image smaller than requested, becomes 1; the decoder rounds
            // other values down to a power of two, so 15 decodes at 1/8.
            options.inSampleSize = (scaleFactor <= 0) ? 1 : scaleFactor;

            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null)
            {
                return null;
            }

            // After the full decode, outWidth and outHeight hold the sampled size, e.g. 375x500
            // for a 3000x4000 file at 1/8, and the crop below is based on these.
            final int bmW = options.outWidth;
            final int bmH = options.outHeight;
            if (bmW <= 0 || bmH <= 0)
            {
                return null;
            }

            // 设置图片显示方向
            final Matrix matrix = new Matrix();
            matrix.setRotate(orientation);
            // For 90 and 270 the crop box swaps reqWidth and reqHeight because the matrix rotates
            // it afterwards, so the result still ends up reqWidth wide. Example: a 375x500 bitmap
            // at 0 degrees with 200x200 requested is cut from x=87, y=150.
            switch (orientation)
            {
            case 0:
            case 180:
                bitmap = Bitmap.createBitmap(bitmap, (bmW > owner.reqWidth ? (bmW - owner.reqWidth) / 2 : 0), (bmH > owner.reqHeight ? (bmH - owner.reqHeight) / 2 : 0), (bmW > owner.reqWidth ? owner.reqWidth : bmW), (bmH > owner.reqHeight ? owner.reqHeight : bmH), matrix, true);
                break;
            case 90:
            case 270:
                bitmap = Bitmap.createBitmap(bitmap, (bmW > owner.reqHeight ? (bmW - owner.reqHeight) / 2 : 0), (bmH > owner.reqWidth ? (bmH - owner.reqWidth) / 2 : 0), (bmW > owner.reqHeight ? owner.reqHeight : bmW), (bmH > owner.reqWidth ? owner.reqWidth : bmH), matrix, true);
                break;
            }

        }
        return bitmap;
    }



    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees; a missing tag, an unreadable file
     * or any other orientation value gives 0.
     */
    private static int readExifRotation(final String path)
    {
        // 获取图片的旋转角度
        int degree = 0;
        ExifInterface exifInterface = null;
        try
        {
            exifInterface = new ExifInterface(path);
        }
        catch (IOException e)
        {
            e.printStackTrace();

        }
        if (exifInterface != null)
        {
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            switch (orientation)
            {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            }

        }
        return degree;
    }

    /**
     * 读取apk的icon
     * 
     * @param path
     *            apk文件路径
     * @return apk图标，读取失败时为null
     */
    private Bitmap loadApkIcon(String path)
    {
        Bitmap icon = null;
        if (path != null)
        {
            try
            {
                // PackageParser and AssetManager.addAssetPath are reached by reflection; if a
                // class, constructor or method is absent on the running platform, the exception is
                // caught below and null is returned.
                Class packageParserClz = Class.forName("android.content.pm.PackageParser");
                Object packageParser = packageParserClz.getConstructor(String.class).newInstance(path);

                DisplayMetrics metrics = new DisplayMetrics();
                metrics.setToDefaults();
                // parsePackage is called with flags 0 to read the package's applicationInfo, which
                // holds the icon resource id.
                Object packageObj = packageParserClz.getDeclaredMethod("parsePackage", File.class, String.class, DisplayMetrics.class, int.class).invoke(packageParser, new File(path), path, metrics, 0);
                Field icoRes = packageObj.getClass().getDeclaredField("applicationInfo");
                ApplicationInfo info = (ApplicationInfo) icoRes.get(packageObj);

                Class assetMagCls = Class.forName("android.content.res.AssetManager");
                Constructor assetMagCt = assetMagCls.getConstructor((Class[]) null);
                Object assetMag = assetMagCt.newInstance((Object[]) null);
                Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", String.class);
                assetMag_addAssetPathMtd.invoke(assetMag, path);
                Resources res = context.getResources();
                // A Resources built on an AssetManager pointed at the archive resolves resource
                // ids from the APK file, using this app's display metrics and configuration.
                Resources resources = Resources.class.getConstructor(assetMag.getClass(), res.getDisplayMetrics().getClass(), res.getConfiguration().getClass()).newInstance(assetMag, res.getDisplayMetrics(), res.getConfiguration());
                if (info.icon != 0)
                {
                    CacheEntry entry = new CacheEntry();
                    entry.state = 2;
                    try
                    {
                        // The cast expects a bitmap icon; any other drawable type throws
                        // ClassCastException, which the outer catch turns into null. Running out
                        // of memory here also leaves null.
                        icon = ((BitmapDrawable) resources.getDrawable(info.icon)).getBitmap();
                    }
                    catch (OutOfMemoryError e)
                    {
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return icon;
    }



    /**
     * 调用他开始处理消息
     */
    public final void startLoading()
    {
        // getLooper blocks until this thread's Looper exists and returns null if the thread was
        // never started, so start must be called first.
        if (handler == null)
        {

            handler = new Handler(getLooper(), this);
        }
        // Each call posts one message 0; handleMessage ignores the code, so every message triggers
        // a pass over whatever paths are pending at that moment.
        handler.sendEmptyMessage(0);
    }

    // 加载图片
    @Override
    public final boolean handleMessage(Message msg)
    {
        // Refills pendingPaths from the owner at the start of every pass.
        owner.copyPathsForThumbThread(pendingPaths);
        Bitmap bitmap;
        final int size = pendingPaths.size();
        if (size != 0)
        {
            for (int i = 0; i < size; i++)
            {
                // 需要显示的图片的绝对路径
                String path = (String) pendingPaths.get(0);
                // Each iteration reads the head, and the finally block removes that same string,
                // so the list shrinks by one per iteration.
                try
                {
                    // 按加载模式选择解码方式
                    bitmap = null;
                    // A mode other than 0, 1 or 2 leaves bitmap null, which is still pushed and
                    // announced.
                    if (owner.mode == 0)
                    {
                        bitmap = getThumbnail(path);
                    }
                    else if (owner.mode == 2)
                    {
                        bitmap = decodeRotatedImage(path);
                    }
                    else if(owner.mode == 1){
                        // Mode 1 samples toward the full screen size instead of the owner's
                        // request and neither crops nor rotates.
                        bitmap = decodeSampledBitmap(path, DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));
                    }
                    owner.pushImageToConsumer(path, bitmap);
                    // Message 2 is sent once per path, after pushImageToConsumer has stored the
                    // result.
                    owner.handler.sendEmptyMessage(2);
                }
                catch (OutOfMemoryError e)
                {
                    System.gc();
                    e.printStackTrace();
                    owner.pushImageToConsumer(path, null);
                    owner.handler.sendEmptyMessage(2);
                }
                finally
                {
                    // Removing the path in finally drops it even when decoding ran out of memory,
                    // which then gets a null bitmap.
                    pendingPaths.remove(path);
                }
            }

            // Any paths still in the list after the loop are reported with null bitmaps, each
            // followed by message 2.
            final int pendingSize = pendingPaths.size();
            for (int i = 0; i < pendingSize; i++)
            {
                owner.pushImageToConsumer((String) pendingPaths.get(i), null);
                owner.handler.sendEmptyMessage(2);
            }
        }
        // Returning true tells the Handler the message was handled.
        return true;
    }
}
