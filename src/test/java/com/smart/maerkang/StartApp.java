/*
 * Launches the app from its launcher entry and follows the start chain until MainActivity,
 * building each activity from the intent that the previous one started. On the main screen it
 * waits for ColFragment's pager, optionally searches a word given in the search system property,
 * then prints every visible view with its id, text, image state, position and size. The decor view
 * is drawn into a bitmap and saved as a PNG, and each entry of the store's logs array is printed.
 * NATIVE graphics mode is what makes root.draw produce real pixels.
 */
package com.smart.maerkang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.smart.cms.CmsServer;
import com.smart.maerkang.activity.MainActivity;
import com.smart.maerkang.fragment.ColFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * 启动应用: 起替身 CMS(数据文件 stubs/cms/data.json, 或系统属性 cms.data 指的文件), 在 Robolectric 里启动清单的
 * 启动页, 等它进入首页(有系统属性 search 时再用首页的搜索框搜它), 打印屏幕上的文字(带 view id)和统计日志, 截图写到 target/screen.png。
 * 名字不合 surefire 的默认规则, 平常的测试不跑它: {@code mvn -B -q test -Dtest=StartApp}。
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // 用户用手点的屏幕
        CmsServer.start();
        // The launch intent comes from the manifest through the package manager, so the starting
        // activity is the one the launcher would open.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class is loaded by name; asSubclass throws ClassCastException if the named
        // class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // 启动链: 每个打开的下一页都真的启动, 直到首页
        while (!(activity instanceof MainActivity)) {
            // The lambda below needs an effectively final variable, and activity is reassigned on
            // each step of the loop.
            Activity current = activity;
            // peek leaves the intent queued, so the following getNextStartedActivity receives that
            // same intent.
            TestCms.settle(() -> shadowOf(current).peekNextStartedActivity() != null);
            Intent next = shadowOf(current).getNextStartedActivity();
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        MainActivity main = (MainActivity) activity;
        // col(main) stays null until ColFragment is added, and the pager adapter is set only after
        // the columns load.
        TestCms.settle(() -> col(main) != null && col(main).mViewPager.getAdapter() != null);
        TestCms.idle(3000);
        String word = System.getProperty("search");
        if (word != null) { // 首页搜索: 点搜索框, 输入关键字, 点"搜索"
            EditText box = main.findViewById(R.id.top_search);
            box.requestFocus();
            box.setText(word);
            main.findViewById(R.id.mian_search).performClick();
            TestCms.idle(3000);
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("--- screen of " + activity.getClass().getName() + " ---");
        print(root, "");
        // The bitmap takes the decor view's laid-out size; Bitmap.createBitmap throws if either
        // dimension is zero.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, so the target directory must already
        // exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("--- wrote target/screen.png ---");
        System.out.println("--- statistics logs on the stand-in ---");
        for (JsonElement log : CmsServer.store().getAsJsonArray("logs")) {
            System.out.println(log);
        }
    }

    private static ColFragment col(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ColFragment) {
                return (ColFragment) f;
            }
        }
        return null;
    }

    private static void print(View v, String indent) {
        // Both INVISIBLE and GONE views are left out together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                // 代码里生成的 id
            }
        }
        if (v instanceof TextView) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof ImageView) {
            line.append(((ImageView) v).getDrawable() != null ? " [image]" : " [empty]");
        }
        int[] xy = new int[2];
        // Each line ends with the view's screen position, then its width and height, such as
        // "@0,72 720x96".
        v.getLocationOnScreen(xy);
        System.out.println(line.append("  @").append(xy[0]).append(',').append(xy[1])
                .append(' ').append(v.getWidth()).append('x').append(v.getHeight()));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Each nesting level adds two spaces of indent, so the printed tree shows the view
                // hierarchy.
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
