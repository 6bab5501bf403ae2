/*
 * Drives MainActivity under Robolectric with native graphics. It sends synthetic MotionEvents
 * straight to the board and changes the spinners and eraser SeekBar. It then renders the board
 * into a bitmap and checks single pixels against black ink and the gold that unmarked board shows.
 * choose() idles the main looper so spinner selections reach their listeners before the next
 * touch.
 */
package com.dalvara.magneticboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the board through MainActivity's controls and reads the pixels it draws. With the
 * default display the board is 320 px wide and stamped shapes are 70 px across.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private MainActivity activity;
    private DrawingView board;
    private int black, gold;

    @Before
    public void setUp() {
        // setup() runs the activity to a visible, laid-out state, so the board has a real size for
        // draw().
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        board = activity.findViewById(R.id.board);
        black = activity.getColor(R.color.black);
        gold = activity.getColor(R.color.gold);
    }

    @Test
    public void pencilDrawsTapsAndDragsInItsWidth() {
        // No tool or colour is chosen first, so these strokes use the spinners' initial
        // selections.
        tap(30, 30);
        drag(40, 280, 100);
        choose(R.id.tool, ToolType.PENCIL_LARGE.ordinal());
        drag(40, 280, 250);

        Bitmap pixels = draw();
        assertEquals(black, pixels.getPixel(30, 30));
        assertEquals(black, pixels.getPixel(100, 100));
        assertEquals(black, pixels.getPixel(250, 100));
        // This point is 8 px below the first line at y=100 and stays gold, so the initial width is
        // under 16. The same offset from y=250 is black, as half of width 25 is 12.5.
        assertEquals(gold, pixels.getPixel(160, 108));
        assertEquals(black, pixels.getPixel(160, 258));
    }

    @Test
    public void shapeToolsStampOnTouchAndAlongTheDrag() {
        choose(R.id.tool, ToolType.CIRCLE.ordinal());
        tap(60, 60);
        assertEquals(black, draw().getPixel(60, 60));

        choose(R.id.tool, ToolType.SQUARE.ordinal());
        touch(MotionEvent.ACTION_DOWN, 60, 200);
        touch(MotionEvent.ACTION_MOVE, 160, 200);
        Bitmap pixels = draw();
        assertEquals(black, pixels.getPixel(60, 200));
        // After only the first move, the shape shows at the touch-down point but not at x=160.
        assertEquals(gold, pixels.getPixel(160, 200));

        touch(MotionEvent.ACTION_MOVE, 260, 200);
        touch(MotionEvent.ACTION_UP, 260, 200);
        pixels = draw();
        assertEquals(black, pixels.getPixel(260, 200));
        assertEquals(gold, pixels.getPixel(160, 200));

        // Moves under 10 px from the first one stamp nothing, whatever the last pencil point.
        choose(R.id.tool, ToolType.CIRCLE.ordinal());
        touch(MotionEvent.ACTION_DOWN, 200, 60);
        touch(MotionEvent.ACTION_MOVE, 201, 60);
        touch(MotionEvent.ACTION_MOVE, 205, 60);
        touch(MotionEvent.ACTION_UP, 205, 60);
        // A circle 70 px across stamped at x=200 reaches x=235, so x=238 stays gold. A stamp at
        // x=205 would reach x=240 and ink it.
        assertEquals(gold, draw().getPixel(238, 60));
    }

    @Test
    public void chosenColourInksPenAndShapes() {
        choose(R.id.color, 1);
        drag(40, 280, 100);
        choose(R.id.tool, ToolType.TRIANGLE.ordinal());
        tap(160, 250);

        int red = activity.getColor(R.color.red);
        Bitmap pixels = draw();
        // Position 1 is the second COLORS entry, red. Both the drag line and the triangle tapped
        // at (160, 250) take it.
        assertEquals(red, pixels.getPixel(160, 100));
        assertEquals(red, pixels.getPixel(160, 260));
    }

    @Test
    public void sliderWipesTheStripItCrossesInEitherDirection() {
        drag(20, 300, 100);
        SeekBar eraser = activity.findViewById(R.id.eraser);

        // 500 thousandths of 320 px is x=160, so moving from 0 to 500 clears x=150 but not x=200.
        eraser.setProgress(500);
        Bitmap pixels = draw();
        assertEquals(gold, pixels.getPixel(150, 100));
        assertEquals(black, pixels.getPixel(200, 100));

        drag(20, 300, 200);
        eraser.setProgress(900);
        // 500 to 900 wipes x=160..288, and 900 to 600 lies inside that strip. So x=100 and x=295
        // stay black while x=250 is cleared.
        eraser.setProgress(600);
        pixels = draw();
        assertEquals(black, pixels.getPixel(100, 200));
        assertEquals(gold, pixels.getPixel(250, 200));
        assertEquals(black, pixels.getPixel(295, 200));
    }

    @Test
    public void sliderBeforeLayoutShowsTheToast() {
        // Built with create() alone, the board is never laid out, and the slider must show the
        // toast instead of erasing.
        MainActivity unlaid = Robolectric.buildActivity(MainActivity.class).create().get();
        ((SeekBar) unlaid.findViewById(R.id.eraser)).setProgress(300);
        assertEquals("Use Eraser at Bottom Left!", ShadowToast.getTextOfLatestToast());
    }

    private void choose(int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void drag(float fromX, float toX, float y) {
        touch(MotionEvent.ACTION_DOWN, fromX, y);
        for (int i = 1; i <= 8; i++)
            touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 8, y);
        touch(MotionEvent.ACTION_UP, toX, y);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private Bitmap draw() {
        // This needs a laid-out board, because a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(bitmap));
        return bitmap;
    }
}
