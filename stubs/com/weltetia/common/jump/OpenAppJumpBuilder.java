package com.weltetia.common.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the host app's app-link router: opens the link with an ACTION_VIEW Intent.
 */
public final class OpenAppJumpBuilder {

    private final Uri uri;

    OpenAppJumpBuilder(Uri uri) {
        this.uri = uri;
    }

    public void jump(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static final class Builder {

        private final Uri uri;

        public Builder(Uri uri) {
            this.uri = uri;
        }

        public OpenAppJumpBuilder build() {
            return new OpenAppJumpBuilder(uri);
        }
    }
}
