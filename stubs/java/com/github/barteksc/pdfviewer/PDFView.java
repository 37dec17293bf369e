// Stand-in for PDFView: reads the document from a stream or an asset (off the main thread),
// checks the %PDF header, counts the pages, then on the main looper calls onError (bad file, or a
// page index out of range) or onLoad(pages); draws a plain placeholder of the page shown and
// describes the document pages it shows (its content description) for the user's screen reader.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private final Paint paint = new Paint();
    private int pageCount;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(32);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream, null);
    }

    public Configurator fromAsset(String name) {
        return new Configurator(null, name);
    }

    static int countPages(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        // The header must begin at byte 0 here; Pdfium, which the real viewer renders with, also
        // finds it anywhere in the first 1024 bytes, so such files load there but fail here.
        if (!text.startsWith("%PDF-")) {
            throw new IOException("Not a PDF file");
        }
        int pages = 0;
        for (Matcher m = PAGE.matcher(text); m.find(); ) {
            pages++;
        }
        if (pages == 0) {
            throw new IOException("PDF file without pages");
        }
        return pages;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (pageCount > 0) {
            canvas.drawText("Page " + (currentPage + 1) + " / " + pageCount, 20, 40, paint);
        }
    }

    // The display options (the three booleans, scroll handle, fit policy) change nothing in the
    // placeholder, and the password is not needed: the stand-in decrypts no content.
    public class Configurator {
        private final InputStream stream;
        private final String asset;
        private int[] pages;
        private int defaultPage;
        private OnErrorListener onError;
        private OnLoadCompleteListener onLoad;

        Configurator(InputStream stream, String asset) {
            this.stream = stream;
            this.asset = asset;
        }

        public Configurator pages(int... pages) {
            this.pages = pages;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator b(boolean option) {
            return this;
        }

        public Configurator c(boolean option) {
            return this;
        }

        public Configurator d(boolean option) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy policy) {
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public void load() {
            new Thread(() -> {
                int count = 0;
                Throwable error = null;
                try (InputStream in = stream != null ? stream : getContext().getAssets().open(asset)) {
                    count = countPages(in.readAllBytes());
                    for (int page : pages != null ? pages : new int[0]) {
                        if (page < 0 || page >= count) {
                            throw new IndexOutOfBoundsException("Page " + page + " of a " + count + "-page file");
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    error = e;
                }
                final int total = count;
                final Throwable failure = error;
                new Handler(Looper.getMainLooper()).post(() -> finish(total, failure));
            }).start();
        }

        private void finish(int total, Throwable error) {
            if (error != null) {
                if (onError != null) {
                    onError.onError(error);
                } else {
                    Log.e("PDFView", "load failed", error);
                }
                return;
            }
            pageCount = pages != null ? pages.length : total;
            currentPage = Math.max(0, Math.min(defaultPage, pageCount - 1));
            setContentDescription("PDF pages " + (pages != null ? Arrays.toString(pages) : "all") + " of " + total);
            invalidate();
            if (onLoad != null) {
                onLoad.loadComplete(pageCount);
            }
        }
    }
}
