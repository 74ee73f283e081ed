package com.xgame91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource table that aapt builds from src/main/res. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ResourcesTest {

    /** Each name in com.nd.commplatform.R$* has the same number in com.xgame91.R. */
    @Test
    public void namesKeepTheirNumbers() throws Exception {
        for (String type : new String[] {"anim", "color", "dimen", "id", "layout", "raw", "style"}) {
            Class<?> made = Class.forName("com.xgame91.R$" + type);
            for (Field fixed : Class.forName("com.nd.commplatform.R$" + type).getFields()) {
                assertEquals(type + "." + fixed.getName(), fixed.getInt(null), made.getField(fixed.getName()).getInt(null));
            }
        }
    }

    /** Every layout inflates. */
    @Test
    public void layoutsInflate() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        for (Field layout : R.layout.class.getFields()) {
            assertNotNull(layout.getName(), inflater.inflate(layout.getInt(null), null));
        }
    }

    /** Ids that the code writes as numbers (a base plus an offset) find a resource of the kind it reads. */
    @Test
    public void numberedResourcesResolve() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        // scene names 0..29, help sections 0..4, mail tabs 0..4, server states 0..3
        for (int id : new int[] {2131362562, 2131362562 + 29, 2131363868 + 4, 2131363586 + 4, 2131363602 + 3}) {
            assertNotNull(context.getString(id));
        }
        // digit images read as bitmaps and as raw streams, and the last emoji
        assertNotNull(BitmapFactory.decodeResource(res, 2130837955 + 9));
        assertNotNull(BitmapFactory.decodeStream(res.openRawResource(2130837860 + 9)));
        assertEquals(R.drawable.face_023, 2130837917);
        assertEquals(R.drawable.pet_big_000 + 59, 2130838442 + 59);
    }
}
