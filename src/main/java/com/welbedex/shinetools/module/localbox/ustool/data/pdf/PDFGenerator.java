/*
 * Turns a RecyclerView's whole adapter content into one tall bitmap and saves that bitmap as a
 * one-page PDF. getScreenshotFromRecyclerView renders every item off screen and stacks the results
 * into that bitmap. createPdf takes the bitmap, prepares the output folder at call time, and
 * returns a cold Observable that draws the page, writes it to a timestamped file and hands the
 * file to savePdfToMediaStore. The static storageDir is set by each createPdf call and read later
 * inside the deferred write step, so the folder chosen by the most recent call is the one used.
 */
package com.welbedex.shinetools.module.localbox.ustool.data.pdf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.LruCache;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class PDFGenerator {
    private static final String TAG = "PDFGenerator";
    private static final String FILE_EXTENSION = ".pdf";
    private static final String FILE_PREFIX = "screen";
    private static final int DENSITY = 160;
    /**
     * Shared by createPdf and its deferred write step; it points to app-private files on Android
     * 11 and later and to the external storage root below that.
     */
    private static File storageDir;
    /**
     * Both slashes matter: createPdf joins this directly to the timestamped file name, and
     * savePdfToMediaStore appends it to the Documents folder to form the MediaStore relative path.
     */
    public static final   String TARGET_FILE_PARENT = "/ShineTools/";

    /**
     * Folder selection and mkdirs run as soon as this is called, but drawing and writing wait
     * until subscription. The 500 ms delay before writing and the 2000 ms delay after mean a
     * subscriber sees the document at least 2.5 s after subscribing. delay also moves the write
     * step onto RxJava's computation scheduler.
     */
    public static Observable<PdfDocument> createPdf(Bitmap bit, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            storageDir = context.getFilesDir();
        } else {
            storageDir = Environment.getExternalStorageDirectory();
        }

        File parentFile = new File(storageDir, TARGET_FILE_PARENT);
        if (!parentFile.exists()) {
            parentFile.mkdirs(); // 创建所有不存在的父目录
        }

        return Observable
                .create(new ObservableOnSubscribe<PdfDocument>() {
                    @Override
                    public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<PdfDocument> emitter) throws Throwable {
                        PdfDocument document = new PdfDocument();
                        // The page matches the bitmap pixel for pixel, so a 1080 x 5000 bitmap
                        // yields a 1080 x 5000 page numbered 1.
                        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo
                                .Builder(bit.getWidth(), bit.getHeight(), 1).create();

                        PdfDocument.Page page = document.startPage(pageInfo);

                        Canvas canvas = page.getCanvas();
                        Paint paint = new Paint();
                        // Painting the whole page white first makes transparent pixels in the
                        // bitmap appear white in the PDF.
                        paint.setColor(Color.parseColor("#FFFFFF")); // 背景颜色
                        canvas.drawPaint(paint);


                        canvas.drawBitmap(bit, 0, 0, null);
                        document.finishPage(page);

                        // The document is emitted still open; the map step below writes it and
                        // closes it.
                        emitter.onNext(document);
                        emitter.onComplete();

                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .map(new Function<PdfDocument, PdfDocument>() {
                    // Writes the document to storageDir/ShineTools/<name><timestamp>.pdf, closes
                    // it and copies the file to MediaStore. The document it returns is already
                    // closed and cannot be written again.
                    @Override
                    public @NonNull PdfDocument apply(@NonNull PdfDocument pdfDocument) throws Throwable {

                        // The timestamp has one-second resolution, so two exports within the same
                        // second get the same name and the second overwrites the first.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String dateTime = sdf.format(new Date());
                        String string = context.getString(R.string.text_grid_code_file_name);

                        File file = new File(storageDir, TARGET_FILE_PARENT + string + dateTime + FILE_EXTENSION);

                        // file.length() is read before anything is written, so it logs 0 for a new
                        // file or the old size when a same-named file already exists.
                        Log.i("createPdf009: ", file.length() + "---文件路径是----" + file.getAbsolutePath());
                        FileOutputStream fos = null;

                        // If the file cannot be opened, the document is closed and the exception
                        // is rethrown, which reaches the subscriber through onError.
                        try {
                            fos = new FileOutputStream(file);

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            pdfDocument.close();
                            throw e;
                        }

                        // The finally block closes the stream whether writeTo succeeds or throws;
                        // on failure the document is also closed and the IOException goes to
                        // onError.
                        try {
                            pdfDocument.writeTo(fos);
                        } catch (IOException e) {
                            e.printStackTrace();
                            pdfDocument.close();
                            throw e;
                        } finally {
                            fos.close();
                        }
                        pdfDocument.close();
                        // This must follow fos.close() because the MediaStore copy reads this file
                        // back. On Android 10 both this external-storage file and the MediaStore
                        // copy exist; from Android 11 the file stays in app-private storage and
                        // the MediaStore entry is the shared copy.
                        savePdfToMediaStore(file, context);

                        return pdfDocument;
                    }
                })
                .delay(2000, TimeUnit.MILLISECONDS);

    }


    /**
     * Returns null when the view has no adapter. With zero items the total height is 0, and
     * Bitmap.createBitmap throws IllegalArgumentException.
     */
    public static Bitmap getScreenshotFromRecyclerView(@NonNull RecyclerView
                                                               view) {
        RecyclerView.Adapter adapter = view.getAdapter();
        Bitmap bigBitmap = null;
        if (adapter != null) {
            int size = adapter.getItemCount();
            int height = 0;
            Paint paint = new Paint();
            int iHeight = 0;
            // Because sizeOf is not overridden, LruCache counts entries rather than kilobytes, so
            // the limit is cacheSize bitmaps: a 256 MB heap gives 262144 / 8 = 32768 entries. An
            // evicted position is skipped when drawing, but its margins are still added.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

            final int cacheSize = maxMemory / 8;
            LruCache<String, Bitmap> bitmaCache = new LruCache<>(cacheSize);
            for (int i = 0; i < size; i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                // Measuring EXACTLY at the RecyclerView's width with an UNSPECIFIED height lets
                // each item take its natural height.
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(),
                                View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(),
                        holder.itemView.getMeasuredHeight());

                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                // A null cache bitmap leaves no entry, but the item's height is still added below,
                // so it becomes a blank gap in the result.
                if (drawingCache != null) {
                    bitmaCache.put(String.valueOf(i), drawingCache);
                }

                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder
                        .itemView.getLayoutParams();
                // Example: two items 100 px tall with 8 px top and bottom margins give 2 × (100 +
                // 8 + 8) = 232 px.
                height += holder.itemView.getMeasuredHeight() + layoutParams.topMargin +
                        layoutParams.bottomMargin;
            }

            //创建对应大小的bitmap
            bigBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), height,
                    Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bigBitmap);
            bigCanvas.drawColor(android.graphics.Color.WHITE);
            // The holder created here is never bound; it only supplies the top and bottom margins
            // for this position.
            for (int i = 0; i < size; i++) {
                //重新验证一遍
                RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder
                        .itemView.getLayoutParams();

                Bitmap viewCache = bitmaCache.get(String.valueOf(i));
                int topHeight = layoutParams.topMargin;
                int bottomHeight = layoutParams.bottomMargin;
                if (viewCache != null) {
                    // Each item is drawn below its top margin. With the numbers above, the first
                    // item lands at y = 8, iHeight becomes 116, and the second item lands at 124.
                    bigCanvas.drawBitmap(viewCache, 0f, iHeight + topHeight, paint);
                    iHeight += viewCache.getHeight();
                    // The bitmap is the item view's drawing cache, and it is recycled once drawn
                    // onto the big canvas, so this position's cache entry cannot be used again.
                    viewCache.recycle();
                }
                iHeight += topHeight + bottomHeight;
            }
        }
        return bigBitmap;
    }

    /**
     * Creates a new entry in Documents/ShineTools/ through MediaStore and copies the file into it
     * in 1 KB chunks. The display name uses a fresh timestamp, so it can differ by a second from
     * the local file name. IOExceptions are only printed, so createPdf still completes when this
     * copy fails.
     */
    public static void savePdfToMediaStore(File file, Context context) {
        // Below Android 10 the PDF is already written to shared external storage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }

        ContentValues values = new ContentValues();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timestamp = sdf.format(new Date());
        values.put(MediaStore.Files.FileColumns.DISPLAY_NAME,context.getString(R.string.text_grid_code_file_name) + timestamp + ".pdf");
        values.put(MediaStore.Files.FileColumns.MIME_TYPE, "application/pdf");
        values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + TARGET_FILE_PARENT);
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = contentResolver.insert(MediaStore.Files.getContentUri("external"), values);

        try (OutputStream outputStream = contentResolver.openOutputStream(uri);
             InputStream inputStream = new FileInputStream(file)) {

            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }

            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
