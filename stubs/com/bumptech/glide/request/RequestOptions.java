// Stand-in for Glide's RequestOptions (com.github.bumptech.glide): carries the placeholder drawable.
package com.bumptech.glide.request;

public class RequestOptions {

    private int placeholderId;

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }
}
