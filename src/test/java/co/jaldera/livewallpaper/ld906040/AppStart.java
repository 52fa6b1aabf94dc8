/*
 * Prints the title, the words on whichever bottom bar is visible, the labels of the app grid and
 * the engine's scene dir to standard output. The activity is started with the same main and
 * launcher intent the home screen sends, then the main looper is drained so posted work has
 * finished. collectWords walks the view tree depth first and gathers visible text.
 */
package co.jaldera.livewallpaper.ld906040;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import co.jaldera.livewallpaper.ld906040.ui.ActSetting;

import org.cocos2dx.lib.Cocos2dxResourceLoader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: Robolectric, as Android's launcher, creates MyApplication and launches
 * ActSetting through its lifecycle; this prints what the screen shows. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActSetting activity = Robolectric.buildActivity(ActSetting.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("title: "
                + ((TextView) activity.findViewById(R.id.layer_tv_title)).getText());
        // The first bottom bar is used when visible; otherwise the second is taken without
        // checking its own visibility.
        View bar = activity.findViewById(R.id.layer_bottom_bar).getVisibility() == View.VISIBLE
                ? activity.findViewById(R.id.layer_bottom_bar)
                : activity.findViewById(R.id.layer_bottom_bar_2);
        StringBuilder words = new StringBuilder();
        collectWords(bar, words);
        System.out.println("bar:" + words);
        GridView grid = (GridView) activity.findViewById(R.id.layer_gridView_app);
        // The grid is listed only when it is visible and has an adapter; each row is built fresh
        // with a null convertView and is expected to be a TextView.
        if (grid.getVisibility() == View.VISIBLE && grid.getAdapter() != null) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                System.out.println("app: " + ((TextView) grid.getAdapter().getView(i, null, grid))
                        .getText());
            }
        }
        System.out.println("engine scene: " + Cocos2dxResourceLoader.sSceneDir);
    }

    /**
     * Visible TextViews, buttons included, add their text in brackets, and groups are searched
     * recursively: a bar holding visible buttons "A" and "B" yields " [A] [B]". Only TextViews are
     * checked for visibility, so children of a hidden group are still visited.
     */
    private static void collectWords(View view, StringBuilder words) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            words.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWords(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }
}
