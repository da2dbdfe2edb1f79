package com.mivorio.dev795507.app1022035;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

/**
 * Test helpers shared by the screen tests.
 */
final class Screens {

    /**
     * Runs the main looper until the background image decodes have been handed over.
     */
    static void settle() throws InterruptedException {
        for (int round = 0; round < 10; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The context menu that a long press on the view would show, built as the window builds it.
     */
    static ContextMenu contextMenu(View view) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        return menu;
    }
}
