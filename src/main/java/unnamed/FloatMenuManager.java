/*
 * Singleton that owns the floating windows and holds only the application context. init adds the
 * ball and the two shortcut buttons as separate windows. The menu is its own window: it is added
 * on open and removed on close. The ball's layout parameters are shared: the drag listener moves
 * them and openMenu reads them to place the menu beside the ball. The listener must be set before
 * init to receive onMenuViewCreated; later taps are dropped while it is null.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.view.floating.FabMenu;
import com.pridelor.libbase.recorder.RecordManager;
import com.pridelor.libbase.utils.ScreenUtils;

/**
 * The floating ball over other apps. The ball (the menu view, which shows the recording time)
 * can be dragged to either side; a tap opens a {@link FabMenu} beside it with the items the
 * recorder's state calls for: record, screenshot, tool case and main page while idle; pause or
 * resume, stop and tool case while recording. Beside it float a screenshot button and a screen-pen
 * button, each with its own close mark. Every tap is handed to the {@link MenuListener}.
 */
public class FloatMenuManager {

    public interface MenuListener {
        void onScreenCapture();

        void onRecordStop();

        void onRecordPause();

        void onRecordResume();

        void onRecordPlay();

        /**
         * Called at the end of the first init, and only if a listener is already set.
         */
        void onMenuViewCreated();

        void onCloseCaptureButton();

        void onSkipSetting();

        void onClosePaintButton();

        void onOpenPaint();

        void onToolCase();

        void onMainPage();

        void onMenuDestroyed();
    }

    private static FloatMenuManager instance;
    private final Context context;
    private final WindowManager windowManager;
    /**
     * The distance in pixels a finger must move before a touch counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private MenuListener listener;
    /**
     * Non-null once init has run; this is what makes init run only once.
     */
    private View menuView;
    /**
     * Written by DragListener on each move and snap, and read by openMenu.
     */
    private WindowManager.LayoutParams ballParams;
    private FabMenu fabMenu;
    /**
     * Created once in init and reused for each opening, with x and y recomputed every time.
     */
    private WindowManager.LayoutParams fabParams;
    private View captureButton;
    private View paintButton;

    private FloatMenuManager(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static synchronized FloatMenuManager getInstance(Context context) {
        if (instance == null) {
            // The first caller's context is reduced to the application context; contexts passed
            // later are ignored.
            instance = new FloatMenuManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setMenuListener(MenuListener listener) {
        this.listener = listener;
    }

    /** The ball, or null before {@link #init()}. */
    public View getMenuView() {
        return menuView;
    }

    /** Puts the ball (at the right edge, a third down the screen) and the two buttons on screen, once. */
    public void init() {
        if (menuView != null) {
            return;
        }
        int screenWidth = ScreenUtils.getScreenWidth(windowManager);
        int top = ScreenUtils.getScreenHeight(windowManager) / 3;
        menuView = LayoutInflater.from(context).inflate(R.layout.layout_floating_menu_button, null);
        menuView.setOnClickListener(v -> toggleMenu());
        menuView.setOnTouchListener(new DragListener());
        ballParams = addWindow(menuView, screenWidth, top);
        // The shortcut buttons sit 72dp and 136dp below the ball's top, right-aligned like the
        // ball. Their parameters are not kept, so they stay put when the ball is dragged.
        captureButton = addButton(R.string.float_button_screenshot, screenWidth, top + ScreenUtils.dp2px(context, 72),
                this::onCaptureClick, v -> {
                    captureButton.setVisibility(View.GONE);
                    if (listener != null) listener.onCloseCaptureButton();
                });
        paintButton = addButton(R.string.float_button_paint, screenWidth, top + ScreenUtils.dp2px(context, 136),
                v -> {
                    if (listener != null) listener.onOpenPaint();
                }, v -> {
                    paintButton.setVisibility(View.GONE);
                    if (listener != null) listener.onClosePaintButton();
                });
        // The paint button stays hidden until showPaintButton is called.
        paintButton.setVisibility(View.GONE);
        fabMenu = new FabMenu(context);
        // A tap on the menu's own area closes it; taps on items are handled in addItem.
        fabMenu.setOnClickListener(v -> closeMenu());
        fabMenu.setOnTouchListener((v, event) -> {
            // ACTION_OUTSIDE arrives only because of FLAG_WATCH_OUTSIDE_TOUCH, added below.
            // Returning false leaves the event to the view's normal handling.
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) closeMenu();
            return false;
        });
        fabParams = WindowUtils.createLayoutParams();
        fabParams.gravity = Gravity.TOP | Gravity.START;
        fabParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        if (listener != null) {
            listener.onMenuViewCreated();
        }
    }

    /** Adds a window at the given right edge and top; returns its parameters. */
    private WindowManager.LayoutParams addWindow(View view, int right, int top) {
        WindowManager.LayoutParams params = WindowUtils.createLayoutParams();
        params.gravity = Gravity.TOP | Gravity.START;
        // The view is measured before it is added so its width is known. For example, right 1080
        // and width 150 give x = 930, flush with the right edge.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        params.x = right - view.getMeasuredWidth();
        params.y = top;
        windowManager.addView(view, params);
        return params;
    }

    private View addButton(int label, int right, int top, View.OnClickListener onClick, View.OnClickListener onClose) {
        View button = LayoutInflater.from(context).inflate(R.layout.layout_floating_shortcut_button, null);
        TextView text = button.findViewById(R.id.tv_shortcut);
        text.setText(label);
        text.setOnClickListener(onClick);
        button.findViewById(R.id.iv_close_float).setOnClickListener(onClose);
        addWindow(button, right, top);
        return button;
    }

    private void onCaptureClick(View v) {
        if (listener != null) {
            listener.onScreenCapture();
        }
    }

    public void hideCaptureButton() {
        if (captureButton != null) {
            captureButton.setVisibility(View.GONE);
        }
    }

    public void showPaintButton() {
        if (paintButton != null) {
            paintButton.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the ball (with its open menu) or shows it again. */
    public void setMenuHidden(boolean hidden) {
        if (menuView == null) {
            return;
        }
        if (hidden) {
            // The menu window is removed before the ball is hidden, so it is not left floating on
            // its own.
            closeMenu();
        }
        menuView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void showMenu() {
        setMenuHidden(false);
    }

    private void toggleMenu() {
        // Whether the menu window is attached is the only record of whether the menu is open.
        if (fabMenu.isAttachedToWindow()) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    /** Fans out the items for the recorder's state from the ball, towards the middle of the screen. */
    private void openMenu() {
        RecordManager recorder = RecordManager.getInstance();
        // The items are rebuilt on every opening, because the recorder may have started, paused or
        // stopped since the last one.
        fabMenu.removeAllMenuItems();
        if (!recorder.isRecording()) {
            // These lambdas call the listener directly; addItem runs them only when a listener is
            // set.
            addItem(R.string.float_menu_record, () -> listener.onRecordPlay());
            addItem(R.string.float_menu_screenshot, () -> listener.onScreenCapture());
            addItem(R.string.float_menu_tool, () -> listener.onToolCase());
            addItem(R.string.float_menu_main, () -> listener.onMainPage());
        } else {
            if (recorder.isPaused()) {
                addItem(R.string.float_menu_resume, () -> listener.onRecordResume());
            } else {
                addItem(R.string.float_menu_pause, () -> listener.onRecordPause());
            }
            addItem(R.string.float_menu_stop, () -> listener.onRecordStop());
            addItem(R.string.float_menu_tool, () -> listener.onToolCase());
        }
        // Compares the ball's centre with the screen middle. For example, screen 1080, x 930 and
        // width 150 give a centre of 1005, which is greater than 540, so the menu expands from the
        // right side.
        boolean atRight = ballParams.x + menuView.getWidth() / 2 > ScreenUtils.getScreenWidth(windowManager) / 2;
        fabMenu.setExpandDirection(atRight ? FabMenu.DIRECTION_RIGHT : FabMenu.DIRECTION_LEFT);
        fabMenu.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int size = fabMenu.getMeasuredWidth();
        // On the right, the menu's right edge lines up with the ball's right edge; on the left,
        // their left edges line up. The measured width is also used as the height below.
        fabParams.x = atRight ? ballParams.x + menuView.getWidth() - size : ballParams.x;
        // The menu is centred vertically on the ball and clamped at 0 so it never starts above the
        // top of the screen.
        fabParams.y = Math.max(0, ballParams.y + menuView.getHeight() / 2 - size / 2);
        windowManager.addView(fabMenu, fabParams);
        fabMenu.show();
    }

    private void addItem(int label, Runnable action) {
        TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_floating_menu, fabMenu, false);
        item.setText(label);
        item.setOnClickListener(v -> {
            // The menu closes before the action runs, so the action always sees it closed.
            closeMenu();
            if (listener != null) action.run();
        });
        fabMenu.addMenuItem(item, item.getLayoutParams());
    }

    private void closeMenu() {
        // Removal happens only while attached, because WindowManager throws on a view it does not
        // hold; this also makes repeated closes harmless.
        if (fabMenu != null && fabMenu.isAttachedToWindow()) {
            windowManager.removeView(fabMenu);
        }
    }

    /** Drags the ball; let go, it keeps to the nearer side. A touch that does not move is a tap. */
    private class DragListener implements View.OnTouchListener {
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = ballParams.x;
                    startY = ballParams.y;
                    dragging = false;
                    // Returning false lets the view's own handling track the press, so an unmoved
                    // touch still ends in the click listener.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - downX);
                    int dy = (int) (event.getRawY() - downY);
                    // The drag starts only after the finger passes the touch slop on either axis.
                    // The open menu is closed, because it was placed for the old position.
                    if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                        dragging = true;
                        closeMenu();
                    }
                    if (dragging) {
                        ballParams.x = startX + dx;
                        ballParams.y = startY + dy;
                        windowManager.updateViewLayout(v, ballParams);
                    }
                    // Once dragging, moves are consumed, and so is the release below, which keeps
                    // a drag from also firing a click.
                    return dragging;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        int screenWidth = ScreenUtils.getScreenWidth(windowManager);
                        // Snaps to the nearer edge. For example, screen 1080, width 150 and x 300
                        // give a centre of 375, which is less than 540, so x becomes 0; otherwise
                        // x becomes 930.
                        ballParams.x = ballParams.x + v.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - v.getWidth();
                        windowManager.updateViewLayout(v, ballParams);
                        // The view never saw this release, so its pressed state is cleared here.
                        v.setPressed(false);
                    }
                    return dragging;
                default:
                    return false;
            }
        }
    }
}
