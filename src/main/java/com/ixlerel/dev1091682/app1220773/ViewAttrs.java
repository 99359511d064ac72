package com.ixlerel.dev1091682.app1220773;

/**
 * The styleables of the app's own views, declared in res/values/attrs.xml.
 */
final class ViewAttrs {

    private ViewAttrs() {
    }

    static final class Styleable {

        /**
         * 0 ratioFrom (0x1 width, 0x2 height), 1 ratioHeight, 2 ratioParent, 3 ratioWidth.
         */
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private Styleable() {
        }
    }
}
