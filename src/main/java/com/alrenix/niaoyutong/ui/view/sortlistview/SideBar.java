/*
 * Custom view that draws the letters A to Z and # in rows of equal height and turns touches into
 * letter choices. dispatchTouchEvent maps the finger's y to a row, stores it in choose, tells the
 * listener and shows the letter in the overlay text view; onDraw then paints that row highlighted.
 * Lifting or cancelling the touch resets choose to -1 and hides the overlay. The listener and the
 * overlay are both optional.
 */
package com.alrenix.niaoyutong.ui.view.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical bar of the letters A-Z and #. Touching or sliding over it reports the letter under the finger
 * and shows it in the overlay text view until the finger lifts.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private TextView mTextDialog;
    /**
     * Index of the highlighted letter, -1 while no finger is down; it also blocks repeat callbacks
     * while the finger stays in one row.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each of the 27 letters gets an equal slice of the height; an 810 px view gives 30 px
        // rows.
        float cell = (float) getHeight() / LETTERS.length;
        paint.setAntiAlias(true);
        // Text is 80% of the row height or of the view width, whichever is smaller, so letters fit
        // both ways.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#2A8CE6") : Color.parseColor("#666666"));
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // The baseline sits 20% of a row above the row's bottom; with 30 px rows, A's baseline
            // is at 24 and B's at 54.
            canvas.drawText(LETTERS[i], x, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Same row mapping as onDraw: y 100 in an 810 px view gives 100 / 810 * 27 = 3.33, cast to
        // 3, which is D. A finger dragged off the bar can give an index outside 0 to 26, which the
        // range check below skips.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true claims the whole gesture, so the bar keeps getting moves and the final
        // up.
        return true;
    }
}
