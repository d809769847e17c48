package com.raltedex.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.raltedex.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

/**
 * The start command's host (not a test: it asserts nothing, and surefire runs it only when named):
 * starts the servers' stand-in with -Ddata=FILE, launches the manifest's launcher activity, follows
 * every activity a screen starts, and after each step prints the current screen's visible views and
 * saves a PNG under target/screens/. Steps come from -Dsteps=FILE, one a line:
 * tap ID | item LISTID POSITION | type ID TEXT | back | wait
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int shot;

    @Test
    public void run() throws Exception
    {
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++)
        {
            old[i].delete();
        }
        StubServer server = StubServer.start(new File(System.getProperty("data", "stubs/server/start-data.json")));
        try
        {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            open(new Intent(main).setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name));
            settle();
            show("start");
            String stepsFile = System.getProperty("steps");
            List<String> steps = stepsFile == null ? Collections.<String>emptyList() : Files.readAllLines(new File(stepsFile).toPath(), StandardCharsets.UTF_8);
            for (String step : steps)
            {
                if (step.trim().isEmpty() || step.startsWith("#"))
                {
                    continue;
                }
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
        Activity a = current();
        switch (s[0])
        {
            case "tap":
                // As a touch does, a view that takes no clicks hands the tap to its parent
                View tapped = find(a, s[1]);
                while (!tapped.isClickable() && tapped.getParent() instanceof View)
                {
                    tapped = (View) tapped.getParent();
                }
                tapped.performClick();
                break;
            case "type":
                ((TextView) find(a, s[1])).setText(s.length > 2 ? s[2] : "");
                break;
            case "item":
                View list = find(a, s[1]);
                int position = Integer.parseInt(s[2]);
                if (list instanceof AdapterView)
                {
                    AdapterView<?> adapterView = (AdapterView<?>) list;
                    adapterView.performItemClick(adapterView.getChildAt(position - adapterView.getFirstVisiblePosition()), position, adapterView.getItemIdAtPosition(position));
                } else
                {
                    ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView.performClick();
                }
                break;
            case "back":
                a.onBackPressed();
                break;
            case "wait":
                break;
            default:
                throw new IllegalArgumentException("unknown step " + s[0]);
        }
    }

    private View find(Activity a, String idName)
    {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = id == 0 ? null : a.findViewById(id);
        if (v == null)
        {
            throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getName());
        }
        return v;
    }

    private Activity current()
    {
        return stack.get(stack.size() - 1).get();
    }

    private void open(Intent intent) throws ClassNotFoundException
    {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)
        {
            for (ActivityController<? extends Activity> c : stack)
            {
                if (!c.get().isDestroyed())
                {
                    c.get().finish();
                }
            }
        }
        System.out.println("-> start " + cls.getName());
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /**
     * Idles the main looper while requests finish, follows started activities and drops finished ones.
     */
    private void settle() throws Exception
    {
        for (int round = 0; round < 60; round++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ResolveInfo target = next == null || next.getComponent() != null ? null
                    : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, PackageManager.MATCH_DEFAULT_ONLY);
            if (target != null)
            {
                next.setClassName(target.activityInfo.packageName, target.activityInfo.name);
            }
            if (next != null && next.getComponent() != null)
            {
                open(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--)
            {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing() && !c.get().isDestroyed())
                {
                    c.pause().stop().destroy();
                    changed = true;
                }
                if (c.get().isDestroyed())
                {
                    System.out.println("<- finished " + c.get().getClass().getName());
                    stack.remove(i);
                }
            }
            if (!changed)
            {
                Thread.sleep(50);
            }
        }
        if (!stack.isEmpty() && !current().hasWindowFocus())
        {
            stack.get(stack.size() - 1).resume();
        }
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
        File dir = new File("target/screens");
        dir.mkdirs();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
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
        String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : null;
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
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
