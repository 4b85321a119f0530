/*
 * Shows a level's four pictures as a two-by-two grid inside a square view. setLevel loads up to
 * four JPEG assets into the bitmap list. onMeasure makes the view a square 20 px smaller than the
 * smaller available side. onDraw scales the canvas so that two pictures span that side. The scale
 * and picture width are worked out on the first draw that has bitmaps and are then kept for every
 * later level shown by the same view.
 */
package com.quameria.OneWord.ver2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.quameria.OneWord.ver2.util.Const;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FourPicturesView extends View {

    /**
     * Square side from the last measure; onDraw splits it between two pictures per row.
     */
    private int sizeSide;

    private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

    private float scale;
    private boolean isInitialized = false;

    private int imageWidth = 0;

    public FourPicturesView(Context context) {
        super(context);
        this.init();
    }

    public FourPicturesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public FourPicturesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init() {
    }

    public void setLevel(int blockNumber, int levelNumber) {
        bitmaps.clear();
        // The loop index k picks the asset suffix 1 to 4, so a full load puts picture 1 at list
        // index 0 and picture 4 at index 3.
        for (int k = 0; k < 4; k++) {
            try {
                // Four assets per level, numbered by blockNumber * LEVEL_BLOCK_SIZE + levelNumber. For example,
                // block 2 level 3 loads pic33_1.jpg to pic33_4.jpg. A picture that fails to open
                // is logged and not added.
                InputStream is = getContext().getAssets().open("images/pic" + (blockNumber * Const.LEVEL_BLOCK_SIZE + levelNumber) + "_" + (k + 1) + ".jpg");
                bitmaps.add(BitmapFactory.decodeStream(is));
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void onResultScreen() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The mode of each MeasureSpec is not used; with 1080 by 1600 available, the side becomes
        // 1080 - 20 = 1060.
        sizeSide = Math.min(widthSize, heightSize);
        sizeSide -= 20;
        setMeasuredDimension(sizeSide, sizeSide);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmaps.size() > 0) {
            if (!isInitialized) {
                imageWidth = bitmaps.get(0).getWidth();
                // The cast makes this a float division after the int product; a side of 1060 and
                // 500 px pictures give 1060 / 1000 = 1.06.
                scale = (float) (sizeSide) / (imageWidth * 2);
                isInitialized = true;
            }
            // After scaling, coordinates are in picture pixels. Row and column offsets both use
            // imageWidth, so the pictures are placed as squares: index 3 top left, 2 top right, 0
            // bottom left, 1 bottom right.
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmaps.get(3), 0, 0, null);
            canvas.drawBitmap(bitmaps.get(2), imageWidth + scale * 20, 0, null);
            canvas.drawBitmap(bitmaps.get(0), 0, imageWidth + scale * 20, null);
            canvas.drawBitmap(bitmaps.get(1), imageWidth + scale * 20, imageWidth + scale * 20, null);
        }
    }
}
