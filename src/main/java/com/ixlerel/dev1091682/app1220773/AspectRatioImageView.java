/*
 * Measures an image view so its size follows the drawable's intrinsic aspect ratio. The
 * constructor reads the ratioFrom flags, an optional ancestor id and two size fractions from XML
 * into final fields. onMeasure takes the spec sizes minus padding as the content box and may
 * shrink that box to a fraction of the named ancestor. It then derives one or both sides from the
 * drawable and hands exact specs to ImageView's own measuring. Without a drawable, without any
 * flag, or without a usable intrinsic size, ImageView measures alone.
 */
package com.ixlerel.dev1091682.app1220773;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    private final boolean ratioFromWidth;
    private final boolean ratioFromHeight;

    /**
     * -1 means no ancestor was named and no size cap applies.
     */
    private final int ratioParentId;
    /**
     * Fractions of the ancestor's size, both defaulting to 1; the cap is applied only when at
     * least one differs from 1.
     */
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.AspectRatioImageView, defStyle, 0);

        // ratioFrom is a flag set. 0x1 keeps the width and derives the height, 0x2 keeps the
        // height and derives the width, and both together fit the drawable inside the available
        // box.
        ratioFromWidth = ((attributes.getInt(R.styleable.AspectRatioImageView_ratioFrom, 0) & 0x0001) == 0x0001);
        ratioFromHeight = ((attributes.getInt(R.styleable.AspectRatioImageView_ratioFrom, 0) & 0x0002) == 0x0002);

        ratioParentId = attributes.getResourceId(R.styleable.AspectRatioImageView_ratioParent, -1);
        widthRatio = attributes.getFloat(R.styleable.AspectRatioImageView_ratioWidth, 1f);
        heightRatio = attributes.getFloat(R.styleable.AspectRatioImageView_ratioHeight, 1f);

        // Every attribute is read into a field before the TypedArray goes back to the pool, since
        // it must not be used after recycle.
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int paddingW = getPaddingLeft() + getPaddingRight();
        final int paddingH = getPaddingTop() + getPaddingBottom();
        // Content-box sizes in pixels; the spec size is used whatever the mode, and a size goes
        // negative when padding exceeds it.
        double w = widthSize - paddingW;
        double h = heightSize - paddingH;

        // limit the available size to a fraction of the given ancestor's size
        if (ratioParentId != -1 && (widthRatio != 1f || heightRatio != 1f)) {
            ViewParent view = getParent();
            View parent = null;
            // Search outward for the first ancestor whose id matches, up to the window's root.
            while (view instanceof View) {
                if (((View) view).getId() == ratioParentId) {
                    parent = (View) view;
                    break;
                }
                view = view.getParent();
            }

            if (parent != null) {
                ViewGroup.LayoutParams lparams = parent.getLayoutParams();
                if (lparams != null) {
                    double ww;
                    double hh;
                    // A positive layout width is a fixed pixel size. MATCH_PARENT and WRAP_CONTENT
                    // are negative, so they fall back to the ancestor's last measured width.
                    // Example: width 600, ratio 0.5 and padding 20 give ww 280.
                    if (lparams.width > 0) {
                        ww = lparams.width * widthRatio - paddingW;
                    } else {
                        ww = parent.getMeasuredWidth() * widthRatio - paddingW;
                    }
                    if (lparams.height > 0) {
                        hh = lparams.height * heightRatio - paddingH;
                    } else {
                        hh = parent.getMeasuredHeight() * heightRatio - paddingH;
                    }
                    // The cap only shrinks the box and is skipped when not positive; with w 400
                    // and ww 280, w becomes 280.
                    if (ww > 0 && w > ww) {
                        w = ww;
                    }
                    if (hh > 0 && h > hh) {
                        h = hh;
                    }
                }
            }

        }

        final Drawable drawable = getDrawable();
        if (null != drawable) {
            if (ratioFromWidth && ratioFromHeight) {
                double dw = drawable.getIntrinsicWidth();
                double dh = drawable.getIntrinsicHeight();
                // A drawable reporting zero or less for either side gives no ratio to work from.
                if (dw <= 0 || dh <= 0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                } else {
                    double fw = w / dw;
                    double fh = h / dh;

                    fw = Math.abs(fw);
                    fh = Math.abs(fh);

                    // Fitting uses the smaller scale: a 300x200 box and a 100x50 drawable give
                    // factors 3 and 4, so 3 wins and the content becomes 300x150.
                    final double factor = Math.min(fw, fh);
                    // Adding 0.5 before the int cast rounds positive sizes to the nearest pixel.
                    dw = dw * factor + 0.5;
                    dh = dh * factor + 0.5;

                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) dw + paddingW, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) dh + paddingH, MeasureSpec.EXACTLY));
                }
            } else if (ratioFromWidth) {
                // Calculate height of imageview using the ratio from the width
                double dw = drawable.getIntrinsicWidth();
                if (dw > 0) {
                    final double dh = drawable.getIntrinsicHeight();

                    // change the height of the view to match the ratio
                    final double scaledHeight = w * dh / dw + 0.5;
                    // The width spec passes through unchanged and only the height is forced: w 300
                    // with a 200x100 drawable gives 150.5, cast to 150, plus vertical padding.
                    super.onMeasure(widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec((int) scaledHeight + paddingH, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (ratioFromHeight) {
                double dh = drawable.getIntrinsicHeight();
                if (dh > 0) {
                    final double dw = drawable.getIntrinsicWidth();

                    // change the width of the view to match the ratio
                    double scaledWidth = h * dw / dh + 0.5;
                    // Mirror of the width case: h 200 with a 400x300 drawable gives about 267.2,
                    // cast to 267, plus horizontal padding, while the height spec is kept.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) scaledWidth + paddingW, MeasureSpec.EXACTLY),
                            heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
