// Stand-in for Glide (com.github.bumptech.glide): entry point that starts an image request for a context.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestBuilder with(Context context) {
        return new RequestBuilder(context);
    }
}
