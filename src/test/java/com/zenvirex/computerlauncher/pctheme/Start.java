package com.zenvirex.computerlauncher.pctheme;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenvirex.computerlauncher.pctheme.databases.RealmManager;
import com.zenvirex.computerlauncher.pctheme.models.ItemInfoModel;
import com.zenvirex.computerlauncher.pctheme.models.realm.GlanceCellRealm;
import com.zenvirex.computerlauncher.pctheme.screens.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The start: runs the app under Robolectric the way Android starts it (MyApplication, then
 * MainActivity through create, start and resume, splash finished), prints what the screen holds
 * and saves a picture of it to target/start.png. Not a test: its name keeps it out of `mvn test`.
 * Run: mvn -q test -Dtest=Start -Drobolectric.graphicsMode=NATIVE
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = Screens.launch();
        RealmManager realm = RealmManager.getInstance(activity);
        System.out.println("Desktop (cell: item):");
        for (ItemInfoModel item : realm.getAllItemInfo()) {
            System.out.println("  " + item.getPosition() + ": " + item.getName());
        }
        System.out.println("Start-menu pins:");
        for (GlanceCellRealm pin : realm.getItemGlanceList()) {
            System.out.println("  " + pin.getPackageName());
        }
        System.out.println("Bottom slots:");
        for (GlanceCellRealm slot : realm.getItemGlanceBottomList()) {
            System.out.println("  " + slot.getPackageName());
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png (" + screen.getWidth() + "x" + screen.getHeight() + ")");
    }
}
