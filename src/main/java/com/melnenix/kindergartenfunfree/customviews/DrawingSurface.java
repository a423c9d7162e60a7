/*
 * Runs a matching game screen in which six square picture buttons sit in two columns of three, the
 * right column showing the partner images of the left column's three pairs in a shuffled order,
 * and the player draws lines linking them. A background DrawThread keeps redrawing the whole scene
 * while the run flag is set and the drawing gate is open. Each frame draws the background,
 * finished connections, the live drag line, the buttons, stage-dependent text labels, the level
 * text, a progress image and, once a level is completed, a centred picture. Outside callers feed
 * it state through setters: screen size, pairs, stage, touch coordinates, finished lines, score
 * and progress. Screen size and at least three pairs must be set before the surface is created,
 * because surfaceCreated scales bitmaps and deals buttons from them. The stage must be set before
 * then too, because the first frame reads it.
 */
package com.melnenix.kindergartenfunfree.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melnenix.kindergartenfunfree.R;
import com.melnenix.kindergartenfunfree.activity.DrawingPath;
import com.melnenix.kindergartenfunfree.beans.ButtonPossition;
import com.melnenix.kindergartenfunfree.beans.ButtonXYPosstion;
import com.melnenix.kindergartenfunfree.beans.CommandManager;
import com.melnenix.kindergartenfunfree.beans.ImgPair;
import com.melnenix.kindergartenfunfree.beans.LineData;
import com.melnenix.kindergartenfunfree.beans.Stage;
import com.melnenix.kindergartenfunfree.beans.TouchButton;

import java.util.ArrayList;
import java.util.Collections;

public class DrawingSurface extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Static, so every instance shares it, and each constructor call overwrites it from a
     * resource. It is the x of the left column and the gap between the right column and the right
     * edge.
     */
    public static int MARGIN_LEFT_RIGHT = 50;
    public static int MARGIN_TOP_BOTTOM = 5;
    /**
     * Built in the constructor. Any message it receives closes the drawing gate, so frames stop
     * until undo, redo or setDrawing(true) opens it again.
     */
    private Handler previewDoneHandler;
    private DrawingPath previewPath;
    /**
     * Gate read by the render loop on every pass. While false, the loop keeps cycling without
     * locking or posting a canvas, so the last posted frame stays on screen.
     */
    private boolean isDrawing = true;

    /**
     * Replaced in surfaceCreated once it has terminated, because a Java Thread can be started only
     * once.
     */
    protected DrawThread thread;
    private Paint linePaint;
    /**
     * Finished connections shared between UI-side callers and the render thread. Adds, clears and
     * the per-frame copy all lock on this list object.
     */
    private ArrayList<LineData> lineDatas;
    private CommandManager commandManager;
    private Typeface tp;
    private TouchButton buttonTopLeft = new TouchButton();
    private TouchButton buttonMiddleLeft = new TouchButton();
    private TouchButton buttonBottomLeft = new TouchButton();
    private TouchButton buttonTopRight = new TouchButton();
    private TouchButton buttonMiddleRight = new TouchButton();
    private TouchButton buttonBottomRight = new TouchButton();
    Bitmap bmp;
    Bitmap gameProgressImg1;
    Bitmap gameProgressImg2;
    Bitmap gameProgressImg3;
    Bitmap gameProgressImg4;
    Bitmap gameProgressImg5;
    Bitmap welldoneBitmab;
    Bitmap scaled;
    Paint paint;
    Bitmap greenGrass;
    /**
     * Starts at 2, so the level-5 progress image shows until setGameProgress changes it. Values
     * outside 0 to 2 draw no progress image.
     */
    boolean isBackgroundDraw = false;
    int gameProgressLevel = 2;
    /**
     * Overwritten from a resource in the constructor. In stage type 5 it pushes the left-column
     * text past the right edge of each image.
     */
    public int BUTTON_MARGIN = 60;
    /**
     * Set in surfaceCreated before the progress bitmaps are scaled. Those bitmaps keep their size
     * once built, so later writes to this field change nothing on screen.
     */
    int progressImgHeight;
    int progressImgwidth;

    /**
     * This and the next three fields hold the live drag line, drawn with linePaint on every frame;
     * removeDrawingLine sets all four back to zero.
     */
    private float startTouchX;
    private float startTouchY;
    private float lastTouchMoveX;
    private float lastTouchMoveY;
    /**
     * Loop condition of the render thread, unboxed on every check. setRunning(true) runs before
     * start(), so the loop never sees it null on the shown paths.
     */
    private volatile Boolean _run;
    /**
     * These two rectangles mark the ends of the live drag line and are drawn with linePaint.
     * removeDrawingLine swaps in fresh empty rectangles.
     */
    Rect rectLeft = new Rect();
    Rect rectRight = new Rect();
    Paint completedPaint;
    /**
     * While true, each frame draws the smiley bitmap centred on the surface and also requests a
     * garbage collection.
     */
    boolean isLevelCompleted = false;
    /**
     * Shown at the top centre of each frame after the text "Level : ".
     */
    private int score = 0;
    private Stage stage;
    private String completedWord = "";
    /**
     * setImageAndValue shuffles this list and reads entries 0 to 2, so it needs at least three
     * pairs or get() throws IndexOutOfBoundsException.
     */
    ArrayList<ImgPair> imageDetas = new ArrayList<>();
    /**
     * Default 0. These must be set before the surface is created, since surfaceCreated scales
     * bitmaps to sizes derived from them and createScaledBitmap rejects a width or height of zero.
     */
    int screenWidth = 0;
    int screenHeight = 0;

    /**
     * Reads layout integers from resources and registers for surface callbacks. It also builds the
     * drawing gate's handler, the line list and the line paint, plus a DrawThread that is only
     * started later in surfaceCreated.
     */
    public DrawingSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        MARGIN_LEFT_RIGHT = getResources().getInteger(R.integer.margin_left_right);
        MARGIN_TOP_BOTTOM = getResources().getInteger(R.integer.margin_top_bottom);
        BUTTON_MARGIN = getResources().getInteger(R.integer.buttonMargin);
        getHolder().addCallback(this);
        commandManager = new CommandManager();
        // A no-argument Handler binds to the looper of the thread running this constructor, which
        // for an inflated view is the UI thread.
        previewDoneHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                isDrawing = false;
            }
        };

        lineDatas = new ArrayList<>();
        linePaint = new Paint();
        // Created but not started; surfaceCreated starts it once the surface exists to draw on.
        thread = new DrawThread(getHolder());
        // This paint is handed out through getCompletedPaint; no drawing step in this class uses
        // it.
        completedPaint = new Paint();
        completedPaint.setColor(Color.parseColor("#0093dd"));
        completedPaint.setStrokeWidth(context.getResources().getInteger(R.integer.pensize));
        completedPaint.setDither(true);
        completedPaint.setStyle(Paint.Style.STROKE);
        completedPaint.setStrokeJoin(Paint.Join.ROUND);
        completedPaint.setStrokeCap(Paint.Cap.ROUND);
        // Rounds sharp corners of any path stroked with this paint, using a radius of 10 pixels.
        CornerPathEffect effect = new CornerPathEffect(10);
        completedPaint.setPathEffect(effect);
        completedPaint.setAntiAlias(true);

    }

    /**
     * Both branches push the path onto the command manager, so the path is added whatever the
     * stack size; the resulting size is then logged.
     */
    public void addDrawingPath(DrawingPath path) {
        if (commandManager.getCurrentStack().size() >= 1) {
            commandManager.addCommand(path);
        } else {
            commandManager.addCommand(path);
        }
        Log.i("INFO",commandManager.getCurrentStack().size()+"");
    }

    /**
     * Locking the list means the render thread's per-frame copy never runs in the middle of an
     * add.
     */
    public void addDrawingLine(LineData line) {
        synchronized (lineDatas) {
            lineDatas.add(line);
        }
    }

    /**
     * Clears only the live drag line and its end markers. Finished connections in lineDatas are
     * left in place.
     */
    public void removeDrawingLine() {
        setLastTouchMoveX(0);
        setLastTouchMoveY(0);
        setStartTouchX(0);
        setStartTouchY(0);
        rectLeft =new Rect();
        rectRight = new Rect();
    }

    public boolean hasMoreRedo() {
        return commandManager.hasMoreRedo();
    }

    /**
     * Reopens the drawing gate before redoing, so frames resume if the preview handler had closed
     * it.
     */
    public void redo() {
        isDrawing = true;
        commandManager.redo();
    }

    /**
     * Reopens the drawing gate before undoing, for the same reason as redo.
     */
    public void undo() {
        isDrawing = true;
        commandManager.undo();
    }

    public boolean hasMoreUndo() {
        return commandManager.hasMoreUndo();
    }

    /**
     * A SurfaceView does not draw itself by default, so the visible frames come from DrawThread
     * rather than from this method.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(scaled, 0, 0, null);
    }

    /**
     * Left empty, so a size change after creation does not move the buttons or rescale the
     * bitmaps.
     */
    @Override
    public void surfaceChanged(final SurfaceHolder mSurfaceHolder, int format,
            int width, int height) {

    }

    /**
     * Loads and scales every bitmap and deals the buttons before starting the render thread, so
     * its first frame finds the background, progress images and button bitmaps in place.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The smiley is requested at screen height divided by a resource integer. For example, a
        // height of 1080 with a divisor of 4 requests 270 by 270, and the decoder then picks a
        // sample size from that.
        int smaily_size = getResources().getInteger(R.integer.smaily_img_size);
        welldoneBitmab = decodeSampledBitmapFromResource(getResources(), R.drawable.smiley, getScreenHeight() / smaily_size,
                getScreenHeight() / smaily_size);
        setImageAndValue();
        // Progress images come out one ninth of the screen height and a quarter of its width. A
        // 1920 by 1080 screen gives 1080 / 3 = 360, then 360 / 3 = 120 high, and 1920 / 4 = 480
        // wide.
        progressImgHeight = getScreenHeight() / 3;
        Log.i("Fun S: ", ": " + progressImgHeight);
        progressImgHeight = progressImgHeight / 3;
        progressImgwidth = getScreenWidth() / 4;
        Log.i("Fun: ", ":H " + progressImgHeight);
        Log.i("Fun: ", ":HW " + progressImgwidth);
        // Each progress image is decoded at full size and then replaced by its scaled copy. All
        // five share one size, and the render thread relies on that when it centres them.
        gameProgressImg5 = BitmapFactory.decodeResource(getResources(), R.drawable.game_progress_level_5);
        gameProgressImg5 = Bitmap
                .createScaledBitmap(gameProgressImg5, progressImgwidth, progressImgHeight, true);

        gameProgressImg4 = BitmapFactory.decodeResource(getResources(), R.drawable.game_progress_level_4);
        gameProgressImg4 = Bitmap
                .createScaledBitmap(gameProgressImg4, progressImgwidth, progressImgHeight, true);

        gameProgressImg3 = BitmapFactory.decodeResource(getResources(), R.drawable.game_progress_level_3);
        gameProgressImg3 = Bitmap
                .createScaledBitmap(gameProgressImg3, progressImgwidth, progressImgHeight, true);

        gameProgressImg2 = BitmapFactory.decodeResource(getResources(), R.drawable.game_progress_level_2);
        gameProgressImg2 = Bitmap
                .createScaledBitmap(gameProgressImg2, progressImgwidth, progressImgHeight, true);

        gameProgressImg1 = BitmapFactory.decodeResource(getResources(), R.drawable.game_progress_level_1);
        gameProgressImg1 = Bitmap
                .createScaledBitmap(gameProgressImg1, progressImgwidth, progressImgHeight, true);

        // Scaled to the stored screen size and drawn at the origin at the start of every frame,
        // covering the white fill beneath it.
        greenGrass = BitmapFactory.decodeResource(getResources(), R.drawable.background);
        greenGrass = Bitmap
                .createScaledBitmap(greenGrass, getScreenWidth(), getScreenHeight(), true);

        // Shared text paint for labels and the level text. The render thread later switches its
        // typeface to an asset font and changes its colour, so these settings hold only for the
        // first frame.
        paint = new Paint();
        paint.setColor(Color.parseColor("#e77817"));
        paint.setStrokeWidth(3);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.myFontSize));
        paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
        paint.setTextAlign(Paint.Align.CENTER);

        // A finished thread cannot be restarted, so a new one is created
        if (thread.getState() == Thread.State.TERMINATED) {
            // On this restart path the finished connections are dropped, so a surface that comes
            // back starts with no drawn links.
            lineDatas.clear();
            thread = new DrawThread(getHolder());
            thread.setRunning(true);
            thread.start();
        } else {
            // First creation: the thread is still in the NEW state, so start() is allowed here.
            thread.setRunning(true);
            thread.start();
        }
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth,
            int reqHeight) {

        // Decodes in two passes: first only the bounds, to pick a power-of-two sample size, then
        // the real decode. The result is roughly the requested size, not exactly it.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With this set, decodeResource only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    // Largest power of two that keeps both halved dimensions above the requested size
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
            int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // When neither side exceeds the request, the factor stays 1. For example, a 1000 by 800
        // source with a 200 by 200 request gives halves of 500 and 400. Both exceed 200 at factor
        // 1, so the factor doubles to 2. Then 400 / 2 = 200 is not above 200, so 2 is returned and
        // the decode is 500 by 400.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Clears the run flag and then waits for the thread to finish. An interrupted join is retried,
     * so this returns only after the loop has exited and no canvas will be locked on the departing
     * surface.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        thread.setRunning(false);
        boolean retry = true;
        while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Clears only the command manager's paths; lineDatas and the buttons are untouched.
     */
    public void resetCanvas() {
        commandManager.clearAllPath();
    }

    public Boolean get_run() {
        return _run;
    }

    /**
     * Writes the same flag as DrawThread.setRunning; setting it false ends the render loop after
     * its current pass.
     */
    public void set_run(Boolean _run) {
        this._run = _run;
    }

    /**
     * Inner render thread that reads the outer view's fields directly on each frame.
     */
    class DrawThread extends Thread {
        private SurfaceHolder mSurfaceHolder;

        public DrawThread(SurfaceHolder mSurfaceHolder) {
            this.mSurfaceHolder = mSurfaceHolder;
        }

        /**
         * Writes the outer view's flag, so it is one flag for whichever DrawThread instance is
         * current.
         */
        public void setRunning(boolean _run) {
            DrawingSurface.this._run = _run;
        }

        @Override
        public void run() {
            Canvas canvas = null;

            // When the gate is closed, the pass does nothing and the loop re-checks at once, with
            // no sleep between passes.
            while (_run) {
                if (isDrawings()) {
                    try {
                        synchronized (this) {
                            // If the surface cannot supply a canvas, this returns null. The next
                            // draw call then throws, the catch below logs it, and the failed
                            // unlock in finally is swallowed.
                            canvas = mSurfaceHolder.lockCanvas();

                            // Layers are drawn back to front: fill, background, connections, live
                            // line, buttons, labels, level text, progress image, and then the
                            // smiley on top.
                            canvas.drawColor(Color.WHITE);
                            canvas.drawBitmap(greenGrass, 0, 0, null);
                            ArrayList<LineData> clonedLineData;
                            synchronized (lineDatas) {
                                // The list is copied under its lock and the copy is iterated
                                // without the lock. Adds from other threads therefore never wait
                                // on a whole frame and never disturb the iteration. The copy is
                                // shallow, so the LineData objects themselves are shared.
                                clonedLineData = (ArrayList<LineData>) lineDatas.clone();
                            }
                            // Each finished connection draws its line and both end rectangles with
                            // the paint stored in that LineData.
                            for (LineData path : clonedLineData) {
                                canvas.drawLine(path.getStartX(), path.getStartY(),
                                        path.getEndX(), path.getEndY(), path.getPaint());
                             canvas.drawRect(path.getRectLeft(), path.getPaint());
                                canvas.drawRect(path.getRectRight(), path.getPaint());
                                }

                            // The live drag line and its end markers use linePaint, which is green
                            // after each deal unless changeColor altered it since.
                            canvas.drawRect(rectLeft, linePaint);
                            canvas.drawRect(rectRight, linePaint);
                            canvas.drawLine(getStartTouchX(), getStartTouchY(),
                                    getLastTouchMoveX(), getLastTouchMoveY(), linePaint);
                            // Draw other images
                            canvas.drawBitmap(buttonTopLeft.getBitmap(), buttonTopLeft
                                    .getButtonXYPossition().getBtnPosX(), buttonTopLeft.getButtonXYPossition()
                                    .getBtnPosY(), null);
                            canvas.drawBitmap(buttonMiddleLeft.getBitmap(), buttonMiddleLeft
                                    .getButtonXYPossition().getBtnPosX(), buttonMiddleLeft.getButtonXYPossition()
                                    .getBtnPosY(), null);
                            canvas.drawBitmap(buttonBottomLeft.getBitmap(), buttonBottomLeft
                                    .getButtonXYPossition().getBtnPosX(), buttonBottomLeft.getButtonXYPossition()
                                    .getBtnPosY(), null);
                            canvas.drawBitmap(buttonTopRight.getBitmap(), buttonTopRight
                                    .getButtonXYPossition().getBtnPosX(), buttonTopRight.getButtonXYPossition()
                                    .getBtnPosY(), null);
                            canvas.drawBitmap(buttonMiddleRight.getBitmap(), buttonMiddleRight
                                    .getButtonXYPossition().getBtnPosX(), buttonMiddleRight
                                    .getButtonXYPossition().getBtnPosY(), null);
                            // Scratch values reused by every label below. Each label recomputes
                            // them before use.
                            int align_center = 0;
                            int y = 0;
                            float ascentPlusDescent = 0;
                            canvas.drawBitmap(buttonBottomRight.getBitmap(), buttonBottomRight
                                    .getButtonXYPossition().getBtnPosX(), buttonBottomRight.getButtonXYPossition()
                                    .getBtnPosY(), null);
                            // Stage type 2 writes each right-column button's question text over
                            // it. Stage types other than 2 to 5 draw no labels.
                            if (stage.getStageType() == 2) {
                                // The baseline is set to the button top plus half the bitmap
                                // height minus half of ascent plus descent, and ascent is
                                // negative. For a 300-pixel button with ascent -40 and descent 10,
                                // the sum is -30, so the baseline sits 150 + 15 = 165 below the
                                // button top and the text is vertically centred.
                                ascentPlusDescent = paint.descent() + paint.ascent();
                                // For the top row, the centring offset alone is the baseline,
                                // measured from the surface top rather than from the button's own
                                // y.
                                y = (int) (buttonTopRight.getBitmap().getHeight() / 2 - ascentPlusDescent / 2);
                                // Text is drawn with centre alignment, and the buttons are square,
                                // so x plus half the height is the button's horizontal centre.
                                canvas.drawText(buttonTopRight.getQuestion(), buttonTopRight
                                        .getButtonXYPossition().getBtnPosX()
                                        + buttonTopRight.getBitmap().getHeight() / 2, y, paint);

                                ascentPlusDescent = paint.descent() + paint.ascent();
                                // The middle-left bitmap height stands in for this button's, since
                                // every button bitmap is scaled to the same buttonSize square.
                                align_center = (int) (buttonMiddleLeft.getBitmap().getHeight() / 2 - ascentPlusDescent / 2);
                                y = (int) (buttonMiddleRight.getButtonXYPossition().getBtnPosY()
                                        + align_center);
                                canvas.drawText(buttonMiddleRight.getQuestion(), buttonMiddleRight
                                        .getButtonXYPossition().getBtnPosX()
                                        + buttonMiddleRight.getBitmap().getHeight() / 2, y, paint);

                                ascentPlusDescent = paint.descent() + paint.ascent();
                                align_center = (int) (buttonMiddleLeft.getBitmap().getHeight() / 2 - ascentPlusDescent / 2);
                                y = (int) (buttonBottomRight.getButtonXYPossition().getBtnPosY()
                                        + align_center);
                                canvas.drawText(buttonBottomRight.getQuestion(), buttonBottomRight
                                        .getButtonXYPossition().getBtnPosX()
                                        + buttonBottomRight.getBitmap().getHeight() / 2, y, paint);
                            }
                            // Stage type 3 writes each left-column button's sound string, centred
                            // over the button.
                            if (stage.getStageType() == 3) {
                                ascentPlusDescent = paint.descent() + paint.ascent();
                                y = (int) (buttonTopLeft.getBitmap().getHeight() / 2 - ascentPlusDescent / 2);
                                canvas.drawText(buttonTopLeft.getSound(), buttonTopLeft
                                        .getButtonXYPossition().getBtnPosX()
                                        + buttonTopLeft.getBitmap().getHeight() / 2, y, paint);

                                ascentPlusDescent = paint.descent() + paint.ascent();
                                align_center = (int) (buttonMiddleLeft.getBitmap().getHeight() / 2 - ascentPlusDescent / 2);
                                y = (int) (buttonMiddleLeft.getButtonXYPossition().getBtnPosY()
                                        + align_center);
                                canvas.drawText(buttonMiddleLeft.getSound(), buttonMiddleLeft
                                        .getButtonXYPossition().getBtnPosX()
                                        + buttonTopLeft.getBitmap().getHeight() / 2, y, paint);

                                ascentPlusDescent = paint.descent() + paint.ascent();
                                align_center = (int) (buttonMiddleLeft.getBitmap().getHeight() / 2 - ascentPlusDescent / 2);
                                y = (int) (buttonBottomLeft.getButtonXYPossition().getBtnPosY()
                                        + align_center);
                                canvas.drawText(buttonBottomLeft.getSound(), buttonBottomLeft
                                        .getButtonXYPossition().getBtnPosX()
                                        + buttonTopLeft.getBitmap().getHeight() / 2, y, paint);
                            }
                            // Stage type 5 draws each right-column question with one letter
                            // blanked out when it equals a left-column question, ignoring case.
                            if (stage.getStageType() == 5) {
                                ascentPlusDescent = paint.descent() + paint.ascent();
                                y = (int) (buttonTopRight.getBitmap().getHeight() / 2 - ascentPlusDescent / 2);
                                // Matching is tried against the top, middle and bottom left
                                // buttons in that order; the first match decides which sound is
                                // blanked.
                                if (buttonTopRight.getQuestion().equalsIgnoreCase(
                                        buttonTopLeft.getQuestion())) {
                                    // Only the first character at the sound's first position is
                                    // replaced. For example, "cat" with sound "c" becomes "_at".
                                    // If the sound does not occur in the question, index is -1,
                                    // setCharAt throws, and the rest of the frame is skipped by
                                    // the catch below.
                                    int index = buttonTopRight.getQuestion().indexOf(
                                            buttonTopLeft.getSound());
                                    StringBuilder stringBuilder = new StringBuilder(buttonTopRight.getQuestion());
                                    stringBuilder.setCharAt(index, '_');
                                    canvas.drawText(stringBuilder.toString(),
                                            buttonTopRight.getButtonXYPossition().getBtnPosX()
                                                    + buttonTopRight.getBitmap().getHeight() / 2, y, paint);

                                } else if (buttonTopRight.getQuestion().equalsIgnoreCase(
                                        buttonMiddleLeft.getQuestion())) {
                                    int index = buttonTopRight.getQuestion().indexOf(
                                            buttonMiddleLeft.getSound());
                                    StringBuilder stringBuilder = new StringBuilder(buttonTopRight.getQuestion());
                                    stringBuilder.setCharAt(index, '_');
                                    canvas.drawText(stringBuilder.toString(),
                                            buttonTopRight.getButtonXYPossition().getBtnPosX()
                                                    + buttonTopRight.getBitmap().getHeight() / 2, y, paint);
                                } else if (buttonTopRight.getQuestion().equalsIgnoreCase(
                                        buttonBottomLeft.getQuestion())) {
                                    int index = buttonTopRight.getQuestion().indexOf(
                                            buttonBottomLeft.getSound());
                                    StringBuilder stringBuilder = new StringBuilder(buttonTopRight.getQuestion());
                                    stringBuilder.setCharAt(index, '_');
                                    canvas.drawText(stringBuilder.toString(),
                                            buttonTopRight.getButtonXYPossition().getBtnPosX()
                                                    + buttonTopRight.getBitmap().getHeight() / 2, y, paint);
                                } else {
                                    // No left question matches, so the text is drawn unchanged.
                                    canvas.drawText(buttonTopRight.getQuestion(),
                                            buttonTopRight.getButtonXYPossition().getBtnPosX()
                                                    + buttonTopRight.getBitmap().getHeight() / 2, y, paint);
                                }

                                ascentPlusDescent = paint.descent() + paint.ascent();
                                align_center = (int) (buttonMiddleLeft.getBitmap().getHeight() / 2 - ascentPlusDescent / 2);
                                y = (int) (buttonMiddleRight.getButtonXYPossition().getBtnPosY()
                                        + align_center);
                                if (buttonMiddleRight.getQuestion().equalsIgnoreCase(
                                        buttonTopLeft.getQuestion())) {
                                    int index = buttonMiddleRight.getQuestion().indexOf(
                                            buttonTopLeft.getSound());
                                    StringBuilder stringBuilder = new StringBuilder(buttonMiddleRight.getQuestion());
                                    stringBuilder.setCharAt(index, '_');
                                    canvas.drawText(stringBuilder.toString(),
                                            buttonMiddleRight.getButtonXYPossition().getBtnPosX()
                                                    + buttonMiddleRight.getBitmap().getHeight() / 2, y, paint);

                                } else if (buttonMiddleRight.getQuestion().equalsIgnoreCase(
                                        buttonMiddleLeft.getQuestion())) {
                                    int index = buttonMiddleRight.getQuestion().indexOf(
                                            buttonMiddleLeft.getSound());
                                    StringBuilder stringBuilder = new StringBuilder(buttonMiddleRight.getQuestion());
                                    stringBuilder.setCharAt(index, '_');
                                    canvas.drawText(stringBuilder.toString(),
                                            buttonMiddleRight.getButtonXYPossition().getBtnPosX()
                                                    + buttonMiddleRight.getBitmap().getHeight() / 2, y, paint);
                                } else if (buttonMiddleRight.getQuestion().equalsIgnoreCase(
                                        buttonBottomLeft.getQuestion())) {
                                    int index = buttonMiddleRight.getQuestion().indexOf(
                                            buttonBottomLeft.getSound());
                                    StringBuilder stringBuilder = new StringBuilder(buttonMiddleRight.getQuestion());
                                    stringBuilder.setCharAt(index, '_');
                                    canvas.drawText(stringBuilder.toString(),
                                            buttonMiddleRight.getButtonXYPossition().getBtnPosX()
                                                    + buttonMiddleRight.getBitmap().getHeight() / 2, y, paint);
                                } else {
                                    canvas.drawText(buttonMiddleRight.getQuestion(),
                                            buttonMiddleRight.getButtonXYPossition().getBtnPosX()
                                                    + buttonMiddleRight.getBitmap().getHeight() / 2, y, paint);
                                }

                                ascentPlusDescent = paint.descent() + paint.ascent();
                                align_center = (int) (buttonMiddleLeft.getBitmap().getHeight() / 2 - ascentPlusDescent / 2);
                                y = (int) (buttonBottomRight.getButtonXYPossition().getBtnPosY()
                                        + align_center);
                                if (buttonBottomRight.getQuestion().equalsIgnoreCase(
                                        buttonTopLeft.getQuestion())) {
                                    int index = buttonBottomRight.getQuestion().indexOf(
                                            buttonTopLeft.getSound());
                                    StringBuilder stringBuilder = new StringBuilder(buttonBottomRight.getQuestion());
                                    stringBuilder.setCharAt(index, '_');
                                    canvas.drawText(stringBuilder.toString(),
                                            buttonMiddleRight.getButtonXYPossition().getBtnPosX()
                                                    + buttonMiddleRight.getBitmap().getHeight() / 2, y, paint);

                                } else if (buttonBottomRight.getQuestion().equalsIgnoreCase(
                                        buttonMiddleLeft.getQuestion())) {
                                    int index = buttonBottomRight.getQuestion().indexOf(
                                            buttonMiddleLeft.getSound());
                                    StringBuilder stringBuilder = new StringBuilder(buttonBottomRight.getQuestion());
                                    stringBuilder.setCharAt(index, '_');
                                    canvas.drawText(stringBuilder.toString(),
                                            buttonMiddleRight.getButtonXYPossition().getBtnPosX()
                                                    + buttonMiddleRight.getBitmap().getHeight() / 2, y, paint);
                                } else if (buttonBottomRight.getQuestion().equalsIgnoreCase(
                                        buttonBottomLeft.getQuestion())) {
                                    int index = buttonBottomRight.getQuestion().indexOf(
                                            buttonBottomLeft.getSound());
                                    StringBuilder stringBuilder = new StringBuilder(buttonBottomRight.getQuestion());
                                    stringBuilder.setCharAt(index, '_');
                                    canvas.drawText(stringBuilder.toString(),
                                            buttonMiddleRight.getButtonXYPossition().getBtnPosX()
                                                    + buttonMiddleRight.getBitmap().getHeight() / 2, y, paint);
                                } else {
                                    canvas.drawText(buttonBottomRight.getQuestion(),
                                            buttonBottomRight.getButtonXYPossition().getBtnPosX()
                                                    + buttonBottomRight.getBitmap().getHeight() / 2, y, paint);
                                }

                                // LEFT
                                ascentPlusDescent = paint.descent() + paint.ascent();
                                // Left-column sounds in stage 5 sit to the right of each image
                                // rather than over it.
                                y = (int) (buttonTopLeft.getBitmap().getHeight() / 2 - ascentPlusDescent / 2);

                                // x equals button x plus image size plus BUTTON_MARGIN plus
                                // ascent, and ascent is negative. With x 50, size 300, margin 60
                                // and ascent -40, that gives 50 + 300 + 20 = 370, the centre of
                                // the text.
                                canvas.drawText(buttonTopLeft.getSound(), buttonTopLeft
                                        .getButtonXYPossition().getBtnPosX()
                                        + buttonTopLeft.getBitmap().getHeight() + (BUTTON_MARGIN + paint.ascent()), y, paint);

                                ascentPlusDescent = paint.descent() + paint.ascent();
                                align_center = (int) (buttonMiddleLeft.getBitmap().getHeight() / 2 - ascentPlusDescent / 2);
                                y = (int) (buttonMiddleLeft.getButtonXYPossition().getBtnPosY()
                                        + align_center);

                                canvas.drawText(buttonMiddleLeft.getSound(), buttonMiddleLeft
                                        .getButtonXYPossition().getBtnPosX()
                                        + buttonTopLeft.getBitmap().getHeight() + (BUTTON_MARGIN + paint.ascent()), y, paint);

                                ascentPlusDescent = paint.descent() + paint.ascent();
                                align_center = (int) (buttonMiddleLeft.getBitmap().getHeight() / 2 - ascentPlusDescent / 2);
                                y = (int) (buttonBottomLeft.getButtonXYPossition().getBtnPosY()
                                        + align_center);

                                canvas.drawText(buttonBottomLeft.getSound(), buttonBottomLeft
                                        .getButtonXYPossition().getBtnPosX()
                                        + buttonTopLeft.getBitmap().getHeight() + (BUTTON_MARGIN + paint.ascent()), y, paint);

                            }
                            // Stage type 4 writes the question text over all six buttons, centred
                            // as in stage 2.
                            if (stage.getStageType() == 4) {

                                ascentPlusDescent = paint.descent() + paint.ascent();
                                y = (int) (buttonTopRight.getBitmap().getHeight() / 2 - ascentPlusDescent / 2);

                                canvas.drawText(buttonTopRight.getQuestion(), buttonTopRight
                                        .getButtonXYPossition().getBtnPosX()
                                        + buttonTopRight.getBitmap().getHeight() / 2, y, paint);
                                ascentPlusDescent = paint.descent() + paint.ascent();
                                align_center = (int) (buttonMiddleLeft.getBitmap().getHeight() / 2 - ascentPlusDescent / 2);
                                y = (int) (buttonMiddleRight.getButtonXYPossition().getBtnPosY()
                                        + align_center);
                                canvas.drawText(buttonMiddleRight.getQuestion(), buttonMiddleRight
                                        .getButtonXYPossition().getBtnPosX()
                                        + buttonMiddleRight.getBitmap().getHeight() / 2, y, paint);
                                ascentPlusDescent = paint.descent() + paint.ascent();
                                align_center = (int) (buttonMiddleLeft.getBitmap().getHeight() / 2 - ascentPlusDescent / 2);
                                y = (int) (buttonBottomRight.getButtonXYPossition().getBtnPosY()
                                        + align_center);
                                canvas.drawText(buttonBottomRight.getQuestion(), buttonBottomRight
                                        .getButtonXYPossition().getBtnPosX()
                                        + buttonBottomRight.getBitmap().getHeight() / 2, y, paint);
                                // LEFT
                                ascentPlusDescent = paint.descent() + paint.ascent();
                                y = (int) (buttonTopLeft.getBitmap().getHeight() / 2 - ascentPlusDescent / 2);

                                canvas.drawText(buttonTopLeft.getQuestion(), buttonTopLeft
                                        .getButtonXYPossition().getBtnPosX()
                                        + buttonTopLeft.getBitmap().getHeight() / 2, y, paint);
                                ascentPlusDescent = paint.descent() + paint.ascent();
                                align_center = (int) (buttonMiddleLeft.getBitmap().getHeight() / 2 - ascentPlusDescent / 2);
                                y = (int) (buttonMiddleLeft.getButtonXYPossition().getBtnPosY()
                                        + align_center);
                                canvas.drawText(buttonMiddleLeft.getQuestion(), buttonMiddleLeft
                                        .getButtonXYPossition().getBtnPosX()
                                        + buttonTopLeft.getBitmap().getHeight() / 2, y, paint);

                                ascentPlusDescent = paint.descent() + paint.ascent();
                                align_center = (int) (buttonMiddleLeft.getBitmap().getHeight() / 2 - ascentPlusDescent / 2);
                                y = (int) (buttonBottomLeft.getButtonXYPossition().getBtnPosY()
                                        + align_center);
                                canvas.drawText(buttonBottomLeft.getQuestion(), buttonBottomLeft
                                        .getButtonXYPossition().getBtnPosX()
                                        + buttonTopLeft.getBitmap().getHeight() / 2, y, paint);

                            }

                            // The level text is centred across the canvas at the vertical middle
                            // of the top-left button.
                            int center = canvas.getWidth() / 2;

                            int textTop = (int) buttonTopLeft.getButtonXYPossition().getBtnPosY()
                                    + buttonTopLeft.getBitmap().getHeight() / 2;

                            // The font is loaded from assets on every frame and left on the shared
                            // paint. Labels in the first frame therefore use the serif face, and
                            // labels in later frames use this font.
                            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                                    "MarkoOne-Regular.ttf");
                            paint.setTypeface(typeface);
                            canvas.drawText("Level : " + score, center, textTop, paint);
                            paint.setColor(Color.parseColor("#b110c9"));
                            //progress

                            int imagePossition = center - gameProgressImg1.getWidth() / 2;

                            // Progress level 0 shows image 1, level 1 shows image 3 and level 2
                            // shows image 5. All are centred using image 1's width, which every
                            // progress image shares.
                            switch (gameProgressLevel) {
                                case 0:
                                    // The image's top sits two image heights above the bottom
                                    // edge. With a 1080 surface and 120-pixel images, it is drawn
                                    // at y 840.
                                    canvas.drawBitmap(gameProgressImg1, imagePossition, getHeight() - gameProgressImg1.getHeight() * 2, null);
                                    break;
                                case 1:
                                    canvas.drawBitmap(gameProgressImg3, imagePossition, getHeight() - gameProgressImg3.getHeight() * 2, null);
                                    break;
                                case 2:

                                    canvas.drawBitmap(gameProgressImg5, imagePossition, getHeight() - gameProgressImg5.getHeight() * 2, null);
                                    break;
                            }
                            if (isLevelCompleted) {
                                // Centres the smiley: with a 1920 by 1080 surface and a 270-pixel
                                // image, left is 825 and top is 405.
                                int left = (getWidth() - welldoneBitmab.getWidth()) / 2;
                                int top = (getHeight() - welldoneBitmab.getHeight()) / 2;
                                canvas.drawBitmap(welldoneBitmab, left, top, null);
                                System.gc();
                            }

                            // This colour carries into the next frame, so labels from the second
                            // frame on use it rather than the one set in surfaceCreated.
                            paint.setColor(Color.parseColor("#fc5a01"));
                        }
                    }

                    catch (Exception e) {
                        // Any failure in a frame is printed and the loop moves on to the next pass
                        // instead of ending the thread.
                        e.printStackTrace();
                    } finally {
                        if (mSurfaceHolder != null) {
                            try {
                                // Posts the frame. Exceptions here, such as unlocking a null
                                // canvas, are swallowed so the loop keeps running.
                                mSurfaceHolder.unlockCanvasAndPost(canvas);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
    }

    public DrawThread getThread() {
        return thread;
    }

    public boolean isDrawings() {
        return isDrawing;
    }

    public void setDrawing(boolean isDrawing) {
        this.isDrawing = isDrawing;
    }

    public DrawingPath getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(DrawingPath pPath) {
        this.previewPath = pPath;
    }

    public Typeface getTp() {
        return tp;
    }

    public void setTp(Typeface tp) {
        this.tp = tp;
    }

    public CommandManager getCommandManager() {
        return commandManager;
    }

    public void setCommandManager(CommandManager commandManager) {
        this.commandManager = commandManager;
    }

    public Handler getPreviewDoneHandler() {
        return previewDoneHandler;
    }

    public void setPreviewDoneHandler(Handler previewDoneHandler) {
        this.previewDoneHandler = previewDoneHandler;
    }

    public TouchButton getButtonTop() {
        return buttonTopLeft;
    }
    /**
     * Indexes 1 to 3 are the left column top to bottom and 4 to 5 the right top and middle. Any
     * other value, including 0, negatives or 6, returns the bottom-right button.
     */
    public TouchButton getButtonByIndex(int buttonId) {
        if(buttonId==1)
            return buttonTopLeft;
        else if(buttonId==2)
            return buttonMiddleLeft;
        else if(buttonId==3)
            return buttonBottomLeft;
        else if(buttonId==4)
            return buttonTopRight;
        else if(buttonId==5)
            return buttonMiddleRight;
        else
            return buttonBottomRight;
    }

    /**
     * Replacing a button object takes effect on the render thread's next frame, which reads the
     * field directly.
     */
    public void setButtonTop(TouchButton buttonTop) {
        this.buttonTopLeft = buttonTop;
    }

    public TouchButton getButtonMiddle() {
        return buttonMiddleLeft;
    }

    public void setButtonMiddle(TouchButton buttonMiddle) {
        this.buttonMiddleLeft = buttonMiddle;
    }

    public TouchButton getButtonBottom() {
        return buttonBottomLeft;
    }

    public void setButtonBottom(TouchButton buttonBottom) {
        this.buttonBottomLeft = buttonBottom;
    }

    public TouchButton getButtonTopRight() {
        return buttonTopRight;
    }

    public void setButtonTopRight(TouchButton buttonTopRight) {
        this.buttonTopRight = buttonTopRight;
    }

    public TouchButton getButtonMiddleRight() {
        return buttonMiddleRight;
    }

    public void setButtonMiddleRight(TouchButton buttonMiddleRight) {
        this.buttonMiddleRight = buttonMiddleRight;
    }

    public TouchButton getButtonBottomRight() {
        return buttonBottomRight;
    }

    public void setButtonBottomRight(TouchButton buttonBottomRight) {
        this.buttonBottomRight = buttonBottomRight;
    }

    public ArrayList<LineData> getLineDatas() {
        return lineDatas;
    }

    public void setLineDatas(ArrayList<LineData> lineDatas) {
        this.lineDatas = lineDatas;
    }

    /**
     * Clears finished connections under the list lock and then deals a fresh set of buttons from a
     * new shuffle of the pairs.
     */
    public void resetLevel() {
        synchronized (lineDatas) {
            lineDatas.clear();
        }
        setImageAndValue();

    }

    public float getStartTouchX() {
        return startTouchX;
    }

    public void setStartTouchX(float startTouchX) {
        this.startTouchX = startTouchX;
    }

    public float getStartTouchY() {
        return startTouchY;
    }

    public void setStartTouchY(float startTouchY) {
        this.startTouchY = startTouchY;
    }

    public float getLastTouchMoveX() {
        return lastTouchMoveX;
    }

    public void setLastTouchMoveX(float lastTouchMoveX) {
        this.lastTouchMoveX = lastTouchMoveX;
    }

    public float getLastTouchMoveY() {
        return lastTouchMoveY;
    }

    public void setLastTouchMoveY(float lastTouchMoveY) {
        this.lastTouchMoveY = lastTouchMoveY;
    }

    /**
     * Recolours the live drag line from its next frame onward. The next deal in setImageAndValue
     * sets it back to green.
     */
    public void changeColor(int color) {
        linePaint.setColor(color);

    }

    public ArrayList<ImgPair> getImageDetas() {
        return imageDetas;
    }

    public void setImageDetas(ArrayList<ImgPair> imageDetas) {
        this.imageDetas = imageDetas;
    }

    public Paint getCompletedPaint() {
        return completedPaint;
    }

    public Rect getRectLeft() {
        return rectLeft;
    }

    public void setRectLeft(Rect rectLeft) {
        this.rectLeft = rectLeft;
    }

    public Rect getRectRight() {
        return rectRight;
    }

    public void setRectRight(Rect rectRight) {
        this.rectRight = rectRight;
    }

    /**
     * Shuffles the pairs and deals the first three. The left column shows each pair's first image
     * top to bottom, and the right column shows their second images in a separately shuffled
     * order. Matching buttons share the answer value of the same pair, and the line paint is
     * restyled at the end. It reads getWidth and getHeight, so the view must already be laid out.
     */
    public void setImageAndValue() {
        Collections.shuffle(imageDetas);
        int dividen = 11;
        // Button size is the height minus an eleventh, split three ways. With a height of 1100,
        // that gives (1100 - 100) / 3 = 333.
        int buttonSize = ((getHeight() - getHeight() / dividen) / 3);
        progressImgHeight = getWidth() - buttonSize * 2 - 120;
        // Left-column slots use this list in its starting order 0, 1, 2, so entry 0 of the
        // shuffled pairs goes top left.
        ArrayList<Integer> pairOrder = new ArrayList<Integer>();
        pairOrder.add(0);
        pairOrder.add(1);
        pairOrder.add(2);
        buttonTopLeft.setBitmap(Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(),
                        imageDetas.get(pairOrder.get(0)).getImageName1ID()), buttonSize,
                buttonSize, true));
        // This stores a second, separate position; the render thread draws from the x and y set on
        // the next line.
        buttonTopLeft.setButtonActaulPost(new ButtonPossition(MARGIN_LEFT_RIGHT, MARGIN_TOP_BOTTOM, buttonSize
                + 5, buttonSize
                + 5));
        buttonTopLeft.setButtonXYPossition(new ButtonXYPosstion(MARGIN_LEFT_RIGHT, MARGIN_TOP_BOTTOM));
        buttonTopLeft.setAns(imageDetas.get(pairOrder.get(0)).
                getAns());
        buttonTopLeft.setSound(imageDetas.get(pairOrder.get(0)).
                getSoundLeft());
        buttonTopLeft.setQuestion(imageDetas.get(pairOrder.get(0)).
                getImageName1());
        // Each dealt button starts with this flag cleared.
        buttonTopLeft.setButtonReachPossition(false);
        buttonMiddleLeft.setBitmap(Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(),
                        imageDetas.get(pairOrder.get(1)).getImageName1ID()), buttonSize,
                buttonSize, true));

        // Middle buttons are centred on half the height. With height 1100 and size 333, the top is
        // 550 - 166 = 384.
        buttonMiddleLeft.setButtonActaulPost(new ButtonPossition(MARGIN_LEFT_RIGHT, getHeight()
                / 2 - buttonSize / 2, buttonSize + 5, getHeight()
                / 2 + buttonSize / 2));
        buttonMiddleLeft.setButtonXYPossition(new ButtonXYPosstion(MARGIN_LEFT_RIGHT, getHeight()
                / 2 - buttonSize / 2));

        buttonMiddleLeft.setAns(imageDetas.get(pairOrder.get(1)).
                getAns());
        buttonMiddleLeft.setSound(imageDetas.get(pairOrder.get(1)).
                getSoundLeft());
        buttonMiddleLeft.setQuestion(imageDetas.get(pairOrder.get(1)).
                getImageName1());
        buttonMiddleLeft.setButtonReachPossition(false);
        buttonBottomLeft.setBitmap(Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(),
                        imageDetas.get(pairOrder.get(2)).getImageName1ID()), buttonSize,
                buttonSize, true));
        // Bottom buttons end exactly at the surface height, so with height 1100 and size 333 the
        // top is 767.
        buttonBottomLeft.setButtonActaulPost(new ButtonPossition(MARGIN_LEFT_RIGHT, getHeight()
                - buttonSize, buttonSize + 5, getHeight()));
        buttonBottomLeft.setButtonXYPossition(new ButtonXYPosstion(MARGIN_LEFT_RIGHT, getHeight()
                - buttonSize));

        buttonBottomLeft.setAns(imageDetas.get(pairOrder.get(2)).
                getAns());
        buttonBottomLeft.setSound(imageDetas.get(pairOrder.get(2)).
                getSoundLeft());
        buttonBottomLeft.setQuestion(imageDetas.get(pairOrder.get(2)).
                getImageName1());
        buttonBottomLeft.setButtonReachPossition(false);
        // The right column shows the same pairs in a different order
        Collections.shuffle(pairOrder);
        buttonTopRight.setBitmap(Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(),
                        imageDetas.get(pairOrder.get(0)).getImageName2ID()), buttonSize,
                buttonSize, true));

        // Right-column x is the width minus the size minus the margin. With width 1920, size 333
        // and margin 50, x is 1537.
        buttonTopRight.setButtonActaulPost(new ButtonPossition(getWidth() - buttonSize
                - MARGIN_LEFT_RIGHT, MARGIN_TOP_BOTTOM, getWidth(), MARGIN_TOP_BOTTOM + buttonSize));
        buttonTopRight.setButtonXYPossition(new ButtonXYPosstion(getWidth() - buttonSize -
                MARGIN_LEFT_RIGHT, MARGIN_TOP_BOTTOM));

        buttonTopRight.setAns(imageDetas.get(pairOrder.get(0)).
                getAns());
        // Right-column buttons take the pair's right-side sound and second name, while the left
        // column took the left-side sound and first name.
        buttonTopRight.setSound(imageDetas.get(pairOrder.get(0)).
                getSoundRight());
        buttonTopRight.setQuestion(imageDetas.get(pairOrder.get(0)).
                getImageName2());
        buttonTopRight.setButtonReachPossition(false);
        buttonMiddleRight.setBitmap(Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(),
                        imageDetas.get(pairOrder.get(1)).getImageName2ID()), buttonSize,
                buttonSize, true));
        buttonMiddleRight.setButtonActaulPost(new ButtonPossition(getWidth() - buttonSize
                - MARGIN_LEFT_RIGHT, getHeight() / 2 - buttonSize / 2, getWidth(), getHeight()
                / 2 + buttonSize / 2));
        buttonMiddleRight.setButtonXYPossition(new ButtonXYPosstion(getWidth() - buttonSize
                - MARGIN_LEFT_RIGHT, getHeight() / 2 - buttonSize / 2));

        buttonMiddleRight.setAns(imageDetas.get(pairOrder.get(1)).
                getAns());
        buttonMiddleRight.setSound(imageDetas.get(pairOrder.get(1)).
                getSoundRight());
        buttonMiddleRight.setQuestion(imageDetas.get(pairOrder.get(1)).
                getImageName2());
        buttonMiddleRight.setButtonReachPossition(false);

        buttonBottomRight.setBitmap(Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(),
                        imageDetas.get(pairOrder.get(2)).getImageName2ID()), buttonSize,
                buttonSize, true));

        buttonBottomRight.setButtonActaulPost(new ButtonPossition(getWidth() - buttonSize
                - MARGIN_LEFT_RIGHT, getHeight() - buttonSize, getWidth(), getHeight()));
        buttonBottomRight.setButtonXYPossition(new ButtonXYPosstion(getWidth() - buttonSize
                - MARGIN_LEFT_RIGHT, getHeight() - buttonSize));

        buttonBottomRight.setAns(imageDetas.get(pairOrder.get(2)).
                getAns());
        buttonBottomRight.setSound(imageDetas.get(pairOrder.get(2)).
                getSoundRight());
        buttonBottomRight.setQuestion(imageDetas.get(pairOrder.get(2)).
                getImageName2());
        buttonBottomRight.setButtonReachPossition(false);
        // Restyling here on every deal undoes any colour set through changeColor.
        linePaint.setColor(Color.GREEN);
        linePaint.setStrokeWidth(getResources().getInteger(R.integer.pensize));
        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        CornerPathEffect effect = new CornerPathEffect(10);
        linePaint.setPathEffect(effect);
        linePaint.setAntiAlias(true);
    }

    public boolean isLevelCompleted() {
        return isLevelCompleted;
    }

    public void setLevelCompleted(boolean isLevelCompleted) {
        this.isLevelCompleted = isLevelCompleted;
    }

    /**
     * Only 0, 1 and 2 select a progress image in the render loop; other values show none.
     */
    public void setGameProgress(int gameProgress) {
        this.gameProgressLevel = gameProgress;

    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public Stage getStage() {
        return stage;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public String getCompletedWord() {
        return completedWord;
    }

    /**
     * Returns the value stored by setScreenWidth, not the view's measured width; it is used for
     * bitmap sizes in surfaceCreated.
     */
    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

}
