// Replacement for EasyFloat doing the real work: windows over other apps added through WindowManager,
// kept by tag until dismissed.
package com.lzf.easyfloat;

import android.animation.Animator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.HashMap;
import java.util.Map;

public final class EasyFloat {
    private static final Map<String, View> WINDOWS = new HashMap<>();

    private final Context context;
    private boolean dragEnable = true;
    private String tag;
    private SidePattern sidePattern;
    private boolean immersionStatusBar;
    private boolean widthMatch;
    private boolean heightMatch;
    private Animator animator;
    private int layoutId;
    private OnInvokeView invokeView;

    private EasyFloat(Context context) {
        this.context = context;
    }

    public static EasyFloat with(Context context) {
        return new EasyFloat(context);
    }

    public static void dismiss(String tag) {
        View view = WINDOWS.remove(tag);
        if (view != null) {
            ((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(view);
        }
    }

    public EasyFloat setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
        return this;
    }

    public EasyFloat setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /** ALL_TIME is the only pattern: a window stays over other apps until dismissed. */
    public EasyFloat setShowPattern(ShowPattern showPattern) {
        // The pattern is dropped here, while EasyFloat uses CURRENT_ACTIVITY, FOREGROUND and
        // BACKGROUND to limit where or when a window shows.
        return this;
    }

    public EasyFloat setSidePattern(SidePattern sidePattern) {
        this.sidePattern = sidePattern;
        return this;
    }

    public EasyFloat setImmersionStatusBar(boolean immersionStatusBar) {
        this.immersionStatusBar = immersionStatusBar;
        return this;
    }

    public EasyFloat setMatchParent(boolean widthMatch, boolean heightMatch) {
        this.widthMatch = widthMatch;
        this.heightMatch = heightMatch;
        return this;
    }

    /** Animator run on the window's view when it shows; null for none. */
    public EasyFloat setAnimator(Animator animator) {
        this.animator = animator;
        return this;
    }

    public EasyFloat setLayout(int layoutId, OnInvokeView invokeView) {
        this.layoutId = layoutId;
        this.invokeView = invokeView;
        return this;
    }

    /** Shows the window; one already shown under the same tag is replaced. */
    public void show() {
        dismiss(tag);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                widthMatch ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT,
                heightMatch ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | (immersionStatusBar ? WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN : 0),
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        FloatFrame frame = new FloatFrame(context, wm, params);
        View view = LayoutInflater.from(context).inflate(layoutId, frame, false);
        frame.addView(view);
        if (invokeView != null) {
            invokeView.invoke(view);
        }
        if (sidePattern == SidePattern.RESULT_RIGHT) {
            frame.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            params.x = frame.rightEdge();
        }
        // There is no overlay-permission check before this call, unlike EasyFloat, which requests
        // the permission first; without it, addView throws WindowManager.BadTokenException.
        wm.addView(frame, params);
        WINDOWS.put(tag, frame);
        if (animator != null) {
            animator.setTarget(view);
            animator.start();
        }
    }

    /** Root of a floating window; moves the window when dragged and drag is enabled. */
    private final class FloatFrame extends FrameLayout {
        private final WindowManager wm;
        private final WindowManager.LayoutParams params;
        private final int touchSlop;
        private float downX;
        private float downY;
        private int startX;
        private int startY;

        FloatFrame(Context context, WindowManager wm, WindowManager.LayoutParams params) {
            super(context);
            this.wm = wm;
            this.params = params;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        int rightEdge() {
            return getResources().getDisplayMetrics().widthPixels - getMeasuredWidth();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!dragEnable) {
                return false;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                down(ev);
                return false;
            }
            return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                    && Math.hypot(ev.getRawX() - downX, ev.getRawY() - downY) > touchSlop;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!dragEnable) {
                return super.onTouchEvent(ev);
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    down(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The position is not clamped, so the window can be dragged past the screen
                    // edge, whereas EasyFloat keeps a dragged window inside the display.
                    params.x = startX + (int) (ev.getRawX() - downX);
                    params.y = startY + (int) (ev.getRawY() - downY);
                    wm.updateViewLayout(this, params);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (sidePattern == SidePattern.RESULT_RIGHT) {
                        // The window jumps to the edge at once, where EasyFloat animates the snap.
                        params.x = rightEdge();
                        wm.updateViewLayout(this, params);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        private void down(MotionEvent ev) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            startX = params.x;
            startY = params.y;
        }
    }
}
