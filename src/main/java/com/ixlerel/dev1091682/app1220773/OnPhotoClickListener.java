/*
 * Callback that receives the position of a photo the user tapped.
 */
package com.ixlerel.dev1091682.app1220773;

public interface OnPhotoClickListener {

    void onPhotoClick(int position);
}
