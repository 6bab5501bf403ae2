/*
 * Touch-driven drawing surface that paints onto an off-screen bitmap and copies it to the screen
 * in onDraw. onTouchEvent sends down, move and up to startStroke, drawTo and finishStroke, which
 * branch on BoardState.freeHand. Freehand builds a smoothed Path and commits it on release. Shape
 * mode stamps the shape for BoardState.tool at the down point and again along the drag. One Path
 * field serves both modes, and each shape helper builds, draws and resets it at once. Drawing
 * needs the canvas that onSizeChanged creates.
 */
package com.dalvara.magneticboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class DrawingView extends View {

    /**
     * Static, so every DrawingView shares it and the latest constructor's value wins.
     */
    private static int shapeSize; // base size of stamped shapes, in pixels

    Context context;

    // set after the first move event so shapes are stamped along the drag
    private boolean hasAnchor = false;

    /**
     * In freehand it holds the stroke in progress for a whole gesture; in shape mode it is empty
     * between stamps.
     */
    private Path path;
    private Paint bitmapPaint;
    private Paint strokePaint; // setup for the scribbling as you drag your finger
    private Paint eraserPaint; // fills erased strips with the board colour
    private Paint shapePaint; // fill for stamped shapes
    private Canvas canvas;
    private Bitmap bitmap;

    /**
     * Last accepted freehand point, or in shape mode the anchor or last stamped point.
     */
    private float lastX, lastY;
    private int viewHeight, viewWidth;

    public DrawingView(Context c, AttributeSet attrs) {
        super(c, attrs);

        context = c;
        // Truncated after the multiply, so 2.625 gives 183 and 1.5 gives 105.
        shapeSize = (int) (getResources().getDisplayMetrics().density * 70);
        // A density below 1/70 truncates the product to 0, so 35 px keeps shapes visible.
        if (shapeSize == 0) shapeSize = 35;

        path = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(getResources().getColor(R.color.black));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // Default 5 px; bird, house and the human's limbs are also stroked with this paint.
        strokePaint.setStrokeWidth(5);

        shapePaint = new Paint();
        shapePaint.setColor(getResources().getColor(R.color.black));
        shapePaint.setAntiAlias(true);

        eraserPaint = new Paint();
        eraserPaint.setColor(getResources().getColor(R.color.gold));
        eraserPaint.setAntiAlias(true);
    }

    /**
     * Only freehand has work on release. The quadTo segments end at midpoints, so lineTo adds the
     * last half-segment before the path is committed to the bitmap and cleared, which stops onDraw
     * previewing it.
     */
    private void finishStroke() {
        if (BoardState.freeHand) {
            path.lineTo(lastX, lastY);
            canvas.drawPath(path, strokePaint);
            path.reset();
        }
    }

    /**
     * Freehand skips samples that moved under 1 px on both axes. Shape mode stamps only once the
     * finger is at least 10 px away on either axis.
     */
    private void drawTo(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);

        if (BoardState.freeHand) {
            if (dx >= 1 || dy >= 1) {
                // The previous point is the control and the midpoint the end, rounding corners:
                // last (10,10), new (20,14) curves to (15,12).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
            }
        } else {
            if (hasAnchor) {
                // From anchor (100,100), a move to (105,108) stamps nothing; (100,112) stamps and
                // becomes the new reference, so slow drags add up.
                if (dx >= 10 || dy >= 10) {
                    switch (BoardState.tool) {
                        case TRIANGLE: drawTriangle(x, y, shapeSize); break;
                        case RHOMBUS: drawRhombus(x, y, shapeSize); break;
                        case SQUARE: drawSquare(x, y, shapeSize); break;
                        case HEXAGON: drawHexagon(x, y, shapeSize); break;
                        case CIRCLE: drawCircle(x, y, shapeSize); break;
                        case OVAL_WIDE: drawOvalWide(x, y, shapeSize); break;
                        case OVAL_HIGH: drawOvalHigh(x, y, shapeSize); break;
                        case STAR: drawStar(x, y, shapeSize); break;
                        case HUMAN: drawHuman(x, y, shapeSize); break;
                        case BIRD: drawBird(x, y, shapeSize); break;
                        // Tree and house reach well past their size argument, so they get a
                        // smaller one. For house, shapeSize 140 gives size 46, which reaches 69
                        // px each side of x.
                        case TREE: drawTree(x, y, shapeSize / 2); break;
                        case HOUSE: drawHouse(x, y, shapeSize / 3); break;
                        default: break;
                    }
                    lastX = x;
                    lastY = y;
                }
            } else {
                // The first move after a down stamps nothing. It only sets the anchor for the
                // moves that follow.
                hasAnchor = true;
                lastX = x;
                lastY = y;
            }
        }
    }

    /**
     * Two stroked arcs sit in boxes of half-size width and quarter-size height either side of x.
     * The left arc ends and the right arc starts at (x, y - radius/4), so they join like wings.
     * Size 183 gives boxes 91 by 45.
     */
    private void drawBird(float x, float y, int size) {
        int radius = size / 2;
        path.addArc(new RectF(x - radius, y - radius / 2, x, y), 210, 150);
        path.addArc(new RectF(x, y - radius / 2, x + radius, y), 180, 150);
        canvas.drawPath(path, strokePaint);
        path.reset();
    }

    /**
     * Freehand draws a dot so a tap without moving still marks the board. Shape mode stamps at
     * once and clears hasAnchor, so the next move sets a fresh reference instead of measuring from
     * the last gesture.
     */
    private void startStroke(float x, float y) {
        path.reset();

        if (BoardState.freeHand) {
            path.moveTo(x, y);
            lastX = x;
            lastY = y;
            canvas.drawPoint(x, y, strokePaint);
        } else {
            switch (BoardState.tool) {
                case TRIANGLE: drawTriangle(x, y, shapeSize); break;
                case RHOMBUS: drawRhombus(x, y, shapeSize); break;
                case SQUARE: drawSquare(x, y, shapeSize); break;
                case HEXAGON: drawHexagon(x, y, shapeSize); break;
                case CIRCLE: drawCircle(x, y, shapeSize); break;
                case OVAL_WIDE: drawOvalWide(x, y, shapeSize); break;
                case OVAL_HIGH: drawOvalHigh(x, y, shapeSize); break;
                case STAR: drawStar(x, y, shapeSize); break;
                case HUMAN: drawHuman(x, y, shapeSize); break;
                case BIRD: drawBird(x, y, shapeSize); break;
                case TREE: drawTree(x, y, shapeSize / 2); break;
                case HOUSE: drawHouse(x, y, shapeSize / 3); break;
                default: break;
            }
            hasAnchor = false;
        }
    }

    /**
     * Filled disc; 183 gives radius 91.
     */
    private void drawCircle(float x, float y, int size) {
        int radius = size / 2;
        path.moveTo(x, y);
        path.addCircle(x, y, radius, Path.Direction.CCW);
        canvas.drawPath(path, shapePaint);
        path.reset();
    }

    /**
     * Corners at x±r on the centre line, top and bottom edges from x-halfR to x+halfR; 183 gives r
     * 91, halfR 45.
     */
    private void drawHexagon(float x, float y, int size) {

        int r = size / 2;
        int halfR = size / 4;

        path.moveTo(x - r, y);
        path.lineTo(x - halfR, y - r);
        path.lineTo(x + halfR, y - r);
        path.lineTo(x + r, y);
        path.lineTo(x + halfR, y + r);
        path.lineTo(x - halfR, y + r);
        path.lineTo(x - r, y);
        path.close();
        canvas.drawPath(path, shapePaint);
        path.reset();
    }

    /**
     * Stroked outline reaching size + halfSize each way from (x, y), with its upper-left corner
     * cut diagonally. An inner line runs from the diagonal's top to (x - halfSize, y - halfSize),
     * then down to the bottom. A full-width line crosses at y - halfSize.
     */
    private void drawHouse(float x, float y, int size) {

        int halfSize = size / 2;

        path.moveTo(x - size, y - (size + halfSize));
        path.lineTo(x + size + halfSize, y - (size + halfSize));
        path.lineTo(x + size + halfSize, y + size + halfSize);
        path.lineTo(x - (size + halfSize), y + size + halfSize);
        path.lineTo(x - (size + halfSize), y - halfSize);
        path.lineTo(x - size, y - (size + halfSize));

        path.lineTo(x - halfSize, y - halfSize);
        path.lineTo(x - halfSize, y + size + halfSize);

        path.moveTo(x - (size + halfSize), y - halfSize);
        path.lineTo(x + size + halfSize, y - halfSize);
        canvas.drawPath(path, strokePaint);
        path.reset();
    }

    /**
     * Size 183 gives thirdSize 61 and r 30: a filled head centred at y-61, arms 60 px wide at y,
     * legs ending at y+91.
     */
    private void drawHuman(float x, float y, int size) {
        int thirdSize = size / 3;
        int r = thirdSize / 2;

        // r is half of thirdSize, so the head's bottom edge, y - thirdSize + r, equals y - r,
        // where the spine starts.
        path.addCircle(x, y - thirdSize, r, Path.Direction.CCW);
        canvas.drawPath(path, shapePaint);
        path.reset();

        path.moveTo(x - r, y);
        path.lineTo(x + r, y);

        path.moveTo(x, y - r);
        path.lineTo(x, y + r);

        path.moveTo(x, y + r);
        path.lineTo(x - r, y + thirdSize + r);

        path.moveTo(x, y + r);
        path.lineTo(x + r, y + thirdSize + r);
        canvas.drawPath(path, strokePaint);
        path.reset();
    }

    /**
     * size/2 wide and size tall; 183 gives 90 by 182.
     */
    private void drawOvalHigh(float x, float y, int size) {

        int h = size / 2;
        int w = size / 4;

        path.moveTo(x, y);
        path.addOval(new RectF(x - w, y - h, x + w, y + h), Path.Direction.CCW);
        canvas.drawPath(path, shapePaint);
        path.reset();
    }

    /**
     * The wide version: 183 gives 182 by 90.
     */
    private void drawOvalWide(float x, float y, int size) {

        int w = size / 2;
        int h = size / 4;

        path.moveTo(x, y);
        path.addOval(new RectF(x - w, y - h, x + w, y + h), Path.Direction.CCW);
        canvas.drawPath(path, shapePaint);
        path.reset();
    }

    private void drawRhombus(float x, float y, int size) {
        int r = size / 2;
        path.moveTo(x, y + r);
        path.lineTo(x - r, y);
        path.lineTo(x, y - r);
        path.lineTo(x + r, y);
        path.lineTo(x, y + r);
        path.close();
        canvas.drawPath(path, shapePaint);
        path.reset();
    }

    /**
     * Side 2r, so an odd size loses a pixel: 183 draws 182.
     */
    private void drawSquare(float x, float y, int size) {
        int r = size / 2;

        path.moveTo(x - r, y - r);
        path.lineTo(x + r, y - r);
        path.lineTo(x + r, y + r);
        path.lineTo(x - r, y + r);
        path.lineTo(x - r, y - r);

        path.close();
        canvas.drawPath(path, shapePaint);
        path.reset();
    }

    /**
     * The shift lets the fractions of size below place points from 0.5·size left to 0.5·size right
     * of the touch, and 0.5·size above to 0.45·size below. The line joins every other point,
     * drawing a filled pentagram.
     */
    private void drawStar(float x, float y, int size) {

        x -= size;
        y -= size;

        path.moveTo(x + (0.5f * size), y + (0.84f * size));

        path.lineTo(x + (1.5f * size), y + (0.84f * size));
        path.lineTo(x + (0.68f * size), y + (1.45f * size));
        path.lineTo(x + (1.0f * size), y + (0.5f * size));

        path.lineTo(x + (1.32f * size), y + (1.45f * size));
        path.lineTo(x + (0.5f * size), y + (0.84f * size));

        path.close();
        canvas.drawPath(path, shapePaint);
        path.reset();
    }

    /**
     * Seven circles of radius r ring the canopy, and a polygon through their centres fills the gap
     * and continues down as a trunk 2r wide to y + size. Size 91 gives r 22, h 45, halfR 11, w 33,
     * topmost centre y-56.
     */
    private void drawTree(float x, float y, int size) {
        int r = size / 4;
        int h = size / 2;
        int halfR = r / 2;
        int w = r + halfR;

        path.addCircle(x - r, y, r, Path.Direction.CCW);
        path.addCircle(x - w, y - r, r, Path.Direction.CCW);
        path.addCircle(x - r, y - h, r, Path.Direction.CCW);
        path.addCircle(x, y - (h + halfR), r, Path.Direction.CCW);
        path.addCircle(x + r, y - h, r, Path.Direction.CCW);
        path.addCircle(x + w, y - r, r, Path.Direction.CCW);
        path.addCircle(x + r, y, r, Path.Direction.CCW);
        canvas.drawPath(path, shapePaint);
        path.reset();

        path.moveTo(x - r, y);
        path.lineTo(x - w, y - r);
        path.lineTo(x - r, y - h);
        path.lineTo(x, y - (h + halfR));
        path.lineTo(x + r, y - h);
        path.lineTo(x + w, y - r);
        path.lineTo(x + r, y);
        path.lineTo(x + r, y + size);
        path.lineTo(x - r, y + size);
        path.lineTo(x - r, y);
        path.close();
        canvas.drawPath(path, shapePaint);
        path.reset();
    }

    private void drawTriangle(float x, float y, int size) {
        int r = size / 2;
        path.moveTo(x, y - r);
        path.lineTo(x - r, y + r);
        path.lineTo(x + r, y + r);
        path.lineTo(x, y - r);
        path.close();
        canvas.drawPath(path, shapePaint);
        path.reset();
    }

    /**
     * Also changes the freehand stroke in progress, since onDraw and finishStroke draw the whole
     * path with this paint.
     */
    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
    }

    /**
     * id is a colour resource; the eraser paint and marks already on the bitmap keep their
     * colours.
     */
    public void setColor(int id) {
        strokePaint.setColor(getResources().getColor(id));
        shapePaint.setColor(getResources().getColor(id));
    }

    // x1 and x2 are positions in thousandths of the view width
    public void eraseRegion(int x1, int x2) {
        try {
            // Multiplying before dividing keeps precision: width 1080, x1 250, x2 100 give 270 and
            // 108, swapped below so bounds may come in either order.
            int cellStartX = x2 * viewWidth / 1000;
            int cellEndX = x1 * viewWidth / 1000;

            if (cellStartX > cellEndX) {
                int t = cellEndX;
                cellEndX = cellStartX;
                cellStartX = t;
            }
            canvas.drawRect(cellStartX, 0, cellEndX, viewHeight, eraserPaint);
            invalidate();
        } catch (Exception e) {
            // Any exception, such as no canvas yet, shows this Toast instead of propagating.
            Toast.makeText(context, "Use Eraser at Bottom Left!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The freehand path is overlaid because it reaches the bitmap only on release.
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        if (BoardState.freeHand) canvas.drawPath(path, strokePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change replaces the bitmap; earlier drawing is not copied over.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        viewHeight = h;
        viewWidth = w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                drawTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                finishStroke();
                break;
        }

        invalidate();
        // Returning true claims the gesture so move and up events keep arriving.
        return true;
    }
}
