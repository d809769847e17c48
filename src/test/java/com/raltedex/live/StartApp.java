/*
 * Runs the app under Robolectric as a scripted session against the stub server. It keeps its own
 * list of Screens that mirrors the activity back stack, with the current activity on top. run
 * opens the launcher activity and then calls doStep, settle and show for each step line, in that
 * order. doStep finds views by id through find and windows and taps, holds or types as a user
 * would; settle advances the looper and moves activities through their lifecycle; show prints and
 * draws the top screen. Helpers that read current() need a non-empty stack, so run stops taking
 * steps once the last activity has finished.
 */
package com.raltedex.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.raltedex.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command's host (not a test: it asserts nothing, and surefire runs it only when named):
 * starts the servers' stand-in with -Ddata=FILE, grants the manifest's permissions, launches the
 * manifest's launcher activity and follows every activity a screen starts (the covered one is paused,
 * and resumed when back on top, after the result of the one that finished). After each step it prints
 * the current screen's visible views, its showing dialogs and popup windows and the toasts shown since,
 * and saves a PNG under target/screens/. Steps come from -Dsteps=FILE, one a line (see README, Start):
 * tap ID [N] | item LISTID POSITION [CHILDID] [N] | hold LISTID POSITION [CHILDID] [N] | type ID TEXT | enter ID [N]
 * | date YYYY-MM-DD | code ID | back | wait
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
    /**
     * Bottom to top, the last entry being the current screen; open adds entries and settle removes
     * destroyed ones.
     */
    private final List<Screen> stack = new ArrayList<>();
    private StubServer server;
    /**
     * Sequence number of the next PNG, used as its file-name prefix so the images sort in the
     * order they were shown.
     */
    private int shot;
    /**
     * How many of the application's shown toasts have already been printed; show prints only those
     * past this index, so each toast appears once.
     */
    private int toasts;

    /**
     * An activity of the stack, the screen that started it and with which request code.
     */
    private static class Screen
    {
        ActivityController<? extends Activity> controller;
        /**
         * The screen that was on top when this one opened, null for the first; a finished screen's
         * result goes to it.
         */
        Screen caller;
        /**
         * -1 for the launcher activity; settle delivers a result only when this is 0 or more.
         */
        int requestCode;
        /**
         * True while the activity is paused and stopped beneath a newer screen. open checks it so
         * a covered screen is not paused twice, and settle restarts and resumes the screen when it
         * is back on top.
         */
        boolean stopped;
    }

    @Test
    public void run() throws Exception
    {
        // listFiles returns null when target/screens does not exist yet, which the loop condition
        // allows for.
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++)
        {
            old[i].delete();
        }
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // requestedPermissions is null when the manifest asks for none, so an empty array is
        // granted in that case.
        shadowOf(app).grantPermissions(permissions == null ? new String[0] : permissions);
        server = StubServer.start(new File(System.getProperty("data", "stubs/server/start-data.json")));
        try
        {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
            // The first launcher activity the package manager resolves is opened with -1, as
            // nothing waits for its result; get(0) throws when the manifest declares none.
            open(new Intent(main).setClassName(app, launchers.get(0).activityInfo.name), -1);
            settle();
            show("start");
            String stepsFile = System.getProperty("steps");
            List<String> steps = stepsFile == null ? Collections.<String>emptyList() : Files.readAllLines(new File(stepsFile).toPath(), StandardCharsets.UTF_8);
            for (String step : steps)
            {
                if (stack.isEmpty())
                {
                    break;
                }
                // Blank lines are skipped, and so are lines whose first character is #; the # must
                // be at the start of the untrimmed line.
                if (step.trim().isEmpty() || step.startsWith("#"))
                {
                    continue;
                }
                // Splitting at most three ways keeps the rest of the line in s[2], so "type note
                // two words" types "two words" with its space.
                doStep(step.trim().split(" ", 3));
                settle();
                show(step.trim());
            }
        } finally
        {
            server.stop();
        }
    }

    private void doStep(String[] s)
    {
        switch (s[0])
        {
            case "tap":
                // Without N, the first match, index 0, is tapped.
                click(find(s[1], s.length > 2 ? Integer.parseInt(s[2]) : 0));
                break;
            // A type step with no text clears the field.
            case "type":
                ((TextView) find(s[1], 0)).setText(s.length > 2 ? s[2] : "");
                break;
            case "code":
                // Uses the newest entry of verify_codes in the stub's state, the last of the
                // array; with no entries the field is emptied.
                JSONArray codes = server.state().list("verify_codes");
                ((TextView) find(s[1], 0)).setText(codes.isEmpty() ? "" : codes.getJSONObject(codes.size() - 1).getString("code"));
                break;
            case "item":
            case "hold":
                // s[2] holds "POSITION [CHILDID] [N]". A second token made only of digits is N,
                // not a child id. So "3 2" is row 3 in the match at index 2, while "3 title 1" is
                // child title of row 3 in the match at index 1.
                String[] at = s[2].split(" ");
                String child = at.length > 1 && !at[1].matches("[0-9]+") ? at[1] : null;
                // N is the last token, and it is present only when there are more tokens than the
                // position plus any child id.
                View list = find(s[1], at.length > (child == null ? 1 : 2) ? Integer.parseInt(at[at.length - 1]) : 0);
                int position = Integer.parseInt(at[0]);
                View row;
                // A spinner takes the position as its selection, with no row tap; a hold step does
                // the same here.
                if (list instanceof AbsSpinner)
                {
                    ((AbsSpinner) list).setSelection(position);
                    break;
                } else if (list instanceof AdapterView)
                {
                    AdapterView<?> adapterView = (AdapterView<?>) list;
                    // getChildAt counts only the views now laid out, so the position is offset by
                    // the first visible one: with row 5 first on screen, position 7 is child 2.
                    row = adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
                    if (row == null)
                    {
                        // A row off screen has no view; selecting it and laying the list out again
                        // brings it in.
                        adapterView.setSelection(position);
                        relayout(list);
                        row = adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
                    }
                } else if (list instanceof RecyclerView)
                {
                    RecyclerView recyclerView = (RecyclerView) list;
                    if (recyclerView.findViewHolderForAdapterPosition(position) == null)
                    {
                        recyclerView.scrollToPosition(position);
                        relayout(list);
                    }
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                    row = holder == null ? null : holder.itemView;
                } else if (list instanceof TabLayout)
                {
                    // A tab bar keeps its tabs in its first child, so the position indexes that
                    // strip.
                    row = ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(position);
                } else
                {
                    // Any other container takes the position as its child index.
                    row = ((ViewGroup) list).getChildAt(position);
                }
                // a list's row that has no view yet is tapped through the list, when it is there
                if (row == null && (child != null || s[0].equals("hold") || !(list instanceof AdapterView && position < ((AdapterView<?>) list).getCount())))
                {
                    // A missing row is an error when a child id is to be searched in it, when the
                    // step is a hold, or when the list is not an AdapterView or the position is
                    // past its count.
                    throw new IllegalArgumentException("no view " + s[1] + " row " + position + " on " + current().getClass().getName());
                }
                // The child id is searched for only under the row, and its first match is taken.
                View target = child == null ? row : find(Collections.singletonList(row), child, 0);
                // A hold long-presses the target. A plain item tap on an AdapterView goes through
                // performItemClick when the row is missing, or when the row has no click listener
                // of its own while the list has an item listener. Every other tap goes through
                // click.
                if (s[0].equals("hold"))
                {
                    hold(target);
                } else if (child == null && list instanceof AdapterView
                        && (row == null || !row.hasOnClickListeners() && ((AdapterView<?>) list).getOnItemClickListener() != null))
                {
                    ((AdapterView<?>) list).performItemClick(row, position, ((AdapterView<?>) list).getItemIdAtPosition(position));
                } else
                {
                    // Without a child id the tap lands on clickable(row), which allows for a row
                    // whose listener sits on a child.
                    click(child == null ? clickable(row) : target);
                }
                break;
            case "enter":
                TextView field = (TextView) find(s[1], s.length > 2 ? Integer.parseInt(s[2]) : 0);
                EditorInfo editorInfo = new EditorInfo();
                field.requestFocus();
                // Robolectric's activity tells its focus only as set here
                shadowOf(current()).setCurrentFocus(field);
                // Creating the input connection fills editorInfo.imeOptions from the field's
                // settings. The mask keeps only the action, so a field set for IME_ACTION_SEARCH
                // receives that action, as the keyboard's action key would send.
                field.onCreateInputConnection(editorInfo);
                field.onEditorAction(editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION);
                break;
            case "date":
                // The month in the step runs from 1 to 12 but DatePicker counts from 0, so month 3
                // is passed as 2; the picker must carry the platform's id android:datePicker.
                String[] date = s[1].split("-");
                ((DatePicker) find("android:datePicker", 0)).updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
                break;
            case "back":
                // With a dialog or popup showing, back goes to the top one as a key press and
                // release; only when none is showing does the activity handle it.
                List<View> windows = windows();
                if (windows.isEmpty())
                {
                    current().onBackPressed();
                } else
                {
                    View top = windows.get(windows.size() - 1);
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "wait":
                // Does nothing itself; the settle and show that follow every step still run, so
                // pending work and time move on.
                break;
            default:
                throw new IllegalArgumentException("unknown step " + s[0]);
        }
    }

    /**
     * Taps v as a finger would: the tap goes to v or, when v takes no clicks, to the nearest parent
     * that does (a list takes it as a tap on the row), and a disabled one ignores it.
     */
    private void click(View v)
    {
        // Walks up until it reaches a view that takes clicks, or the root.
        while (!v.isClickable() && v.getParent() instanceof View)
        {
            // A row of a list (spinners excluded) is tapped through its list, with its own
            // position and item id, and the walk ends there.
            if (v.getParent() instanceof AdapterView && !(v.getParent() instanceof AbsSpinner))
            {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = (View) v.getParent();
        }
        // A view that is disabled, including a root reached without finding anything clickable,
        // never gets performClick.
        if (v.isEnabled())
        {
            v.performClick();
        } else
        {
            System.out.println("  (disabled: the tap is ignored)");
        }
    }

    /**
     * Long-presses v as a finger would: the press goes to v or, when v takes no touches, to the nearest
     * parent that does (a list takes it as a long press on the row); one left unhandled is a tap.
     */
    private void hold(View v)
    {
        // Climbs past views that take neither clicks nor long clicks.
        while (!v.isClickable() && !v.isLongClickable() && v.getParent() instanceof View)
        {
            if (v.getParent() instanceof AdapterView && !(v.getParent() instanceof AbsSpinner))
            {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                // With no item long-click listener, or with one that returns false, the long press
                // falls back to a tap on the same view.
                if (list.getOnItemLongClickListener() == null || !list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position)))
                {
                    click(v);
                }
                return;
            }
            v = (View) v.getParent();
        }
        // A view that is disabled, not long-clickable, or whose long click goes unhandled is
        // tapped instead; click then reports a disabled one as ignored.
        if (!v.isEnabled() || !v.isLongClickable() || !v.performLongClick())
        {
            click(v);
        }
    }

    /**
     * v, or when it has no click listener its first shown view that has one (a row whose listener
     * sits on a child filling it).
     */
    private View clickable(View v)
    {
        // Stops at the first view that has a listener. Hidden or gone children are skipped, and a
        // child counts when clickable finds a listener anywhere in its subtree; the view found
        // there is the one returned.
        for (int i = 0; !v.hasOnClickListeners() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
        {
            View child = ((ViewGroup) v).getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && clickable(child).hasOnClickListeners())
            {
                return clickable(child);
            }
        }
        return v;
    }

    /**
     * Lays out a list now, after a scroll, so that the row scrolled to has its view.
     */
    private void relayout(View v)
    {
        // Measures at exactly the current size and lays out in place, so the list keeps its bounds
        // but rebuilds its children for the new scroll position.
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    /**
     * The n-th shown view of that id ("android:NAME" for the platform's), in the top dialog or popup
     * window first, then in the windows below it, then in the activity.
     */
    private View find(String idName, int n)
    {
        List<View> roots = windows();
        // windows lists the top window last, so reversing it searches from the top down, with the
        // activity's decor view added as the final root.
        Collections.reverse(roots);
        roots.add(current().getWindow().getDecorView());
        return find(roots, idName, n);
    }

    /**
     * The n-th shown view of that id under the first of the roots that has one.
     */
    private View find(List<View> roots, String idName, int n)
    {
        Activity a = current();
        // getIdentifier returns 0 for an unknown name; substring(8) drops the eight characters of
        // "android:".
        int id = idName.startsWith("android:") ? a.getResources().getIdentifier(idName.substring(8), "id", "android") : a.getResources().getIdentifier(idName, "id", a.getPackageName());
        for (View root : roots)
        {
            List<View> found = new ArrayList<>();
            collect(root, id, found);
            // Matches are counted per root, not summed across roots, so a root with n or fewer
            // matches is passed over for the next one. An id of 0 never matches, so an unknown
            // name ends in the exception.
            if (id != 0 && found.size() > n)
            {
                return found.get(n);
            }
        }
        throw new IllegalArgumentException("no view " + idName + (n > 0 ? " " + n : "") + " on " + a.getClass().getName());
    }

    private void collect(View v, int id, List<View> found)
    {
        // A view that is not visible hides its whole subtree, so views inside a gone or invisible
        // parent are never found.
        if (v.getVisibility() != View.VISIBLE)
        {
            return;
        }
        if (v.getId() == id)
        {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
        {
            collect(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    /**
     * The current activity's showing dialogs and popup windows, the top one last.
     */
    private List<View> windows()
    {
        List<View> windows = new ArrayList<>();
        // Every window root in the process is considered here, then filtered.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews())
        {
            Context context = root.getContext();
            // A dialog's context may wrap the activity in one or more layers; unwrapping stops at
            // the first Activity or at a context that wraps nothing further.
            while (context instanceof ContextWrapper && !(context instanceof Activity))
            {
                context = ((ContextWrapper) context).getBaseContext();
            }
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            // Activity windows themselves (TYPE_BASE_APPLICATION) are left out, and so are hidden
            // or detached roots. A window is kept when its context unwraps to the current activity
            // or to no activity at all.
            if (lp.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION && root.getVisibility() == View.VISIBLE && root.isAttachedToWindow()
                    && (context == current() || !(context instanceof Activity)))
            {
                windows.add(root);
            }
        }
        return windows;
    }

    private Activity current()
    {
        // Throws when the stack is empty; callers check for that first.
        return stack.get(stack.size() - 1).controller.get();
    }

    private void open(Intent intent, int requestCode) throws ClassNotFoundException
    {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // With FLAG_ACTIVITY_CLEAR_TASK, each screen not yet destroyed is finished; settle later
        // destroys them and drops them from the stack, while the new screen stays.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)
        {
            for (Screen s : stack)
            {
                if (!s.controller.get().isDestroyed())
                {
                    s.controller.get().finish();
                }
            }
        }
        System.out.println("-> start " + cls.getName());
        Screen screen = new Screen();
        screen.caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        screen.requestCode = requestCode;
        // The covered screen is paused before the new activity is created and resumed, and stopped
        // only afterwards, the order in which the platform switches activities. A screen already
        // stopped is left as it is.
        if (screen.caller != null && !screen.caller.stopped)
        {
            screen.caller.controller.pause();
        }
        // setup takes the new activity through create, start, postCreate, resume and visible.
        screen.controller = Robolectric.buildActivity(cls, intent).setup();
        stack.add(screen);
        if (screen.caller != null && !screen.caller.stopped)
        {
            screen.caller.controller.stop();
            screen.caller.stopped = true;
        }
    }

    /**
     * Idles the main looper while requests finish, letting the clock run a frame at a time while a
     * window is to be drawn or a frame is due (animations, a paged view's scroll; 2 s at most),
     * follows started activities, drops finished ones (handing their result to the screen that
     * started them) and resumes the one back on top.
     */
    private void settle() throws Exception
    {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // One 2 s budget for frame stepping, shared by all 60 rounds and measured on the looper's
        // clock.
        long animationsEnd = SystemClock.uptimeMillis() + 2000;
        // A fixed 60 rounds with no early exit. Each round that changes nothing sleeps 50 ms,
        // giving work outside the main looper time to answer.
        for (int round = 0; round < 60; round++)
        {
            looper.idle();
            // Steps 16 ms at a time while a window was redrawn or the next task is due within 20
            // ms. getNextScheduledTaskTime is zero when nothing is scheduled, which ends the
            // stepping.
            while (SystemClock.uptimeMillis() < animationsEnd && (redraw() || !looper.getNextScheduledTaskTime().isZero()
                    && looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis() + 20))
            {
                looper.idleFor(Duration.ofMillis(16));
            }
            boolean changed = false;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent that names no component is resolved through the package manager; when
            // nothing matches, it stays without a component and is reported as unhandled.
            ResolveInfo target = next == null || next.getComponent() != null ? null
                    : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, PackageManager.MATCH_DEFAULT_ONLY);
            if (target != null)
            {
                next.setClassName(target.activityInfo.packageName, target.activityInfo.name);
            }
            if (next != null)
            {
                // The request code comes from the current activity's record of activities it
                // started; the launcher screen, opened while the stack is empty, uses -1.
                int requestCode = stack.isEmpty() ? -1 : shadowOf(current()).getNextStartedActivityForResult().requestCode;
                if (next.getComponent() != null)
                {
                    open(next, requestCode);
                } else
                {
                    System.out.println("-> nothing here handles " + next);
                }
                changed = true;
            }
            // Walks from the top down, so removing an entry does not shift entries not yet
            // visited.
            for (int i = stack.size() - 1; i >= 0; i--)
            {
                Screen s = stack.get(i);
                Activity a = s.controller.get();
                if (a.isFinishing() && !a.isDestroyed())
                {
                    if (!s.stopped)
                    {
                        // A finishing screen that is still running is paused and stopped first, so
                        // destroy follows the usual lifecycle.
                        s.controller.pause().stop();
                    }
                    s.controller.destroy();
                    changed = true;
                }
                if (a.isDestroyed())
                {
                    System.out.println("<- finished " + a.getClass().getName());
                    stack.remove(i);
                    // The result goes to the caller only when a request code was given and the
                    // caller still exists. It is delivered before that caller is resumed below, as
                    // on the platform.
                    if (s.caller != null && s.requestCode >= 0 && !s.caller.controller.get().isDestroyed())
                    {
                        shadowOf(s.caller.controller.get()).callOnActivityResult(s.requestCode, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    }
                }
            }
            // Only the new top, when it is stopped, is restarted and resumed; clearing the flag
            // keeps the next round from doing it again.
            if (!stack.isEmpty() && stack.get(stack.size() - 1).stopped)
            {
                stack.get(stack.size() - 1).controller.restart().resume();
                stack.get(stack.size() - 1).stopped = false;
                changed = true;
            }
            if (!changed)
            {
                Thread.sleep(50);
            }
        }
    }

    /**
     * Draws each window that has changed since it was drawn, as the display would (a scroll steps on
     * in computeScroll); whether one had.
     */
    private boolean redraw()
    {
        boolean drawn = false;
        for (View root : WindowManagerGlobal.getInstance().getWindowViews())
        {
            // Only dirty windows that have a size are drawn, each into a throwaway bitmap; drawing
            // runs computeScroll, which steps a scroll on.
            if (root.isDirty() && root.getWidth() > 0 && root.getHeight() > 0)
            {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                drawn = true;
            }
        }
        return drawn;
    }

    private void show(String step) throws Exception
    {
        if (stack.isEmpty())
        {
            System.out.println("== " + step + ": no activity left");
            return;
        }
        Activity a = current();
        System.out.println("== " + step + ": " + a.getClass().getName());
        View root = a.getWindow().getDecorView();
        print(root, "  ");
        // createBitmap rejects a zero width or height, so a decor view not yet laid out gives a 1
        // by 1 image.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View window : windows())
        {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
            // Window types in the sub-window range are popup windows; any other window listed is
            // reported as a dialog.
            boolean popup = lp.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && lp.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
            System.out.println("  -- " + (popup ? "popup window" : "dialog") + " (" + window.getClass().getSimpleName() + "):");
            print(window, "    ");
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0)
            {
                // The dim is painted over everything drawn so far: a dimAmount of 0.6 gives black
                // at alpha round(153.0) = 153.
                canvas.drawColor(Color.argb(Math.round(lp.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            // Places the window the way the window manager would: its gravity, resolved left to
            // right, and its x and y offsets position it within the screen-sized rect, and at
            // receives the resulting bounds.
            Gravity.apply(Gravity.getAbsoluteGravity(lp.gravity, View.LAYOUT_DIRECTION_LTR), window.getWidth(), window.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++)
        {
            Toast toast = shown.get(toasts);
            // The toast's text is read from a private field of its shadow. It is null for a toast
            // built with its own view, whose views are printed instead.
            Object text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            System.out.println("  -- toast" + (text == null ? ":" : " \"" + text + "\""));
            if (text == null && toast.getView() != null)
            {
                print(toast.getView(), "    ");
            }
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the fourth image, shot 3, is named 03- followed by the activity's simple
        // name and .png.
        File out = new File(dir, String.format("%02d-%s.png", shot++, a.getClass().getSimpleName()));
        try (FileOutputStream os = new FileOutputStream(out))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("  screen: " + out.getPath());
    }

    private void print(View v, String indent)
    {
        if (v.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // The top byte of a resource id gives its package: 0x7f for the app's own resources and
        // 0x01 for the platform's. Ids of 0 or less give 0.
        int pkg = v.getId() > 0 ? v.getId() >>> 24 : 0;
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        // Views with app ids are printed with their names; platform ids are printed only on views
        // that have text or take clicks.
        String id = pkg == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : pkg == 0x01 && (text != null || v.isClickable()) ? "android:" + v.getResources().getResourceEntryName(v.getId()) : null;
        // A view with neither a name nor text is not printed, but its children still are, all at
        // the same indent.
        if (id != null || (text != null && !text.isEmpty()))
        {
            System.out.println(indent + v.getClass().getSimpleName() + (id == null ? "" : " #" + id) + (text == null || text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (v instanceof ViewGroup)
        {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
            {
                print(g.getChildAt(i), indent);
            }
        }
    }
}
