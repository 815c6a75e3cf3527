/*
 * Builds a title bar as a FrameLayout holding up to three horizontal LinearLayout containers
 * (left, middle and right), each created on its first add call. A Style, passed in or read from
 * XML attributes, supplies the back icon and the text sizes and colors used by the convenience add
 * methods. When the middle container is created, a global-layout listener sets both its side
 * margins to the wider side container's width, so the middle content stays centered and does not
 * cover the sides. The bar must already have layout params before any add call, because container
 * and child sizes read getLayoutParams().height.
 */
package com.ex.android.widget.view.nav;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.android.R;

/**
 * Description : 标题栏
 */
public class TitleBar extends FrameLayout {

    /**
     * Each container stays null until the first view is added to its side; the middle-layout
     * listener counts a null side as width 0.
     */
    private LinearLayout mLlLeftContainerView;
    private LinearLayout mLlRightContainerView;
    private LinearLayout mLlMidContainerView;

    /**
     * Can be null, either passed in that way or produced when attrs is null; every reader checks
     * for null before use.
     */
    private Style mStyle;

    public TitleBar(Context context, Style style) {
        super(context);
        setStyle(style);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setStyle(attributeSet2Style(context, attrs));
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setStyle(attributeSet2Style(context, attrs));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setStyle(attributeSet2Style(context, attrs));
    }

    private void setStyle(Style style) {
        this.mStyle = style;
    }

    /**
     * Returns null when context or attrs is null. An unset size or icon reads as 0, which the add
     * methods treat as "keep the default". An unset color reads as -1, which is opaque white as
     * ARGB, and is still applied.
     */
    private Style attributeSet2Style(Context context, AttributeSet attrs) {
        if (context == null || attrs == null) {
            return null;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExTitleBar);
        if (typedArray == null) {
            return null;
        }
        Style style = new Style();
        style.backIconResId = typedArray.getResourceId(R.styleable.ExTitleBar_exBackIcon, 0);
        style.middleTextColor = typedArray.getColor(R.styleable.ExTitleBar_exMiddleTextColor, -1);
        style.middleTextSize = typedArray.getDimensionPixelSize(R.styleable.ExTitleBar_exMiddleTextSize, 0);
        style.sideTextColor = typedArray.getColor(R.styleable.ExTitleBar_exSideTextColor, -1);
        style.sideTextSize = typedArray.getDimensionPixelSize(R.styleable.ExTitleBar_exSideTextSize, 0);
        // Recycling has to come after every read, because the TypedArray can't be used once it is
        // recycled.
        typedArray.recycle();
        return style;
    }

    public ImageView addLeftImageView(int imgResId, OnClickListener l) {
        return addLeftImageView(imgResId, false, l);
    }

    /**
     * With wrapContent false the slot is square, since width and height both equal the bar's
     * height. An id of 0 skips setImageResource, so the view stays empty but still takes clicks.
     */
    public ImageView addLeftImageView(int imgResId, boolean wrapContent, OnClickListener l) {
        ImageView imageView = createImageView();
        if (imgResId != 0) {
            imageView.setImageResource(imgResId);
        }
        imageView.setOnClickListener(l);
        addLeftView(imageView, createContainerChildViewLayoutParams(wrapContent));
        return imageView;
    }

    /**
     * With no Style, or no back-icon attribute, the id is 0 and the back slot is blank but still
     * clickable.
     */
    public ImageView addLeftBackImageView(OnClickListener l) {
        return addLeftImageView(mStyle == null ? 0 : mStyle.backIconResId, l);
    }

    public void addLeftView(View view, LinearLayout.LayoutParams params) {
        initLeftContainerViewIfNeed();
        addChildViewToContainerView(mLlLeftContainerView, view, params);
    }

    /**
     * The listener goes on the back image, not on the title text.
     */
    public TextView addMiddleTextViewWithBack(CharSequence text, OnClickListener l) {
        addLeftBackImageView(l);
        return addMiddleTextView(text);
    }

    /**
     * The text is single-line and ellipsized at the end. Its width wraps its content and its
     * height equals the bar's height. The middle container fills the bar and centers its children,
     * so the title is centered within the margins the layout listener sets.
     */
    public TextView addMiddleTextView(CharSequence text) {
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        if (mStyle != null) {
            if (mStyle.middleTextSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStyle.middleTextSize);
            }
            textView.setTextColor(mStyle.middleTextColor);
        }
        textView.setText(text);
        addMiddleView(textView, createContainerChildViewLayoutParams(true));
        return textView;
    }

    public void addMiddleView(View view, LinearLayout.LayoutParams params) {
        initMiddleContainerViewIfNeed();
        addChildViewToContainerView(mLlMidContainerView, view, params);
    }

    public ImageView addRightImageView(int imgResId, OnClickListener l) {
        return addRightImageView(imgResId, false, l);
    }

    public ImageView addRightImageView(int imgResId, boolean wrapContent, OnClickListener l) {
        ImageView imageView = createImageView();
        imageView.setImageResource(imgResId);
        imageView.setOnClickListener(l);
        addRightView(imageView, createContainerChildViewLayoutParams(wrapContent));
        return imageView;
    }

    /**
     * Text size comes from sideTextSize, in pixels, and is applied only when it is above 0. The
     * view wraps its width and takes the bar's height.
     */
    public TextView addRightTextView(CharSequence text, OnClickListener l) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        if (mStyle != null) {
            if (mStyle.sideTextSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStyle.sideTextSize);
            }
            textView.setTextColor(mStyle.sideTextColor);
        }
        textView.setText(text);
        textView.setOnClickListener(l);
        addRightView(textView, createContainerChildViewLayoutParams(true));
        return textView;
    }

    public void addRightView(View view, LinearLayout.LayoutParams params) {
        initRightContainerViewIfNeed();
        addChildViewToContainerView(mLlRightContainerView, view, params);
    }

    /**
     * The left container wraps its content and is pinned to the start edge of the frame.
     */
    private void initLeftContainerViewIfNeed() {
        if (mLlLeftContainerView == null) {
            mLlLeftContainerView = createContainerView(Gravity.START);
            LayoutParams params = createContainerViewLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START);
            addView(mLlLeftContainerView, params);
        }
    }

    /**
     * The null check means the layout listener is registered only once, when the middle container
     * is created.
     */
    private void initMiddleContainerViewIfNeed() {
        if (mLlMidContainerView == null) {
            mLlMidContainerView = createContainerView(Gravity.CENTER);
            LayoutParams params = createContainerViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            addView(mLlMidContainerView, params);
            // 防止中间视图遮挡左右侧视图
            getViewTreeObserver().addOnGlobalLayoutListener(createMiddleContainerViewLayoutObserver());
        }
    }

    private void initRightContainerViewIfNeed() {
        if (mLlRightContainerView == null) {
            // The children line up from the start of this container, while the container itself
            // sits at the end edge of the frame.
            mLlRightContainerView = createContainerView(Gravity.START);
            LayoutParams params = createContainerViewLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END);
            addView(mLlRightContainerView, params);
        }
    }

    private LinearLayout createContainerView(int gravity) {
        LinearLayout containerView = new LinearLayout(getContext());
        containerView.setOrientation(LinearLayout.HORIZONTAL);
        containerView.setGravity(gravity | Gravity.CENTER_VERTICAL);
        return containerView;
    }

    /**
     * A null container or child is ignored. Null params make LinearLayout generate its default
     * params.
     */
    private void addChildViewToContainerView(LinearLayout containerView, View childView, LinearLayout.LayoutParams params) {
        if (containerView != null && childView != null) {
            if (params == null) {
                containerView.addView(childView);
            } else {
                containerView.addView(childView, params);
            }
        }
    }

    /**
     * Copies the bar's own layout-params height, so a bar sized with WRAP_CONTENT passes
     * WRAP_CONTENT on to its containers.
     */
    private LayoutParams createContainerViewLayoutParams(int width, int gravity) {
        LayoutParams params = new LayoutParams(width, getLayoutParams().height);
        params.gravity = gravity;
        return params;
    }

    /**
     * If wrap is true, the width is WRAP_CONTENT. If false, the width equals the bar's height: a
     * 48px bar gives a 48x48 slot.
     */
    private LinearLayout.LayoutParams createContainerChildViewLayoutParams(boolean wrap) {
        return new LinearLayout.LayoutParams(wrap ? ViewGroup.LayoutParams.WRAP_CONTENT : getLayoutParams().height, getLayoutParams().height);
    }

    private ImageView createImageView() {
        ImageView imageView = new ImageView(getContext());
        // CENTER_INSIDE shrinks a large image to fit the slot but never enlarges a small one.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }

    private ViewTreeObserver.OnGlobalLayoutListener createMiddleContainerViewLayoutObserver() {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Skips layout passes that run before the bar has been measured.
                if (mLlMidContainerView == null || getWidth() <= 0) {
                    return;
                }
                int leftViewW = mLlLeftContainerView == null ? 0 : mLlLeftContainerView.getWidth();
                int rightViewW = mLlRightContainerView == null ? 0 : mLlRightContainerView.getWidth();
                // For example, a 120px left side and a 60px right side give a 120px margin on both
                // sides, which keeps the middle symmetric about the bar's center.
                int margin = (Math.max(leftViewW, rightViewW));
                LayoutParams layoutParams = (LayoutParams) mLlMidContainerView.getLayoutParams();
                // Relayout is requested only when a margin actually changes. Requesting it on
                // every pass would trigger another global layout each time.
                if (layoutParams.leftMargin != margin || layoutParams.rightMargin != margin) {
                    layoutParams.leftMargin = margin;
                    layoutParams.rightMargin = margin;
                    mLlMidContainerView.requestLayout();
                }
            }
        };
    }

    /**
     * Plain value holder. Sizes are in pixels, and 0 means unset.
     */
    public static class Style {
        public int backIconResId;
        public int middleTextColor;
        public int middleTextSize;
        public int sideTextColor;
        public int sideTextSize;
    }
}
