/*
 * Memory cache of bitmaps that Volley's ImageLoader reads and writes through getBitmap and
 * putBitmap, evicting the least recently used entries past the size limit.
 */
package com.galvovex.foundersdk.ControllerCenter;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * @Package com.galvovex.foundersdk.ControllerCenter
 * @ClassName: LruBitmapCache
 * @Description: 本地图片缓存
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {


    public static int getDefaultLruCacheSize(){
        // Sizes here and in sizeOf are in kilobytes; a 256 MB heap limit gives 262144 KB and a
        // cache of 32768 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() /1024) ;
        return maxMemory/8  ;
    }
    
    public LruBitmapCache(){
        this(getDefaultLruCacheSize()) ;
    }
    
    public LruBitmapCache(int maxSize){
        super(maxSize) ;
    }
    
    @Override
    protected int sizeOf(String key, Bitmap value){
        // A 100 by 100 ARGB_8888 bitmap has 400 row bytes, so it counts as 40000 / 1024 = 39 KB;
        // bitmaps under 1 KB count as 0.
        return value.getRowBytes() * value.getHeight() /1024;
    }
    
    @Override
    public Bitmap getBitmap(String url){
        return get(url) ;
    }
    
    @Override
    public void putBitmap(String url,Bitmap bitmap){
        put(url, bitmap) ;
    }

}
