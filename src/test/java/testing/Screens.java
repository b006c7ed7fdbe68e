package testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;

/** Waits for the app's background calls to the server stand-in and reads what a screen shows. */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Taps the named category in the category picker that the host shows (its first child fragment),
     * once its grid is laid out as on a screen.
     */
    public static void pickCategory(Fragment host, String category) {
        DialogFragment picker = (DialogFragment) host.getChildFragmentManager().getFragments().get(0);
        RecyclerView grid = picker.requireDialog().findViewById(R.id.grid_all);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 8000);
        grid.findContainingItemView(withText(grid, category)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps the words on the screen as a user does: they must be shown with a height, and the tap
     * goes to the clickable row that holds them.
     */
    public static void tapWords(Activity activity, String words) {
        ShadowLooper.idleMainLooper();
        View view = withText(activity.getWindow().getDecorView(), words);
        assertNotNull("no " + words + " on the screen", view);
        assertTrue(words + " is not shown", view.isShown() && view.getHeight() > 0);
        touch(view);
    }

    /**
     * Touches the view as a finger does: a down and an up at its centre, handed to its window's root,
     * so a view of 0 px, outside the window or under another view that takes the touch is not reached.
     */
    public static void touch(View view) {
        ShadowLooper.idleMainLooper();
        assertTrue(view + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float[] corner = {0, 0, view.getWidth() / 2f, view.getHeight() / 2f};
        view.getMatrix().mapPoints(corner); // a turned view's location is where its corner turned to
        View root = view.getRootView();
        float x = at[0] - corner[0] + corner[2];
        float y = at[1] - corner[1] + corner[3];
        assertTrue(view + " is outside the window", x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
            ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        }
    }

    /** A finger's drag up from the view's centre by the given pixels, in steps. */
    public static void dragUp(View view, int by) {
        drag(view, 0, by);
    }

    /** A finger's drag from the view's centre by the given pixels left and up, in steps. */
    public static void drag(View view, int left, int up) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        for (int step = 0; step <= 11; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(time, time + step * 20L, action, x - left * Math.min(step, 10) / 10f, y - up * Math.min(step, 10) / 10f, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Touches the action bar's item of the title as a finger does: the item itself, or the overflow
     * button and then the item in the menu that it opens.
     */
    public static void touchMenuItem(Activity activity, String title) {
        ShadowLooper.idleMainLooper();
        View bar = activity.getWindow().getDecorView();
        View item = menuView(bar, title, false);
        if (item == null) {
            View overflow = menuView(bar, null, true);
            assertNotNull("no " + title + " and no overflow button in the action bar", overflow);
            touch(overflow);
            List<View> windows = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                    ReflectionHelpers.loadClass(Screens.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance"), "mViews");
            item = withText(windows.get(windows.size() - 1), title);
            assertNotNull("no " + title + " in the overflow menu", item);
        }
        touch(item);
    }

    private static View menuView(View view, String title, boolean overflow) {
        if (overflow ? view.getClass().getSimpleName().equals("OverflowMenuButton")
                : view instanceof androidx.appcompat.view.menu.ActionMenuItemView
                && title.contentEquals(((androidx.appcompat.view.menu.ActionMenuItemView) view).getItemData().getTitle())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = menuView(((ViewGroup) view).getChildAt(i), title, overflow);
            if (found != null) return found;
        }
        return null;
    }

    /** The view under the given one that shows the text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Whether the shown view says what it is: a text, hint or description of its own or of a shown
     * child, or an image it shows.
     */
    public static boolean worded(View view) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (!TextUtils.isEmpty(view.getContentDescription())) return true;
        if (view instanceof TextView && !(TextUtils.isEmpty(((TextView) view).getText())
                && TextUtils.isEmpty(((TextView) view).getHint()))) return true;
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (worded(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    public static List<String> shownText(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Picks the account by name in the account picker that the row opens. */
    public static void pickAccount(Fragment tab, int row, String name) {
        tab.requireView().findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) tab.getChildFragmentManager().getFragments().get(0);
        row(picker.requireView(), name).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The row of any list in the view that shows a text holding the given one, or null. */
    public static View row(View view, String text) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                View item = list.findViewHolderForAdapterPosition(i).itemView;
                if (shownText(item).stream().anyMatch(t -> t.contains(text))) {
                    return item;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the activity the last screen asked for, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Forgets the screens started so far (the queue is the whole app's), so that only a later start is read. */
    public static void forgetStarted(Activity any) {
        while (Shadows.shadowOf(any).getNextStartedActivity() != null) {
            // started before
        }
    }

    /**
     * Does the action on the screen, waits until the screen starts the start screen again and hands
     * it the intent, as the system would; only a start that the action makes counts.
     */
    public static void backTo(ActivityController<AppStartupActivity> start, Activity from, Runnable action)
            throws Exception {
        forgetStarted(from);
        action.run();
        Intent back = null;
        for (int wait = 0; wait < 100 && back == null; wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            back = Shadows.shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(from.getClass().getSimpleName() + " did not return to the start screen", back);
        start.newIntent(back);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The contrast ratio of the text's colour on the first opaque colour drawn behind it (its own
     * background or a parent's, a plain colour or a filled shape), as a reader sees it; 4.5 reads.
     */
    public static double contrast(TextView text) {
        for (View view = text; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            android.graphics.drawable.Drawable back = view.getBackground();
            Integer color = back instanceof android.graphics.drawable.ColorDrawable
                    ? Integer.valueOf(((android.graphics.drawable.ColorDrawable) back).getColor())
                    : back instanceof android.graphics.drawable.GradientDrawable && ((android.graphics.drawable.GradientDrawable) back).getColor() != null
                    ? Integer.valueOf(((android.graphics.drawable.GradientDrawable) back).getColor().getDefaultColor()) : null;
            if (color != null && android.graphics.Color.alpha(color) == 255) {
                return androidx.core.graphics.ColorUtils.calculateContrast(
                        androidx.core.graphics.ColorUtils.compositeColors(text.getCurrentTextColor(), color), color);
            }
        }
        throw new AssertionError("nothing opaque behind " + text.getText());
    }

    /**
     * The sheet's close says what it does and draws a mark that reads on the sheet's white: at least
     * a hundredth of it at 3:1 contrast or more (a white mark's thin grey outline is not enough); a
     * finger's touch on it closes the sheet. The mark draws under GraphicsMode NATIVE only.
     */
    public static void closes(DialogFragment sheet, int id) {
        ImageView close = sheet.requireDialog().findViewById(id);
        String name = close.getResources().getResourceEntryName(id);
        assertFalse(name + " says nothing", TextUtils.isEmpty(close.getContentDescription()));
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(close.getWidth(), close.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        drawn.eraseColor(android.graphics.Color.WHITE);
        close.draw(new android.graphics.Canvas(drawn));
        int reads = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                reads += androidx.core.graphics.ColorUtils.calculateContrast(drawn.getPixel(x, y) | 0xFF000000,
                        android.graphics.Color.WHITE) >= 3 ? 1 : 0;
            }
        }
        assertTrue(name + " draws no mark that reads (" + reads + " px)", reads * 100 >= drawn.getWidth() * drawn.getHeight());
        touch(close);
        assertFalse(name + " leaves its sheet open", sheet.isAdded());
    }

    /**
     * Touches the bar's drawer button and draws the screen's frames while the drawer slides open (a
     * test draws none by itself, and the slide moves on as the screen draws).
     */
    public static void openDrawer(AppStartupActivity start) {
        androidx.appcompat.widget.Toolbar bar = start.findViewById(R.id.toolbar);
        View button = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) button = bar.getChildAt(i);
        }
        assertNotNull("no drawer button", button);
        Screens.touch(button);
        androidx.drawerlayout.widget.DrawerLayout drawer = start.findViewById(R.id.drawer_layout);
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40 && !drawer.isDrawerOpen(androidx.core.view.GravityCompat.START); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            drawer.getRootView().draw(frame);
        }
        assertTrue("the drawer opens", drawer.isDrawerOpen(androidx.core.view.GravityCompat.START));
    }
}
