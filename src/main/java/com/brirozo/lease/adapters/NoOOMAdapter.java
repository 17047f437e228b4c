/*
 * Backs a ListView whose rows carry network images, keeping decoded bitmaps in an in-memory LRU
 * cache sized to an eighth of the heap. listImg holds, for each list position, a map of image
 * URLs. When scrolling stops, DownLoadAllTask walks the visible positions, shows cached bitmaps at
 * once and starts one AsyncTask per missing URL; any scroll motion cancels the queued tasks.
 * ImageViews are found by the tag url_position, which setImageView assigns. Rows are filled only
 * through InitView, which does nothing here, so a subclass supplies the binding. The static
 * helpers decode a file scaled down by its width.
 */
package com.brirozo.lease.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 防止OOM的ListView适配器
 */
public class NoOOMAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener
{
    private List<T>                 listInfo = new ArrayList<T>();
    private List<Map<String, String>> listImg = new ArrayList<>();
    private Context                                      context;
    private LayoutInflater                               layoutInflater;
    private int                                          layoutId;
    private ListView                                     listView;
    private LruCache<String, Bitmap>                     mCache;
    /**
     * A task is added when it starts and removed in onPostExecute. A cancelled AsyncTask gets
     * onCancelled instead of onPostExecute, so a cancelled task stays in the set.
     */
    private Set<NoOOMAdapter<T>.LoadTask> loadTasks = new HashSet<>();    // 正在加载的线程
    /**
     * Together with visibleNum, this holds the last onScroll values, which onScrollStateChanged
     * reuses when scrolling becomes idle.
     */
    private int firstVisible;
    private int visibleNum;
    /**
     * Stays true until the first onScroll with rows on screen, which starts the initial load;
     * every later load comes from the idle scroll state.
     */
    private boolean isLoaded = true;  // 首次加载尚未触发

    public NoOOMAdapter( List<T> list , List<Map<String, String>> ListImg , ListView lv ,
            Context context , int layoutId )
    {
        this.listImg = ListImg;
        this.listInfo = list;
        this.listView = lv;
        this.context = context;
        this.layoutId = layoutId;
        layoutInflater = LayoutInflater.from( context );
        // maxMemory is a long cast to int; an eighth of it is the cache budget in bytes, because
        // sizeOf counts bitmap bytes. For example, a 256 MB heap gives a 32 MB cache.
        int maxMemory = ( int ) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 8;
        mCache = new LruCache<String, Bitmap>( cacheSize )
        {
            @Override
            protected int sizeOf( String key , Bitmap bitmap )
            {
                // 测量每张图片的大小
                return bitmap.getByteCount();
            }
        };
        // Registers the adapter as the ListView's scroll listener, replacing any listener set
        // earlier, so loading needs no further call.
        lv.setOnScrollListener( this );
    }

    @Override
    public int getCount()
    {
        return listInfo.size();
    }

    @Override
    public T getItem( int position )
    {
        return listInfo.get( position );
    }

    @Override
    public long getItemId( int position )
    {
        return position;
    }

    @Override
    public View getView( int position , View view , ViewGroup viewGroup )
    {
        // Inflates a new row on every call and does not reuse the recycled view passed in.
        ViewHolder viewHolder = new ViewHolder( context , viewGroup , layoutId , position );
        InitView( viewHolder , position );
        return viewHolder.getConvertView();
    }

    //保留接口
    public void InitView( ViewHolder viewHolder , int position )
    {

    }

    //外部接口
    public List<T> getListInfo()
    {
        return listInfo;
    }

    public List<Map<String, String>> getImgList()
    {
        return listImg;
    }

    @Override
    public void onScroll( AbsListView view , int firstVisibleItem , int visibleItemCount ,
            int totalItemCount )
    {
        // Stored on every scroll event so the idle callback knows which rows to load.
        firstVisible = firstVisibleItem;
        visibleNum = visibleItemCount;
        // visibleItemCount is 0 until rows are laid out, so the first load waits for real rows.
        if ( isLoaded && visibleItemCount > 0 )
        {
            isLoaded = false;
            DownLoadAllTask( firstVisibleItem , visibleItemCount );
        }
    }

    @Override
    public void onScrollStateChanged( AbsListView view , int scrollState )
    {
        // Downloads start only once the list is idle, so rows that flash past start nothing; touch
        // scrolling or a fling cancels what is queued.
        if ( scrollState == OnScrollListener.SCROLL_STATE_IDLE )
        {
            DownLoadAllTask( firstVisible , visibleNum );
        }
        else
        {
            cancelAllTasks();
        }
    }

    // 取消所有正在下载或等待下载的任务
    public void cancelAllTasks()
    {
        if ( loadTasks != null )
        {
            for ( LoadTask task : loadTasks )
            {
                // cancel(false) does not interrupt a running download, and onPostExecute then
                // never runs; doInBackground still caches any bitmap it finishes.
                task.cancel( false );
            }
        }
    }

    // 添加图片到缓存
    public void addBitmapToMemoryCache( String imgUrl , Bitmap bitmap )
    {
        // Only the first bitmap for a URL is stored, and a later one for the same URL is dropped.
        // The lookup also marks the entry as recently used.
        if ( getBitmapFromMemoryCache( imgUrl ) == null )
        {
            mCache.put( imgUrl , bitmap );
        }
    }

    // 从缓存中获取图片
    public Bitmap getBitmapFromMemoryCache( String imgUrl )
    {
        return mCache.get( imgUrl );
    }

    // 异步下载图片的任务
    class LoadTask extends AsyncTask<String, Void, Bitmap>
    {
        String imgUrlString;    // 图片url
        int    pos;             // 图片在列表中的位置

        public LoadTask( int pos )
        {
            this.pos = pos;
        }

        @Override
        protected Bitmap doInBackground( String... params )
        {
            // The URL is kept on the task so onPostExecute can rebuild the tag of the view to
            // update.
            imgUrlString = params[0];
            Bitmap bm = downloadBitmap( imgUrlString );
            // 将下载的图片加入内存缓存
            if ( bm != null ) { addBitmapToMemoryCache( imgUrlString ,bm ); }
            return bm;
        }

        @Override
        protected void onPostExecute( Bitmap bm )
        {
            // The lookup below finds nothing if the row has scrolled away or was bound at another
            // position, so nothing is drawn; the bitmap stays cached for the next bind. The task
            // also leaves loadTasks when the download failed and bm is null.
            super.onPostExecute( bm );
            // 通过Tag找到对应图片
            ImageView imageView = ( ImageView ) listView.findViewWithTag( imgUrlString + "_" + pos );
            // 将图片显示
            if ( imageView != null && bm != null ) { imageView.setImageBitmap( bm ); }
            loadTasks.remove( this );
        }

        // 图片下载
        Bitmap downloadBitmap( String imgUrlString )
        {
            HttpURLConnection httpURLConnection = null;
            Bitmap bitmap = null;
            try
            {
                URL url = new URL( imgUrlString );
                httpURLConnection = ( HttpURLConnection ) url.openConnection();
                // Connecting times out after 5 s and reading after 10 s. Any failure, including a
                // malformed URL or an HTTP error status, is printed and returns null.
                httpURLConnection.setConnectTimeout( 5000 );
                httpURLConnection.setReadTimeout( 10000 );
                httpURLConnection.setDoInput( true );
                InputStream inputStream = httpURLConnection.getInputStream();
                // decodeStream returns null for data it can't decode, which also ends as a null
                // result.
                bitmap = BitmapFactory.decodeStream( inputStream );
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
            finally
            {
                if ( httpURLConnection != null ) { httpURLConnection.disconnect(); }
            }
            return bitmap;
        }

    }

    // 加载一屏的图片
    void DownLoadAllTask( int firstVisibleItem , int visibleItemCount )
    {
        try
        {

            // Walks the visible positions. For example, first 3 and count 4 checks positions 3 to
            // 6, and skips any position past the end of listImg.
            for ( int i = firstVisibleItem; i < ( firstVisibleItem + visibleItemCount ); i++ )
            {
                // map<图片名,图片url>
                if ( i < listImg.size() )
                {
                    Map<String, String> map = listImg.get( i );
                    Iterator <String> iterator = map.keySet().iterator();
                    String key;
                    Bitmap bm;
                    // Every URL in the position's map is handled; the keys are only used to reach
                    // the values.
                    while ( iterator.hasNext() )
                    {
                        key = iterator.next();
                        String imgUrlString = map.get( key );
                        bm = getBitmapFromMemoryCache( imgUrlString );
                        if ( bm == null )
                        {
                            // A new task is started for each missing URL, even if a task for the
                            // same URL is already running.
                            LoadTask task = new LoadTask( i );
                            task.execute( imgUrlString );
                            loadTasks.add( task );
                        }
                        else
                        {
                            ImageView imageView = ( ImageView ) listView.findViewWithTag( imgUrlString + "_" + i );
                            if ( imageView != null && bm != null ) { imageView.setImageBitmap( bm ); }
                        }
                    }
                }
            }

        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }
    //占位图
    protected void setImageView( String url , ImageView imageView , int defaultId , int
            pos )
    {
        // The placeholder goes in first so a reused view never shows an old image. The tag must be
        // url_pos to match what DownLoadAllTask and LoadTask search for.
        imageView.setImageResource( defaultId );
        imageView.setTag( url + "_" + pos );
        Bitmap bm = getBitmapFromMemoryCache( url );
        if ( bm != null )
        {
            imageView.setImageBitmap( bm );
        }
        else
        {
            imageView.setImageResource( defaultId );
        }
    }

    /**
     * 计算bitmap合适的大小
     * @param allowMaxSize 相框允许最大值
     */
    public static int calculateInSampleSize( BitmapFactory.Options options , int allowMaxSize )
    {
        // Samples by width only, rounding to the nearest whole number. For example, width 1000
        // with allowMaxSize 300 gives round(3.33) = 3, while width 400 gives round(1.33) = 1,
        // leaving the image wider than the limit. The decoder rounds the value down to a power of
        // two.
        int width = options.outWidth;
        int inSampsize = 1;
        if ( width > allowMaxSize ) { inSampsize = Math.round(( float ) width / ( float ) allowMaxSize ); }
        return inSampsize;
    }

    public static Bitmap decodeSampledBitmapFromResource( String pathName , int allowMaxSize )
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions into options without allocating pixels; the
        // second decodes with the computed sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile( pathName , options );  //读取图片信息
        options.inSampleSize = calculateInSampleSize( options , allowMaxSize );
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile( pathName , options );
    }

    // 使用ViewHolder通用类
    public static class ViewHolder
    {
        private final SparseArray<View> mViews;
        private       View              mConvertView;

        private ViewHolder( Context context , ViewGroup parent , int layoutId , int position )
        {
            mViews = new SparseArray<View>();
            mConvertView = LayoutInflater.from( context ).inflate( layoutId , parent , false );
            // Stores the holder as the view's tag so ViewHolder.get can recover it from a recycled
            // view.
            mConvertView.setTag( this );
        }

        /**
         * Reuses the holder attached to a recycled view; that view must have been made by this
         * class, or the cast fails.
         */
        public static ViewHolder get( Context context , View convertView , ViewGroup parent ,
                int layoutId , int position )
        {
            if ( convertView == null )
            {
                return new ViewHolder( context , parent , layoutId , position );
            }
            return ( ViewHolder ) convertView.getTag();
        }

        @SuppressWarnings ( "unchecked" )
        public <T extends View> T getView( int viewId )
        {
            // Caches each lookup by id, so findViewById runs once per id per row. An id that isn't
            // found caches null and is searched again on the next call.
            View view = mViews.get( viewId );
            if ( view == null )
            {
                view = mConvertView.findViewById( viewId );
                mViews.put( viewId , view );
            }
            // Unchecked cast: if the caller's expected type doesn't match the view, a
            // ClassCastException is thrown where the result is assigned.
            return ( T ) view;
        }

        public View getConvertView()
        {
            return mConvertView;
        }
    }

}
