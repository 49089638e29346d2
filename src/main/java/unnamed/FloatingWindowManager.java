/*
 * Runs a group of system-window overlays through one process-wide singleton: a movable float ball,
 * an optional mini ball, a full-screen background and three item menus chosen by the mode field.
 * Callers get INSTANCE through getInstance, which stores the application context. They then call
 * initDimensions to get the WindowManager and sizes, and then createViews. Skipping that order
 * makes createViews throw on a null window manager. Menu item clicks are passed to the
 * FloatingMenuListener, some paired with AdManager calls. release detaches every view and clears
 * the window manager.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.view.floating.FabMenu;
import com.ym.yun.screenrecorder.recording.videoeditor.view.floating.FloatBall;
import com.ym.yun.screenrecorder.recording.videoeditor.view.floating.FloatBallMenu;

import java.util.Objects;

/**
 * 悬浮窗内容
 * 使用 WindowManager 系统窗口悬浮球
 */
public class FloatingWindowManager {

    /**
     * Set only by initDimensions and cleared by release; every create and remove method below goes
     * through it.
     */
    public WindowManager windowManager;
    /**
     * Created once by createViews; showFloatBall and hideFloatBall only switch its visibility, and
     * only release removes it.
     */
    public FloatBall floatBall;
    /**
     * Added on demand by showMiniBall and removed either by its own click, through closeMiniBall,
     * or by release.
     */
    public FloatBall miniBall;

    public TextView timeText;
    public ImageView floatIcon;

    /**
     * Menu returned by currentMenu in MODE_NONE, with items record, screenshot, main and tools.
     */
    public FloatBallMenu recordMenu;
    /**
     * Menu returned by currentMenu in MODE_RECORD, with items pause, stop and tools.
     */
    public FloatBallMenu pauseMenu;
    /**
     * Menu returned by currentMenu in MODE_PLAY, with items play, stop and tools.
     */
    public FloatBallMenu playMenu;

    public FloatingMenuListener listener;

    public View topView;
    public View bottomView;
    public View menuBackground; // 全屏背景，用于点击关闭菜单

    public FabMenu fabMenu;
    /**
     * Built in createPlayMenu but not added to the window there, which is why release checks its
     * parent before removing it.
     */
    public FabMenu fabMenuPlay;
    public FabMenu fabMenuPause;

    public int offsetX;
    public int offsetY;

    /**
     * Receives menu item and ball events. Every call site checks the listener for null first, so
     * with no listener set, clicks do nothing except the AdManager calls.
     */
    public interface FloatingMenuListener {
        void onRecordClick();
        void onStopClick();
        void onPauseClick();
        void onPlayClick();
        void onScreenshotClick();
        void onToolClick();
        void onMainClick();
        void onCaptureRequest();
        void onFloatHide();
    }
    /**
     * Eager singleton with no constructor work, so no view exists until initDimensions and
     * createViews have run.
     */
    public static final FloatingWindowManager INSTANCE = new FloatingWindowManager();
    public static Context appContext;

    /**
     * Returns the same INSTANCE on every call but overwrites appContext each time. Keeping the
     * application context means the static field does not hold on to an Activity.
     */
    public static FloatingWindowManager getInstance(Context context) {
        appContext = context.getApplicationContext();
        return INSTANCE;
    }

    // 模式定义
    public static final int MODE_NONE = 0;
    /**
     * Only MODE_NONE, MODE_RECORD and MODE_PLAY select a menu in currentMenu; with any other mode,
     * showing and hiding menus do nothing.
     */
    public static final int MODE_RECORD = 1;
    public static final int MODE_PLAY = 2;
    public static final int MODE_PAUSE = 3;
    public static final int MODE_STOP = 4;
    public static final int MODE_TOOL = 5;
    public static final int MODE_MAIN = 6;
    public static final int MODE_SCREENSHOT = 7;

    public static final int ACTION_RECORD = 0;
    public static final int ACTION_PLAY = 1;
    public static final int ACTION_PAUSE = 2;

    public int mode = MODE_NONE;

    public static final int REQUEST_CODE = 123;

    public static int tapTimeout;  // 获取系统设置的单击超时时间
    public static int touchSlop;  // 系统移动阈值

    public static int ballSize;  // 按钮大小
    public static int margin;  // 边距

    private void initWindowManager(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Returns early if the ball already exists. A tap toggles the background and hides the current
     * menu, while the move listener's onShowMenu and onHideMenu open or collapse the menu for the
     * current mode. The time label and icon are looked up inside the ball's layout for
     * updateRecordingTime and resetTime.
     */
    private void createFloatBall() {
        if (floatBall != null)
            return;

        floatBall = new FloatBall(appContext, this, FloatBall.TYPE_NORMAL, windowManager);
        floatBall.attach(windowManager);
        floatBall.setOnclickListener(v -> {
            toggleMenuBackground();
            hideCurrentMenu();
        });
        floatBall.setOnMoveListener(new FloatBall.OnMoveListener() {
            @Override
            public void onShowMenu() {
                showMenuOf(FloatingWindowManager.this);
            }

            @Override
            public void onHideMenu() {
                hideMenu();
            }
        });
        timeText = floatBall.findViewById(R.id.tv_float_time);
        floatIcon = (ImageView) floatBall.findViewById(R.id.iv_float);
    }

    // 创建小球
    private void createMiniBall() {
        // Creates nothing unless initDimensions has set the window manager. A tap collapses the
        // current menu, then closeMiniBall notifies the listener and removes this ball.
        if (miniBall == null && windowManager != null) {
            miniBall = new FloatBall(appContext, this, FloatBall.TYPE_MINI, windowManager);
            miniBall.attach(windowManager);
            miniBall.setOnclickListener(v -> {
                hideMenu();  // hide展开图标
                closeMiniBall();
            });
        }
    }

    /**
     * With no listener nothing happens and the mini ball stays attached; with one, onFloatHide is
     * called before the ball is removed.
     */
    private void closeMiniBall() {
        if (listener != null) {
            listener.onFloatHide();
            removeMiniBall();
        }
    }

    private void hideFabMenuPause() {
        fabMenuPause.setVisibility(View.GONE);
    }

    /**
     * Added to the window once at full screen size and then kept GONE. After that, only its
     * visibility changes, through toggleMenuBackground, hideMenuBackground and its own click.
     * requireNonNull throws here if initDimensions has not set the window manager.
     */
    private void createMenuBackground() {
        if (menuBackground != null)
            return;
        menuBackground = View.inflate(appContext, R.layout.layout_floating_menu_bg, null);
        WindowManager.LayoutParams layoutParams = LayoutParamsFactory.create();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        Objects.requireNonNull(windowManager).addView(menuBackground, layoutParams);
        menuBackground.setVisibility(View.GONE);

        // 点击背景区域，隐藏菜单
        menuBackground.setOnClickListener(v -> {
            menuBackground.setVisibility(View.GONE);
            hideCurrentMenu();
        });
    }

    /**
     * Hides the current menu through menu.hide with the window manager and leaves the background
     * alone, unlike hideMenu, which collapses the menu and hides the background.
     */
    public void hideCurrentMenu() {
        FloatBallMenu menu = currentMenu();
        if (menu != null) {
            menu.hide(windowManager, false);
        }
    }

    /**
     * Flips between VISIBLE and GONE. A float ball tap therefore opens the background when it is
     * closed and closes it when it is open, while hideCurrentMenu runs in both cases.
     */
    public void toggleMenuBackground() {
        if (menuBackground == null)
            return;
        if (menuBackground.getVisibility() == View.VISIBLE) {
            menuBackground.setVisibility(View.GONE);
        } else {
            menuBackground.setVisibility(View.VISIBLE);
        }
    }


    // 主菜单(记录前)
    private void createRecordMenu() {
        if (recordMenu != null)
            return;
        recordMenu = new FloatBallMenu(appContext, this);

        FloatMenuItem itemRecord = new FloatMenuItem(R.mipmap.ic_floating_recordding) {
            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onRecordClick();
                }
                AdManager.getInstance().showAd(getAppContext(), AdManager.SCENE_RECORD, AdPlacement.RecordMode.FLOAT_MENU);
            }
        };

        FloatMenuItem itemCapture = new FloatMenuItem(R.mipmap.ic_floating_screen) {
            @Override
            public void onClick() {
                AdManager.getInstance().showScreenshotAd(getAppContext(), AdPlacement.RecordMode.FLOAT_MENU);
                if (listener != null) {
                    listener.onScreenshotClick();
                }
            }
        };

        FloatMenuItem itemMain = new FloatMenuItem(R.mipmap.ic_floating_main) {
            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onMainClick();
                }
            }
        };

        FloatMenuItem itemTools = new FloatMenuItem(R.mipmap.ic_floating_tool) {
            @Override
            public void onClick() {
                AdManager.getInstance().showToolAd(getAppContext(), AdManager.SCENE_TOOL);
                if (listener != null) {
                    listener.onToolClick();
                }
            }
        };

        recordMenu.addItem(itemRecord);
        recordMenu.addItem(itemCapture);
        recordMenu.addItem(itemMain);
        recordMenu.addItem(itemTools);
        recordMenu.attach(windowManager);
    }


    // 继续录制菜单
    private void createPlayMenu() {
        if (playMenu != null)
            return;
        playMenu = new FloatBallMenu(appContext, this);
        fabMenuPlay = new FabMenu(appContext);

        FloatMenuItem itemPlay = new FloatMenuItem(R.mipmap.ic_float_play) {
            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onPlayClick();
                }
            }
        };
        FloatMenuItem itemStop = new FloatMenuItem(R.mipmap.ic_float_stop) {
            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onStopClick();
                }
            }
        };
        FloatMenuItem itemToolHome = new FloatMenuItem(R.mipmap.ic_floating_tool) {
            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onToolClick();
                }
            }
        };

        playMenu.addItem(itemPlay);
        playMenu.addItem(itemStop);
        playMenu.addItem(itemToolHome);
        playMenu.attach(windowManager);
    }


    // 暂停菜单
    private void createPauseMenu() {
        if (pauseMenu != null)
            return;
        pauseMenu = new FloatBallMenu(appContext, this);
        FloatMenuItem itemPause = new FloatMenuItem(R.mipmap.ic_float_pause) {
            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onPauseClick();
                }
            }
        };
        FloatMenuItem itemStop = new FloatMenuItem(R.mipmap.ic_float_stop) {
            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onStopClick();
                }
                AdManager.getInstance().showAd(getAppContext(), AdManager.SCENE_STOP, AdPlacement.RecordMode.FLOAT_MENU);
            }
        };
        FloatMenuItem itemToolHome = new FloatMenuItem(R.mipmap.ic_floating_tool) {
            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onToolClick();
                }
            }
        };
        pauseMenu.addItem(itemPause);
        pauseMenu.addItem(itemStop);
        pauseMenu.addItem(itemToolHome);
        pauseMenu.attach(windowManager);
    }

    /**
     * Maps mode to a menu: MODE_NONE to recordMenu, MODE_PLAY to playMenu, MODE_RECORD to
     * pauseMenu. For example, after setMode(MODE_RECORD), onShowMenu opens the pause menu. Returns
     * null for other modes or before createViews.
     */
    private FloatBallMenu currentMenu() {
        if (mode == MODE_NONE) {
            if (recordMenu != null)
                return recordMenu;
        } else if (mode == MODE_PLAY) {
            if (playMenu != null)
                return playMenu;
        } else if (mode == MODE_RECORD) {
            if (pauseMenu != null)
                return pauseMenu;
        }
        return null;
    }

    /**
     * Must follow initDimensions. Each step returns early when its view already exists, so a
     * second call adds nothing new.
     */
    public void createViews() {
        createMenuBackground();
        createRecordMenu();
        createPauseMenu();
        createPlayMenu();
        createFloatBall();
    }

    public void setListener(FloatingMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Detaches each view and clears its field so a later createViews builds fresh ones. The mini
     * ball goes last, before windowManager is cleared, because removeMiniBall needs the window
     * manager.
     */
    public void release() {
        View view = menuBackground;
        if (view != null) {
            windowManager.removeView(view);
            menuBackground = null;
        }
        view = floatBall;
        if (view != null) {
            windowManager.removeView(view);
            floatBall = null;
        }
        view = fabMenu;
        if (view != null) {
            windowManager.removeView(view);
            fabMenu = null;
        }
        view = fabMenuPlay;
        if (view != null) {
            if (view.getParent() != null)
                windowManager.removeView(view);
            fabMenuPlay = null;
        }
        view = fabMenuPause;
        if (view != null) {
            windowManager.removeView(view);
            fabMenuPause = null;
        }
        view = recordMenu;
        if (view != null) {
            windowManager.removeView(view);
            recordMenu = null;
        }
        view = pauseMenu;
        if (view != null) {
            windowManager.removeView(view);
            pauseMenu = null;
        }
        view = playMenu;
        if (view != null) {
            windowManager.removeView(view);
            playMenu = null;
        }
        view = topView;
        if (view != null) {
            windowManager.removeView(view);
            topView = null;
        }
        view = bottomView;
        if (view != null) {
            windowManager.removeView(view);
            bottomView = null;
        }
        if (windowManager != null) {
            removeMiniBall();
            windowManager = null;
        }
    }

    private void showMenu() {
        FloatBallMenu menu = currentMenu();
        if (menu != null) {
            menu.show(windowManager, true);
        }
    }

    /**
     * Collapses the menu for the current mode and hides the background; when no menu matches the
     * mode, the background is left as it is.
     */
    public void hideMenu() {
        FloatBallMenu menu = currentMenu();
        if (menu != null) {
            menu.collapse();
            hideMenuBackground();
        }
    }

    public void hideMenuBackground() {
        if (menuBackground != null && menuBackground.getVisibility() == View.VISIBLE) {
            menuBackground.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing once release has cleared the window manager.
     */
    public void removeMiniBall() {
        if (miniBall != null && windowManager != null) {
            windowManager.removeView(miniBall);
            miniBall = null;
        }
    }

    public void showFloatBallSimple() {
        showFloatBall(false);
    }

    /**
     * Does nothing when the ball is missing or already visible, so resetPosition only runs when a
     * hidden ball is being shown.
     */
    public void showFloatBall(boolean initPosition) {
        if (floatBall == null || floatBall.getVisibility() == View.VISIBLE)
            return;
        if (initPosition) {
            floatBall.resetPosition();
        }
        floatBall.setVisibility(View.VISIBLE);
    }

    public void hideFloatBall() {
        if (floatBall != null && floatBall.getVisibility() == View.VISIBLE)
            floatBall.setVisibility(View.GONE);
    }

    public void showMiniBall() {
        createMiniBall();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Takes an already formatted time string. It shows the label on first use and marks the icon
     * selected, and resetTime undoes both.
     */
    public void updateRecordingTime(String time) {
        if (timeText != null) {
            if (timeText.getVisibility() != View.VISIBLE) {
                timeText.setVisibility(View.VISIBLE);
            }
            timeText.setText(time);
        }
        if (floatIcon != null) {
            if (!floatIcon.isSelected()) {
                floatIcon.setSelected(true);
            }
        }
    }

    /**
     * Returns 0 when no float ball exists.
     */
    public int getBallPosition() {
        if (floatBall != null) {
            return floatBall.getFloatBallPosition();
        }
        return 0;
    }

    /**
     * Reads 0 both when no ball exists and before the ball has been measured.
     */
    public int getBallHeight() {
        if (floatBall != null) {
            return floatBall.getMeasuredHeight();
        }
        return 0;
    }

    /**
     * floatIcon is used without its own check because createFloatBall assigns it together with
     * timeText.
     */
    public void resetTime() {
        if (timeText != null) {
            timeText.setVisibility(View.GONE);
            floatIcon.setSelected(false);
            timeText.setText("00:00");
        }
    }

    public void requestCapture() {
        if (listener != null) {
            listener.onCaptureRequest();
        }
    }

    /**
     * Static forwarder; the ball's move listener uses it to open the menu for the current mode
     * from inside its anonymous class.
     */
    public static void showMenuOf(FloatingWindowManager floatWindowManager) {
        FloatingWindowManager manager = floatWindowManager;
        manager.showMenu();
    }

    public static FloatingMenuListener getListener(FloatingWindowManager floatWindowManager) {
        FloatingWindowManager manager = floatWindowManager;
        return manager.listener;
    }

    // 获取appContext
    public static Context getAppContext() {
        return FloatingWindowManager.appContext;
    }

    // 初始化单击超时时间
    public void initDimensions() {
        tapTimeout = ViewConfiguration.getTapTimeout();
        touchSlop = ViewConfiguration.get(FloatingWindowManager.appContext).getScaledTouchSlop();
        ballSize = ScreenUtils.dp2px(FloatingWindowManager.appContext,56);
        margin = ScreenUtils.dp2px(FloatingWindowManager.appContext,8);
        initWindowManager(FloatingWindowManager.appContext);
    }
}
