package com.cyberia.selftravel.widget.dragsortlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cyberia.selftravel.R;

/**
 * A ListView whose rows can be dragged to a new place and removed. A drag starts on a long press
 * of a row, or at once when the touch lands on the row's view with the id given by the XML
 * attribute drag_handle_id; the row's image follows the finger and, where it is let go, the drop
 * listener gets (from, to). A tap on the row's view with the id click_remove_id gives the row's
 * position to the remove listener. The adapter's data is changed by the listeners.
 */
public class DragSortListView extends ListView {

    /** Drop listener: the row at from was dropped at to. */
    public interface DropListener {
        void drop(int from, int to);
    }

    /** Remove listener: the row at which is to be removed. */
    public interface RemoveListener {
        void remove(int which);
    }

    private final Paint floatPaint = new Paint();
    private final GestureDetector longPressDetector;
    private DropListener dropListener;
    private RemoveListener removeListener;
    private int dragHandleId;
    private int clickRemoveId;
    private int dragPosition = INVALID_POSITION;
    private int removePosition = INVALID_POSITION;
    private Bitmap floatBitmap;
    private int floatTop;
    private int touchOffsetY;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragSortListView);
            dragHandleId = a.getResourceId(R.styleable.DragSortListView_drag_handle_id, 0);
            clickRemoveId = a.getResourceId(R.styleable.DragSortListView_click_remove_id, 0);
            a.recycle();
        }
        floatPaint.setAlpha(200);
        longPressDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (dropListener != null && startDrag((int) e.getX(), (int) e.getY())) {
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    DragSortListView.super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
            }
        });
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        this.removeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (dragPosition != INVALID_POSITION) {
            continueDrag(ev.getActionMasked(), x, y);
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removePosition = removeListener != null && hits(clickRemoveId, x, y)
                        ? pointToPosition(x, y) : INVALID_POSITION;
                if (dropListener != null && hits(dragHandleId, x, y) && startDrag(x, y)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (removePosition != INVALID_POSITION && hits(clickRemoveId, x, y)
                        && pointToPosition(x, y) == removePosition) {
                    removeListener.remove(removePosition);
                }
                removePosition = INVALID_POSITION;
                break;
            case MotionEvent.ACTION_CANCEL:
                removePosition = INVALID_POSITION;
                break;
            default:
                break;
        }
        longPressDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /** True when (x, y) falls on the view with the given id inside the row under it. */
    private boolean hits(int viewId, int x, int y) {
        if (viewId == 0) {
            return false;
        }
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        View target = row.findViewById(viewId);
        if (target == null || target.getVisibility() != VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        target.getDrawingRect(rect);
        offsetDescendantRectToMyCoords(target, rect);
        return rect.contains(x, y);
    }

    private boolean startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        floatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(floatBitmap));
        dragPosition = position;
        touchOffsetY = y - row.getTop();
        floatTop = row.getTop();
        removePosition = INVALID_POSITION;
        invalidate();
        return true;
    }

    private void continueDrag(int action, int x, int y) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                floatTop = y - touchOffsetY;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int from = dragPosition;
                int to = pointToPosition(getWidth() / 2, y);
                if (to == INVALID_POSITION) {
                    to = y < 0 || (getChildCount() > 0 && y < getChildAt(0).getTop())
                            ? getFirstVisiblePosition() : getLastVisiblePosition();
                }
                dragPosition = INVALID_POSITION;
                floatBitmap = null;
                invalidate();
                if (action == MotionEvent.ACTION_UP && to != INVALID_POSITION && to != from) {
                    dropListener.drop(from, to);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatBitmap != null) {
            canvas.drawBitmap(floatBitmap, 0, floatTop, floatPaint);
        }
    }
}
