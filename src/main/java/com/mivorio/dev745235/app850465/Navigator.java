/*
 * Every start of one screen from another goes through start, which calls startActivity on the
 * source screen.
 */
package com.mivorio.dev745235.app850465;

import android.app.Activity;
import android.content.Intent;

/** Starts one screen from another. */
public final class Navigator {

    private Navigator() {
    }

    public static void start(Activity from, Intent intent) {
        from.startActivity(intent);
    }
}
